/*
 * Keeps a per-meeting, per-tutorial completion count and last-completed time in the SQLite table
 * `tutorials` through Room. The constructor builds an insert adapter and a shared update statement
 * once, and the DAO methods reuse them. insert and setCompletions each run inside their own
 * transaction. getCompletions reads the count back. setCompletions changes nothing when no row has
 * the given keys, so a row has to be inserted before its count can be set.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class TutorialsDao_Impl implements TutorialsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TutorialsData> __insertionAdapterOfTutorialsData;

  private final SharedSQLiteStatement __preparedStmtOfSetCompletions;

  public TutorialsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTutorialsData = new EntityInsertionAdapter<TutorialsData>(__db) {
      @Override
      public String createQuery() {
        // The four placeholders follow the column order bound in bind below. OR IGNORE drops a row
        // that breaks a table constraint instead of overwriting the stored row.
        return "INSERT OR IGNORE INTO `tutorials` (`meetingId`,`tutorialKey`,`lastCompleted`,`amountCompleted`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TutorialsData value) {
        if (value.getMeetingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeetingId());
        }
        if (value.getTutorialKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTutorialKey());
        }
        final String _tmp;
        // lastCompleted is stored as the text that Converters produces, and a null result is bound
        // as SQL NULL.
        _tmp = Converters.INSTANCE.dateTimeToString(value.getLastCompleted());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getAmountCompleted());
      }
    };
    this.__preparedStmtOfSetCompletions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite fills lastCompleted itself when the statement runs, as UTC text with fractional
        // seconds. The caller only supplies the count.
        final String _query = "UPDATE tutorials SET amountCompleted = ?, lastCompleted = strftime('%Y-%m-%dT%H:%M:%fZ', 'now') WHERE meetingId = ? AND tutorialKey = ?";
        return _query;
      }
    };
  }

  @Override
  public int getCompletions(final String meetingId, final String tutorialKey) {
    final String _sql = "SELECT amountCompleted FROM tutorials WHERE meetingId = ? AND tutorialKey = ?";
    // The 2 is the number of ? arguments. The pooled query object is released in the finally block
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (tutorialKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tutorialKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // Only column 0 of the first row is read. When no row matches, the result is 0, so a missing
      // row looks the same as zero completions.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final TutorialsData tutorials) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTutorialsData.insertAndReturnId(tutorials);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setCompletions(final String meetingId, final String tutorialKey, final int amountCompleted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetCompletions.acquire();
    int _argIndex = 1;
    // The count goes to placeholder 1 because the SET clause comes before the WHERE keys in the
    // SQL.
    _stmt.bindLong(_argIndex, amountCompleted);
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
    }
    _argIndex = 3;
    if (tutorialKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tutorialKey);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally, so the shared statement is returned even when the
      // update or the transaction throws.
      __preparedStmtOfSetCompletions.release(_stmt);
    }
  }

  /**
   * Returns an empty list because bind calls Converters.INSTANCE directly instead of declaring it
   * here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
