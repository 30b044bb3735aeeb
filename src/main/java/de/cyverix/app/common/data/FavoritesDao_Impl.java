/*
 * Implements FavoritesDao on Room. The insert writes through an INSERT OR REPLACE adapter inside a
 * transaction, and the delete binds a shared prepared statement that is acquired and released on
 * each call. getAll and getAllIds wrap their query in a Flow that runs it again each time the
 * favorites table is invalidated. The one-shot reads run on the calling thread and release their
 * pooled query once the cursor is closed. readStrings serves every query that selects a single
 * text column.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritesDao_Impl implements FavoritesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteData> __insertionAdapterOfFavoriteData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind indexes 1 to 7 follow the column order in the query; the two key columns are bound
    // directly because their Kotlin properties cannot be null.
    this.__insertionAdapterOfFavoriteData = new EntityInsertionAdapter<FavoriteData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorites` (`participantId`,`meetingId`,`displayName`,`displayNameShort`,`club`,`eventKey`,`pushNotificationTopicName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteData value) {
        stmt.bindString(1, value.getParticipantId());
        stmt.bindString(2, value.getMeetingId());
        bindNullable(stmt, 3, value.getDisplayName());
        bindNullable(stmt, 4, value.getDisplayNameShort());
        bindNullable(stmt, 5, value.getClub());
        bindNullable(stmt, 6, value.getEventKey());
        bindNullable(stmt, 7, value.getPushNotificationTopicName());
      }
    };
    // One statement object is reused across calls, so every acquire must be paired with a release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorites WHERE meetingId = ? AND participantId = ?";
        return _query;
      }
    };
  }

  // Maps null to SQL NULL, because bindString does not accept null.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Checks isNull first, so an SQL NULL column becomes Kotlin null instead of depending on what
  // getString returns for it.
  private static String getNullable(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // No type converters are needed, since every column is plain text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final FavoriteData entity) {
    // Refuses blocking DAO calls inside a Room suspending transaction; the insert commits only if
    // setTransactionSuccessful is reached before endTransaction, so an exception rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE, a row that already has the same meeting and participant is deleted and the
      // new one inserted, so the returned row id is that of the new row.
      long _result = __insertionAdapterOfFavoriteData.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String meetingId, final String participantId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound after acquire and released in the outer finally, even if beginning
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, meetingId);
    _stmt.bindString(2, participantId);
    try {
      __db.beginTransaction();
      try {
        // Deleting a pair that is not stored affects zero rows and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flow<List<FavoriteData>> getAll(final String meetingId) {
    final String _sql = "SELECT * FROM favorites WHERE meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, meetingId);
    // The table name tells Room which invalidations re-run call(); false means the query is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"favorites"}, new Callable<List<FavoriteData>>() {
      @Override
      public List<FavoriteData> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on every run and throw if one is missing from the
          // result.
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
          final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
          final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
          final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotificationTopicName");
          final List<FavoriteData> _result = new ArrayList<FavoriteData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The key columns are read without a null check, matching their non-null constructor
            // parameters.
            _result.add(new FavoriteData(_cursor.getString(_cursorIndexOfParticipantId),
                _cursor.getString(_cursorIndexOfMeetingId),
                getNullable(_cursor, _cursorIndexOfDisplayName),
                getNullable(_cursor, _cursorIndexOfDisplayNameShort),
                getNullable(_cursor, _cursorIndexOfClub),
                getNullable(_cursor, _cursorIndexOfEventKey),
                getNullable(_cursor, _cursorIndexOfTopicName)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The Flow can run the query any number of times, so the pooled statement is held until the
      // callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<String>> getAllIds(final String meetingId) {
    final String _sql = "SELECT participantId FROM favorites WHERE meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, meetingId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"favorites"}, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        // false keeps the statement alive for later runs of the same Flow.
        return readStrings(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getAllIdsStatic(final String meetingId) {
    final String _sql = "SELECT participantId FROM favorites WHERE meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, meetingId);
    __db.assertNotSuspendingTransaction();
    return readStrings(_statement, true);
  }

  @Override
  public List<String> getAllMeetingIds() {
    // DISTINCT returns each meeting once, however many favourites it has.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT meetingId FROM favorites", 0);
    __db.assertNotSuspendingTransaction();
    return readStrings(_statement, true);
  }

  // Reads column 0 of every row; release is true only for one-shot queries, whose statement is not
  // needed again.
  private List<String> readStrings(final RoomSQLiteQuery _statement, final boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  @Override
  public int countByMeeting(final String meetingId) {
    final String _sql = "SELECT COUNT(*) FROM favorites WHERE meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, meetingId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields exactly one row; 0 is returned if the cursor is empty.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
