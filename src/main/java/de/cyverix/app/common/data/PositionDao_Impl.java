/*
 * Stores and reads PositionData rows in the `positions` SQLite table through Room. Writes go
 * through an insert adapter and four reusable statements built once in the constructor, plus two
 * statements assembled per call for id lists of varying length; each write runs in its own
 * transaction, which commits only if the statement finishes without throwing. Reads acquire a
 * pooled RoomSQLiteQuery, walk a cursor and rebuild PositionData objects column by column, then
 * close the cursor and release the query in finally blocks. The uploadFlag and fileMarker columns
 * link the methods: setFileMarkerOnLatest and setToUploaded change them, countDataNotUploaded and
 * getNextFileStartTime read them, and getFile loads the rows that share one fileStartTime. The
 * only state is the database handle and the statement objects, which every call shares.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import de.cyverix.app.common.dom.PositionData;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.StringUtil;

/**
 * Implements PositionDao on a RoomDatabase. Every DAO method first checks that it is not running
 * inside a suspending transaction, then does its work synchronously on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class PositionDao_Impl implements PositionDao {
  /**
   * Database handle behind every statement, query and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the mapping of the 22 PositionData fields to its placeholders, and
   * reuses one compiled statement across inserts.
   */
  private final EntityInsertionAdapter<PositionData> __insertionAdapterOfPositionData;

  /**
   * These four holders are created once and handed out through acquire/release. A call then only
   * rebinds its arguments and does not recompile the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteParticipantData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUntilDNS;

  private final SharedSQLiteStatement __preparedStmtOfSetFileMarkerOnLatest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvalid;

  /**
   * Only builds the statement holders. Room compiles each SQL string when the holder is first
   * acquired, not here.
   */
  public PositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPositionData = new EntityInsertionAdapter<PositionData>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE drops a row that would break a uniqueness or primary-key constraint instead of
        // raising an error. The column list must stay in the same order as bind positions 1 to 22
        // below.
        return "INSERT OR IGNORE INTO `positions` (`creationTimeMillis`,`fileStartTime`,`meetingId`,`participantId`,`personId`,`timestamp`,`lat`,`lng`,`altitude`,`hAccuracy`,`vAccuracy`,`connectionType`,`carrierName`,`deviceBatteryLevel`,`detectedActivity`,`detectedActivityConfidence`,`distance`,`fileMarker`,`uploadFlag`,`uploadDataMode`,`storeUserLocationMode`,`interval`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PositionData value) {
        // creationTimeMillis (position 1) and interval (position 22) are bound with no null
        // branch. Every other column writes SQL NULL when its getter returns null.
        stmt.bindLong(1, value.getCreationTimeMillis());
        if (value.getFileStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileStartTime());
        }
        if (value.getMeetingId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeetingId());
        }
        if (value.getParticipantId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParticipantId());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPersonId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimestamp());
        }
        if (value.getLat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLng());
        }
        if (value.getAltitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAltitude());
        }
        // Accuracy, battery level and activity values are widened to long for bindLong. getFile
        // reads them back with getInt.
        if (value.getHAccuracy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getHAccuracy());
        }
        if (value.getVAccuracy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getVAccuracy());
        }
        if (value.getConnectionType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConnectionType());
        }
        if (value.getCarrierName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCarrierName());
        }
        if (value.getDeviceBatteryLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDeviceBatteryLevel());
        }
        if (value.getDetectedActivity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDetectedActivity());
        }
        if (value.getDetectedActivityConfidence() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDetectedActivityConfidence());
        }
        // Distance is bound as a double. getFile reads it back with getFloat into a Float, so it
        // returns at float precision.
        if (value.getDistance() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDistance());
        }
        if (value.getFileMarker() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFileMarker());
        }
        if (value.getUploadFlag() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUploadFlag());
        }
        if (value.getUploadDataMode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUploadDataMode());
        }
        if (value.getStoreUserLocationMode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStoreUserLocationMode());
        }
        stmt.bindLong(22, value.getInterval());
      }
    };
    this.__preparedStmtOfDeleteParticipantData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both parameters are compared with =. A null argument binds NULL, and NULL = NULL is not
        // true in SQL, so nothing is deleted.
        final String _query = "DELETE FROM positions WHERE meetingId = ? AND participantId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUntilDNS = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no wildcards, LIKE matches only the whole text 'untildns'. SQLite's default LIKE
        // ignores ASCII case, so 'UntilDNS' also matches. Rows whose storeUserLocationMode is NULL
        // are kept.
        final String _query = "DELETE FROM positions WHERE participantId = ? AND storeUserLocationMode LIKE 'untildns'";
        return _query;
      }
    };
    this.__preparedStmtOfSetFileMarkerOnLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the largest creationTimeMillis. For rows with 10, 20 and 30, only
        // rows with 30 are updated, so any row sharing that value gets the same marker. On an
        // empty table the subquery yields NULL, and nothing is updated.
        final String _query = "UPDATE positions SET fileMarker = ?, uploadFlag = ? WHERE creationTimeMillis = (SELECT creationTimeMillis FROM positions ORDER BY creationTimeMillis DESC LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvalid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The correlated subquery looks up the splitresults row for each position's meeting and
        // participant. A position with no such row gets NULL, the <= test is not true, and the row
        // survives. If several rows match, SQLite uses the first one the scalar subquery returns.
        final String _query = "DELETE FROM positions WHERE (SELECT raceScheduledEndDateTime FROM splitresults WHERE positions.meetingId = splitresults.idMeeting AND positions.participantId = splitresults.idParticipant) <= ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: no type converters are needed, because every column maps directly to an
   * integer, real or text value.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the new row id from the insert adapter. When OR IGNORE skips the row, the Android
   * insert call returns -1 instead.
   */
  @Override
  public long insert(final PositionData position) {
    // Throws if this is called from a thread that is inside a coroutine-driven transaction, so the
    // blocking work below does not run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPositionData.insertAndReturnId(position);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. If the insert throws, the
      // mark is skipped and the transaction rolls back.
      __db.endTransaction();
    }
  }

  /**
   * The SQL is built on every call, because the number of placeholders depends on the list size.
   * For [100, 200, null] the statement is "DELETE FROM positions WHERE creationTimeMillis IN
   * (?,?,?)", binding 100, 200 and NULL to positions 1 to 3.
   */
  @Override
  public void delete(final List<Long> creationTimeMillis) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM positions WHERE creationTimeMillis IN (");
    final int _inputSize = creationTimeMillis.size();
    // Appends one comma-separated '?' per element. An empty list appends none.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh rather than taken from a shared holder, since the SQL text changes with the
    // list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : creationTimeMillis) {
      // A null element binds NULL. IN compares by equality, so that slot matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Arguments are bound before the transaction begins. Only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every stored position of one participant in one meeting, in a single transaction.
   */
  @Override
  public void deleteParticipantData(final String meetingId, final String participantId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteParticipantData.acquire();
    int _argIndex = 1;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (participantId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, participantId);
    }
    // The outer finally returns the statement to its holder even if the transaction throws.
    // Without the release, later acquires would find it locked and compile a new statement each
    // time.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteParticipantData.release(_stmt);
    }
  }

  /**
   * Deletes a participant's rows stored in the 'untildns' mode. Rows in other modes are left
   * untouched.
   */
  @Override
  public void deleteUntilDNS(final String participantId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUntilDNS.acquire();
    int _argIndex = 1;
    if (participantId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, participantId);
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
      __preparedStmtOfDeleteUntilDNS.release(_stmt);
    }
  }

  /**
   * Stamps the newest row, by creationTimeMillis, with a file marker and an upload flag. Both
   * arguments are bound as given, so null clears the column.
   */
  @Override
  public void setFileMarkerOnLatest(final String fileId, final String setUploadPending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFileMarkerOnLatest.acquire();
    int _argIndex = 1;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    _argIndex = 2;
    if (setUploadPending == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, setUploadPending);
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
      __preparedStmtOfSetFileMarkerOnLatest.release(_stmt);
    }
  }

  /**
   * Deletes positions whose matching splitresults end time is at or before the given string. The
   * comparison uses SQLite's ordering of the stored value against the bound text.
   */
  @Override
  public void deleteInvalid(final String endDateTimeString) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvalid.acquire();
    int _argIndex = 1;
    if (endDateTimeString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, endDateTimeString);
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
      __preparedStmtOfDeleteInvalid.release(_stmt);
    }
  }

  /**
   * Marks the listed rows as 'done', which removes them from countDataNotUploaded. The placeholder
   * list is built the same way as in delete.
   */
  @Override
  public void setToUploaded(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The literal 'done' must match the one countDataNotUploaded tests. Ids not present in the
    // table are ignored.
    _stringBuilder.append("UPDATE positions SET uploadFlag = 'done' WHERE creationTimeMillis IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts rows still waiting for upload, meaning rows whose flag is not 'done' in any letter
   * case.
   */
  @Override
  public int countDataNotUploaded() {
    // For a NULL uploadFlag, NOT (NULL LIKE 'done') is NULL, so such rows are not counted. For
    // example, flags 'pending', 'done', 'DONE' and NULL give a count of 1.
    final String _sql = "SELECT COUNT(*) FROM positions WHERE NOT uploadFlag LIKE 'done'";
    // A pooled query object with zero arguments. It goes back to the pool in the finally block,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument returns the cursor as is, without copying it into memory. The null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row. The branch returning 0 covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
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

  /**
   * Returns the smallest fileStartTime among rows with the given flag, or null when none match.
   * getFile can then load the rows of that file.
   */
  @Override
  public String getNextFileStartTime(final String uploadFlag) {
    // SQLite sorts NULL first in ascending order, so one matching row with a NULL fileStartTime
    // makes the result null even if other rows have values. The = comparison means a null
    // uploadFlag argument finds no rows.
    final String _sql = "SELECT fileStartTime FROM positions WHERE uploadFlag = ? ORDER BY fileStartTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uploadFlag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadFlag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // A NULL column value and an empty result both return null, so the caller cannot tell the
        // two apart.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of one file, ordered by timestamp. A null fileStartTime binds NULL, which =
   * never matches, so the result is an empty list.
   */
  @Override
  public List<PositionData> getFile(final String fileStartTime) {
    // timestamp is bound as text on insert, so this ordering compares the stored text values.
    final String _sql = "SELECT * FROM positions WHERE fileStartTime = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileStartTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileStartTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, because the column order of SELECT * follows the table
      // definition. A missing column throws before any row is read.
      final int _cursorIndexOfCreationTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimeMillis");
      final int _cursorIndexOfFileStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStartTime");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "hAccuracy");
      final int _cursorIndexOfVAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "vAccuracy");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionType");
      final int _cursorIndexOfCarrierName = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierName");
      final int _cursorIndexOfDeviceBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBatteryLevel");
      final int _cursorIndexOfDetectedActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedActivity");
      final int _cursorIndexOfDetectedActivityConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedActivityConfidence");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfFileMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMarker");
      final int _cursorIndexOfUploadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadFlag");
      final int _cursorIndexOfUploadDataMode = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadDataMode");
      final int _cursorIndexOfStoreUserLocationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "storeUserLocationMode");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      // The list's initial capacity is taken from the cursor's row count, so it does not grow
      // while filling.
      final List<PositionData> _result = new ArrayList<PositionData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PositionData _item;
        final long _tmpCreationTimeMillis;
        // creationTimeMillis is read with no null check, matching its unconditional bind on
        // insert.
        _tmpCreationTimeMillis = _cursor.getLong(_cursorIndexOfCreationTimeMillis);
        final String _tmpFileStartTime;
        if (_cursor.isNull(_cursorIndexOfFileStartTime)) {
          _tmpFileStartTime = null;
        } else {
          _tmpFileStartTime = _cursor.getString(_cursorIndexOfFileStartTime);
        }
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final String _tmpParticipantId;
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmpParticipantId = null;
        } else {
          _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        }
        final String _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
        }
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final String _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getString(_cursorIndexOfLat);
        }
        final String _tmpLng;
        if (_cursor.isNull(_cursorIndexOfLng)) {
          _tmpLng = null;
        } else {
          _tmpLng = _cursor.getString(_cursorIndexOfLng);
        }
        final String _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getString(_cursorIndexOfAltitude);
        }
        // Nullable numeric columns are boxed, so a NULL in the table comes back as null rather
        // than 0.
        final Integer _tmpHAccuracy;
        if (_cursor.isNull(_cursorIndexOfHAccuracy)) {
          _tmpHAccuracy = null;
        } else {
          _tmpHAccuracy = _cursor.getInt(_cursorIndexOfHAccuracy);
        }
        final Integer _tmpVAccuracy;
        if (_cursor.isNull(_cursorIndexOfVAccuracy)) {
          _tmpVAccuracy = null;
        } else {
          _tmpVAccuracy = _cursor.getInt(_cursorIndexOfVAccuracy);
        }
        final String _tmpConnectionType;
        if (_cursor.isNull(_cursorIndexOfConnectionType)) {
          _tmpConnectionType = null;
        } else {
          _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
        }
        final String _tmpCarrierName;
        if (_cursor.isNull(_cursorIndexOfCarrierName)) {
          _tmpCarrierName = null;
        } else {
          _tmpCarrierName = _cursor.getString(_cursorIndexOfCarrierName);
        }
        final Integer _tmpDeviceBatteryLevel;
        if (_cursor.isNull(_cursorIndexOfDeviceBatteryLevel)) {
          _tmpDeviceBatteryLevel = null;
        } else {
          _tmpDeviceBatteryLevel = _cursor.getInt(_cursorIndexOfDeviceBatteryLevel);
        }
        final Integer _tmpDetectedActivity;
        if (_cursor.isNull(_cursorIndexOfDetectedActivity)) {
          _tmpDetectedActivity = null;
        } else {
          _tmpDetectedActivity = _cursor.getInt(_cursorIndexOfDetectedActivity);
        }
        final Integer _tmpDetectedActivityConfidence;
        if (_cursor.isNull(_cursorIndexOfDetectedActivityConfidence)) {
          _tmpDetectedActivityConfidence = null;
        } else {
          _tmpDetectedActivityConfidence = _cursor.getInt(_cursorIndexOfDetectedActivityConfidence);
        }
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          // getFloat narrows the double stored on insert to float precision.
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final String _tmpFileMarker;
        if (_cursor.isNull(_cursorIndexOfFileMarker)) {
          _tmpFileMarker = null;
        } else {
          _tmpFileMarker = _cursor.getString(_cursorIndexOfFileMarker);
        }
        final String _tmpUploadFlag;
        if (_cursor.isNull(_cursorIndexOfUploadFlag)) {
          _tmpUploadFlag = null;
        } else {
          _tmpUploadFlag = _cursor.getString(_cursorIndexOfUploadFlag);
        }
        final String _tmpUploadDataMode;
        if (_cursor.isNull(_cursorIndexOfUploadDataMode)) {
          _tmpUploadDataMode = null;
        } else {
          _tmpUploadDataMode = _cursor.getString(_cursorIndexOfUploadDataMode);
        }
        final String _tmpStoreUserLocationMode;
        if (_cursor.isNull(_cursorIndexOfStoreUserLocationMode)) {
          _tmpStoreUserLocationMode = null;
        } else {
          _tmpStoreUserLocationMode = _cursor.getString(_cursorIndexOfStoreUserLocationMode);
        }
        final int _tmpInterval;
        // interval is read with no null check, like creationTimeMillis above.
        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
        // The arguments follow the PositionData constructor's parameter order, which matches the
        // insert's column order.
        _item = new PositionData(_tmpCreationTimeMillis,_tmpFileStartTime,_tmpMeetingId,_tmpParticipantId,_tmpPersonId,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAltitude,_tmpHAccuracy,_tmpVAccuracy,_tmpConnectionType,_tmpCarrierName,_tmpDeviceBatteryLevel,_tmpDetectedActivity,_tmpDetectedActivityConfidence,_tmpDistance,_tmpFileMarker,_tmpUploadFlag,_tmpUploadDataMode,_tmpStoreUserLocationMode,_tmpInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled query object is not
      // reused while the cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getFile, but returns at most limit rows from the front of the timestamp order. For
   * example, a limit of 100 over 250 rows returns the first 100.
   */
  @Override
  public List<PositionData> getFile(final String fileStartTime, final int limit) {
    // LIMIT is bound as a parameter. In SQLite a limit of 0 returns no rows, and a negative limit
    // means no upper bound.
    final String _sql = "SELECT * FROM positions WHERE fileStartTime = ? ORDER BY timestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileStartTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileStartTime);
    }
    _argIndex = 2;
    // The int limit is widened to long for the bind. Position 2 must follow the fileStartTime
    // bound at position 1.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreationTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimeMillis");
      final int _cursorIndexOfFileStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStartTime");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "hAccuracy");
      final int _cursorIndexOfVAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "vAccuracy");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionType");
      final int _cursorIndexOfCarrierName = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierName");
      final int _cursorIndexOfDeviceBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBatteryLevel");
      final int _cursorIndexOfDetectedActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedActivity");
      final int _cursorIndexOfDetectedActivityConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedActivityConfidence");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfFileMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMarker");
      final int _cursorIndexOfUploadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadFlag");
      final int _cursorIndexOfUploadDataMode = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadDataMode");
      final int _cursorIndexOfStoreUserLocationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "storeUserLocationMode");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      // Capacity is sized from the cursor count, which is already capped by LIMIT.
      final List<PositionData> _result = new ArrayList<PositionData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PositionData _item;
        final long _tmpCreationTimeMillis;
        _tmpCreationTimeMillis = _cursor.getLong(_cursorIndexOfCreationTimeMillis);
        final String _tmpFileStartTime;
        if (_cursor.isNull(_cursorIndexOfFileStartTime)) {
          _tmpFileStartTime = null;
        } else {
          _tmpFileStartTime = _cursor.getString(_cursorIndexOfFileStartTime);
        }
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final String _tmpParticipantId;
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmpParticipantId = null;
        } else {
          _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        }
        final String _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
        }
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final String _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getString(_cursorIndexOfLat);
        }
        final String _tmpLng;
        if (_cursor.isNull(_cursorIndexOfLng)) {
          _tmpLng = null;
        } else {
          _tmpLng = _cursor.getString(_cursorIndexOfLng);
        }
        final String _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getString(_cursorIndexOfAltitude);
        }
        final Integer _tmpHAccuracy;
        if (_cursor.isNull(_cursorIndexOfHAccuracy)) {
          _tmpHAccuracy = null;
        } else {
          _tmpHAccuracy = _cursor.getInt(_cursorIndexOfHAccuracy);
        }
        final Integer _tmpVAccuracy;
        if (_cursor.isNull(_cursorIndexOfVAccuracy)) {
          _tmpVAccuracy = null;
        } else {
          _tmpVAccuracy = _cursor.getInt(_cursorIndexOfVAccuracy);
        }
        final String _tmpConnectionType;
        if (_cursor.isNull(_cursorIndexOfConnectionType)) {
          _tmpConnectionType = null;
        } else {
          _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
        }
        final String _tmpCarrierName;
        if (_cursor.isNull(_cursorIndexOfCarrierName)) {
          _tmpCarrierName = null;
        } else {
          _tmpCarrierName = _cursor.getString(_cursorIndexOfCarrierName);
        }
        final Integer _tmpDeviceBatteryLevel;
        if (_cursor.isNull(_cursorIndexOfDeviceBatteryLevel)) {
          _tmpDeviceBatteryLevel = null;
        } else {
          _tmpDeviceBatteryLevel = _cursor.getInt(_cursorIndexOfDeviceBatteryLevel);
        }
        final Integer _tmpDetectedActivity;
        if (_cursor.isNull(_cursorIndexOfDetectedActivity)) {
          _tmpDetectedActivity = null;
        } else {
          _tmpDetectedActivity = _cursor.getInt(_cursorIndexOfDetectedActivity);
        }
        final Integer _tmpDetectedActivityConfidence;
        if (_cursor.isNull(_cursorIndexOfDetectedActivityConfidence)) {
          _tmpDetectedActivityConfidence = null;
        } else {
          _tmpDetectedActivityConfidence = _cursor.getInt(_cursorIndexOfDetectedActivityConfidence);
        }
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final String _tmpFileMarker;
        if (_cursor.isNull(_cursorIndexOfFileMarker)) {
          _tmpFileMarker = null;
        } else {
          _tmpFileMarker = _cursor.getString(_cursorIndexOfFileMarker);
        }
        final String _tmpUploadFlag;
        if (_cursor.isNull(_cursorIndexOfUploadFlag)) {
          _tmpUploadFlag = null;
        } else {
          _tmpUploadFlag = _cursor.getString(_cursorIndexOfUploadFlag);
        }
        final String _tmpUploadDataMode;
        if (_cursor.isNull(_cursorIndexOfUploadDataMode)) {
          _tmpUploadDataMode = null;
        } else {
          _tmpUploadDataMode = _cursor.getString(_cursorIndexOfUploadDataMode);
        }
        final String _tmpStoreUserLocationMode;
        if (_cursor.isNull(_cursorIndexOfStoreUserLocationMode)) {
          _tmpStoreUserLocationMode = null;
        } else {
          _tmpStoreUserLocationMode = _cursor.getString(_cursorIndexOfStoreUserLocationMode);
        }
        final int _tmpInterval;
        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
        // The per-row mapping is identical to the one-argument getFile, so changes to
        // PositionData's columns must be made in both methods.
        _item = new PositionData(_tmpCreationTimeMillis,_tmpFileStartTime,_tmpMeetingId,_tmpParticipantId,_tmpPersonId,_tmpTimestamp,_tmpLat,_tmpLng,_tmpAltitude,_tmpHAccuracy,_tmpVAccuracy,_tmpConnectionType,_tmpCarrierName,_tmpDeviceBatteryLevel,_tmpDetectedActivity,_tmpDetectedActivityConfidence,_tmpDistance,_tmpFileMarker,_tmpUploadFlag,_tmpUploadDataMode,_tmpStoreUserLocationMode,_tmpInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close the cursor, then return the two-argument query object to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
