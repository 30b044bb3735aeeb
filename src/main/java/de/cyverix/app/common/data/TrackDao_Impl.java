/*
 * Saves map tracks grouped by meeting in the tracks table and loads them back. insertAll writes a
 * whole list in one transaction on Room's coroutine executor. The two finders block the calling
 * thread and build TrackData objects from four nullable string columns, in constructor order. Each
 * finder borrows a pooled query, binds its arguments, reads the cursor and then releases both in a
 * finally block, so a failed read still returns the statement to the pool.
 */
package de.cyverix.app.common.data;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class TrackDao_Impl implements TrackDao {
  /**
   * Shared by the insertion adapter and both finders.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every batch passed to insertAll.
   */
  private final EntityInsertionAdapter<TrackData> __insertionAdapterOfTrackData;

  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackData = new EntityInsertionAdapter<TrackData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a batch overwrite stored tracks that clash on a key or unique
        // constraint, instead of failing.
        return "INSERT OR REPLACE INTO `tracks` (`meetingId`,`trackId`,`colorCss`,`encodedPolyline`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackData value) {
        // All four columns are strings and may be null. Each is bound as SQL NULL when its getter
        // returns null.
        if (value.getMeetingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeetingId());
        }
        if (value.getTrackId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrackId());
        }
        if (value.getColorCss() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColorCss());
        }
        if (value.getEncodedPolyline() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEncodedPolyline());
        }
      }
    };
  }

  @Override
  public List<TrackData> findAllByMeetingId(final String meetingId) {
    final String _sql = "SELECT * FROM tracks where meetingId = ?";
    // Borrows a pooled query with room for one argument. The finally block below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null meetingId binds NULL, which no row equals in SQL, so the method returns an empty
    // list.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    // Throws if a suspending Room transaction is open on this thread, because this blocking read
    // would not take part in it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // before any row is read.
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfColorCss = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCss");
      final int _cursorIndexOfEncodedPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedPolyline");
      // The list is sized from the row count. With no rows it comes back empty, not null.
      final List<TrackData> _result = new ArrayList<TrackData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackData _item;
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        final String _tmpColorCss;
        if (_cursor.isNull(_cursorIndexOfColorCss)) {
          _tmpColorCss = null;
        } else {
          _tmpColorCss = _cursor.getString(_cursorIndexOfColorCss);
        }
        final String _tmpEncodedPolyline;
        if (_cursor.isNull(_cursorIndexOfEncodedPolyline)) {
          _tmpEncodedPolyline = null;
        } else {
          _tmpEncodedPolyline = _cursor.getString(_cursorIndexOfEncodedPolyline);
        }
        // A new TrackData is built for each row, so the list holds one object per stored track, in
        // SQLite's row order, since no ORDER BY is given.
        _item = new TrackData(_tmpMeetingId,_tmpTrackId,_tmpColorCss,_tmpEncodedPolyline);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, and this happens even when
      // building a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrackData findByMeetingIdAndTrackId(final String meetingId, final String trackId) {
    final String _sql = "SELECT * FROM tracks WHERE meetingId = ? and trackId = ?";
    // Two arguments are bound in the order of the placeholders, meetingId first and trackId
    // second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (trackId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfColorCss = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCss");
      final int _cursorIndexOfEncodedPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedPolyline");
      final TrackData _result;
      // Only the first row is read. If several rows match, the one SQLite returns first is used.
      if(_cursor.moveToFirst()) {
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        final String _tmpColorCss;
        if (_cursor.isNull(_cursorIndexOfColorCss)) {
          _tmpColorCss = null;
        } else {
          _tmpColorCss = _cursor.getString(_cursorIndexOfColorCss);
        }
        final String _tmpEncodedPolyline;
        if (_cursor.isNull(_cursorIndexOfEncodedPolyline)) {
          _tmpEncodedPolyline = null;
        } else {
          _tmpEncodedPolyline = _cursor.getString(_cursorIndexOfEncodedPolyline);
        }
        _result = new TrackData(_tmpMeetingId,_tmpTrackId,_tmpColorCss,_tmpEncodedPolyline);
      } else {
        // Null means no track exists for this meetingId and trackId pair. A null argument also
        // ends here.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insertAll(final List<TrackData> tracks, Continuation<? super Unit> continuation) {
    // Runs the transactional insert on behalf of the suspending caller
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Every track in the list is written inside one transaction. If any row fails, the whole
          // batch rolls back, and an empty list commits with no rows.
          __insertionAdapterOfTrackData.insert(tracks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
