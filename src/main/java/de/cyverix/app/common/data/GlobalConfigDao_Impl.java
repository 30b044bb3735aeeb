/*
 * Implements GlobalConfigDao on Room. insert writes one row per apiKey with INSERT OR REPLACE
 * inside a transaction, and deleteAll runs a shared prepared DELETE. The two reads run pooled
 * queries on the calling thread and release them afterwards. A missing apiKey yields 0 from
 * getNextRequest and null from getByApiKey.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalConfigDao_Impl implements GlobalConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GlobalConfigData> __insertionAdapterOfGlobalConfigData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GlobalConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind indexes follow the column order of the query; json goes through bindString, which does
    // not accept null, so every stored row carries its JSON text.
    this.__insertionAdapterOfGlobalConfigData = new EntityInsertionAdapter<GlobalConfigData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `globalconfig` (`apiKey`,`nextRequest`,`json`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalConfigData value) {
        stmt.bindString(1, value.getApiKey());
        stmt.bindLong(2, value.getNextRequest());
        stmt.bindString(3, value.getJson());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM globalconfig";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final GlobalConfigData entity) {
    // Refuses blocking calls inside a Room suspending transaction; the row is committed only if
    // setTransactionSuccessful is reached before endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGlobalConfigData.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, even if beginning the transaction
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public long getNextRequest(final String apiKey) {
    final String _sql = "SELECT nextRequest FROM globalconfig WHERE apiKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, apiKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // With no row for the key the result is 0L, so a stored 0 and a missing row read the same.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GlobalConfigData getByApiKey(final String apiKey) {
    final String _sql = "SELECT * FROM globalconfig WHERE apiKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, apiKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and throw if absent; only the first row is read, and apiKey
      // as primary key allows at most one.
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfNextRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "nextRequest");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final GlobalConfigData _result;
      if (_cursor.moveToFirst()) {
        _result = new GlobalConfigData(_cursor.getString(_cursorIndexOfApiKey),
            _cursor.getLong(_cursorIndexOfNextRequest), _cursor.getString(_cursorIndexOfJson));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
