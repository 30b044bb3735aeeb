/*
 * Room data access for the meetingconfig table, whose queries key each row by the pair apiKey and
 * idMeeting. The constructor builds three reusable statement helpers on the shared RoomDatabase:
 * an insert-or-replace adapter, a delete-by-key adapter and a delete-all statement. Each write
 * runs in its own transaction, which is marked successful only after the statement completes. Both
 * reads bind the same two keys and read at most one row.
 */
package de.cyverix.app.common.data;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MeetingConfigDao_Impl implements MeetingConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeetingConfigData> __insertionAdapterOfMeetingConfigData;

  private final EntityDeletionOrUpdateAdapter<MeetingConfigData> __deletionAdapterOfMeetingConfigData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MeetingConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the five columns in the order listed in the INSERT. A null string field is bound as
    // SQL NULL instead of being passed to bindString.
    this.__insertionAdapterOfMeetingConfigData = new EntityInsertionAdapter<MeetingConfigData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing row on a unique or primary
        // key replaces it instead of making the insert fail.
        return "INSERT OR REPLACE INTO `meetingconfig` (`apiKey`,`idMeeting`,`nextRequest`,`config`,`strings`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingConfigData value) {
        if (value.getApiKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiKey());
        }
        if (value.getIdMeeting() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdMeeting());
        }
        // nextRequest is a primitive long, so it has no null branch.
        stmt.bindLong(3, value.getNextRequest());
        if (value.getConfig() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfig());
        }
        if (value.getStrings() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStrings());
        }
      }
    };
    this.__deletionAdapterOfMeetingConfigData = new EntityDeletionOrUpdateAdapter<MeetingConfigData>(__db) {
      @Override
      public String createQuery() {
        // A bound NULL key never satisfies "= ?" in SQL, so an entity with a null apiKey or
        // idMeeting deletes nothing.
        return "DELETE FROM `meetingconfig` WHERE `apiKey` = ? AND `idMeeting` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingConfigData value) {
        if (value.getApiKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiKey());
        }
        if (value.getIdMeeting() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdMeeting());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM meetingconfig";
        return _query;
      }
    };
  }

  /**
   * Returns the row id from insertAndReturnId. The finally block always ends the transaction,
   * which is rolled back if the insert threw before setTransactionSuccessful.
   */
  @Override
  public long insert(final MeetingConfigData meetingconfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMeetingConfigData.insertAndReturnId(meetingconfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByObject(final MeetingConfigData meetingconfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the entity's apiKey and idMeeting into the DELETE; its other fields play
      // no part.
      __deletionAdapterOfMeetingConfigData.handle(meetingconfig);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after it ends, so it
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public MeetingConfigData getByIdMeeting(final String apiKey, final String idMeeting) {
    // Parameters are bound by position: 1 is apiKey and 2 is idMeeting. A null argument is bound
    // as NULL and therefore matches no row.
    final String _sql = "Select * from meetingconfig where apiKey = ? and idMeeting = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (apiKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiKey);
    }
    _argIndex = 2;
    if (idMeeting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idMeeting);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each column index is resolved by name, and the lookup throws if the result set lacks that
      // column.
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
      final int _cursorIndexOfNextRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "nextRequest");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfStrings = CursorUtil.getColumnIndexOrThrow(_cursor, "strings");
      final MeetingConfigData _result;
      // Only the first row is read. With no match, the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpApiKey;
        _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        final String _tmpIdMeeting;
        _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
        final long _tmpNextRequest;
        _tmpNextRequest = _cursor.getLong(_cursorIndexOfNextRequest);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final String _tmpStrings;
        _tmpStrings = _cursor.getString(_cursorIndexOfStrings);
        _result = new MeetingConfigData(_tmpApiKey,_tmpIdMeeting,_tmpNextRequest,_tmpConfig,_tmpStrings);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the query are released in finally, so they are freed on both the return
      // path and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the single selected column, nextRequest, by index 0.
   */
  @Override
  public long getNextRequest(final String apiKey, final String idMeeting) {
    final String _sql = "Select nextRequest from meetingconfig where apiKey = ? and idMeeting = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (apiKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiKey);
    }
    _argIndex = 2;
    if (idMeeting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idMeeting);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // No matching row yields 0, which a caller cannot tell apart from a stored nextRequest of
        // 0.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
