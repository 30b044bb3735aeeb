/*
 * Keeps push notification subscription records in the notifications table and exposes them as
 * single rows, lists, counts and observable flows. Deletes, full updates and status updates all
 * pick their row by topicName, while two queries and one count filter by meetingId. The message
 * type and status enums go through Converters to ints on the way in and back to enums on the way
 * out; every other column is a nullable String. Each write opens a transaction on the shared __db
 * and commits only after its statement runs. The two Flow methods hand a long-lived query to
 * CoroutinesRoom, which runs it again whenever the notifications table changes.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.PushNotificationConfigStatusEnum;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsDao_Impl implements NotificationsDao {
  private final RoomDatabase __db;

  // Writes a full row with INSERT OR REPLACE; only insert uses it.
  private final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

  // Deletes the row whose topicName matches the passed object.
  private final EntityDeletionOrUpdateAdapter<NotificationData> __deletionAdapterOfNotificationData;

  // Rewrites every column of the row whose stored topicName equals the object's topicName.
  private final EntityDeletionOrUpdateAdapter<NotificationData> __updateAdapterOfNotificationData;

  // Reusable UPDATE that changes only status; updateStatus acquires it and releases it on every
  // call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Builds the three adapters and the shared status statement once, all against the same __db.
  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(__db) {
      @Override
      public String createQuery() {
        // The eight parameters follow the column list, so bind must fill them in that same order.
        // With OR REPLACE, a row that conflicts with a stored one replaces it instead of failing,
        // so inserting an already stored record overwrites it.
        return "INSERT OR REPLACE INTO `notifications` (`topicName`,`messageType`,`meetingId`,`moduleName`,`participantId`,`topicArn`,`subscriptionArn`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationData value) {
        if (value.getTopicName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopicName());
        }
        final int _tmp;
        // messageType is stored as the int that Converters returns and bound with bindLong, so it
        // is never bound as NULL.
        _tmp = Converters.messageTypeEnumToInt(value.getMessageType());
        stmt.bindLong(2, _tmp);
        if (value.getMeetingId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeetingId());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModuleName());
        }
        if (value.getParticipantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParticipantId());
        }
        if (value.getTopicArn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTopicArn());
        }
        if (value.getSubscriptionArn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubscriptionArn());
        }
        final int _tmp_1;
        // status is stored as an int from Converters as well. The reads turn it back with
        // intToPushNotificationConfigStatusEnum, so the two conversions must stay in step or
        // stored rows will read back as a different status.
        _tmp_1 = Converters.pushNotificationConfigStatusEnumToInt(value.getStatus());
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__deletionAdapterOfNotificationData = new EntityDeletionOrUpdateAdapter<NotificationData>(__db) {
      @Override
      public String createQuery() {
        // Only topicName is matched, so any two objects with the same topicName delete the same
        // row, whatever their other fields hold.
        return "DELETE FROM `notifications` WHERE `topicName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationData value) {
        if (value.getTopicName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopicName());
        }
      }
    };
    this.__updateAdapterOfNotificationData = new EntityDeletionOrUpdateAdapter<NotificationData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception. The update
        // method then skips setTransactionSuccessful, and the transaction rolls back.
        return "UPDATE OR ABORT `notifications` SET `topicName` = ?,`messageType` = ?,`meetingId` = ?,`moduleName` = ?,`participantId` = ?,`topicArn` = ?,`subscriptionArn` = ?,`status` = ? WHERE `topicName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationData value) {
        if (value.getTopicName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopicName());
        }
        final int _tmp;
        _tmp = Converters.messageTypeEnumToInt(value.getMessageType());
        stmt.bindLong(2, _tmp);
        if (value.getMeetingId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeetingId());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModuleName());
        }
        if (value.getParticipantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParticipantId());
        }
        if (value.getTopicArn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTopicArn());
        }
        if (value.getSubscriptionArn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubscriptionArn());
        }
        final int _tmp_1;
        _tmp_1 = Converters.pushNotificationConfigStatusEnumToInt(value.getStatus());
        stmt.bindLong(8, _tmp_1);
        // Parameter 9 is the WHERE key and takes the same topicName as parameter 1, so this update
        // never moves a row to another topicName. An object whose topicName is not stored updates
        // nothing.
        if (value.getTopicName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTopicName());
        }
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only status; all other columns of the matched row stay as they are.
        final String _query = "UPDATE notifications SET status = ? WHERE topicName = ?";
        return _query;
      }
    };
  }

  // Reports no required converter classes; the enum conversions in this class call static methods
  // on Converters directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final NotificationData entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the written row; the commit happens only if
      // this call does not throw.
      long _result = __insertionAdapterOfNotificationData.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NotificationData notificationData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A topicName that is not stored deletes nothing and does not throw.
      __deletionAdapterOfNotificationData.handle(notificationData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NotificationData notificationData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all nine parameters from the object and runs the UPDATE. setTransactionSuccessful is
      // reached only if this does not throw; otherwise endTransaction rolls back.
      __updateAdapterOfNotificationData.handle(notificationData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final String topicName, final PushNotificationConfigStatusEnum status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Parameter 1 is status as its Converters int and parameter 2 is topicName, matching the order
    // of the two placeholders in the SQL.
    _tmp = Converters.pushNotificationConfigStatusEnumToInt(status);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null topicName binds NULL, and topicName = NULL never holds, so no row is changed.
    if (topicName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, topicName);
    }
    // The statement is released in the outer finally, so the shared statement goes back for reuse
    // even when the update or the transaction fails.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public int countByTopic(final String topicName) {
    // COUNT(topicName) counts matching rows whose topicName is not NULL. The aggregate returns one
    // row even when nothing matches, so the usual result comes from that row, and the else branch
    // covers only an empty cursor. Example: no stored row for "t" gives 0.
    final String _sql = "SELECT COUNT(topicName) FROM notifications WHERE topicName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null topicName matches no row, so the count is 0.
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }  else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByMeeting(final String meetingId) {
    // Rows with a NULL meetingId are never counted, even when meetingId is null, because meetingId
    // = NULL is never true.
    final String _sql = "SELECT COUNT(topicName) FROM notifications WHERE meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }  else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotificationData> getAll() {
    // Reads every row with no filter or ORDER BY, so the list follows whatever order SQLite
    // returns.
    final String _sql = "SELECT * FROM notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfTopicArn = CursorUtil.getColumnIndexOrThrow(_cursor, "topicArn");
      final int _cursorIndexOfSubscriptionArn = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionArn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list is presized to the cursor's row count; an empty table gives an empty list, never
      // null.
      final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final NotificationData _item;
        final String _tmpTopicName;
        if (_cursor.isNull(_cursorIndexOfTopicName)) {
          _tmpTopicName = null;
        } else {
          _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
        }
        final MessageTypeEnum _tmpMessageType;
        // messageType is read with getInt and no isNull check, unlike the String columns, and goes
        // straight to Converters.
        _tmpMessageType = Converters.intToMessageTypeEnum(_cursor.getInt(_cursorIndexOfMessageType));
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final String _tmpModuleName;
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _tmpModuleName = null;
        } else {
          _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        final String _tmpParticipantId;
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmpParticipantId = null;
        } else {
          _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        }
        final String _tmpTopicArn;
        if (_cursor.isNull(_cursorIndexOfTopicArn)) {
          _tmpTopicArn = null;
        } else {
          _tmpTopicArn = _cursor.getString(_cursorIndexOfTopicArn);
        }
        final String _tmpSubscriptionArn;
        if (_cursor.isNull(_cursorIndexOfSubscriptionArn)) {
          _tmpSubscriptionArn = null;
        } else {
          _tmpSubscriptionArn = _cursor.getString(_cursorIndexOfSubscriptionArn);
        }
        final PushNotificationConfigStatusEnum _tmpStatus;
        _tmpStatus = Converters.intToPushNotificationConfigStatusEnum(_cursor.getInt(_cursorIndexOfStatus));
        // Constructor arguments follow the same column order as the insert, so a new column must
        // be added in both places.
        _item = new NotificationData(_tmpTopicName,_tmpMessageType,_tmpMeetingId,_tmpModuleName,_tmpParticipantId,_tmpTopicArn,_tmpSubscriptionArn,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotificationData> getByMeetingId(final String meetingId) {
    // Rows whose meetingId is NULL are never returned, and a null argument yields an empty list.
    final String _sql = "SELECT * FROM notifications WHERE meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfTopicArn = CursorUtil.getColumnIndexOrThrow(_cursor, "topicArn");
      final int _cursorIndexOfSubscriptionArn = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionArn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Same row mapping as getAll; only the WHERE clause differs.
      final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationData _item;
        final String _tmpTopicName;
        if (_cursor.isNull(_cursorIndexOfTopicName)) {
          _tmpTopicName = null;
        } else {
          _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
        }
        final MessageTypeEnum _tmpMessageType;
        _tmpMessageType = Converters.intToMessageTypeEnum(_cursor.getInt(_cursorIndexOfMessageType));
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final String _tmpModuleName;
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _tmpModuleName = null;
        } else {
          _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        final String _tmpParticipantId;
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmpParticipantId = null;
        } else {
          _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        }
        final String _tmpTopicArn;
        if (_cursor.isNull(_cursorIndexOfTopicArn)) {
          _tmpTopicArn = null;
        } else {
          _tmpTopicArn = _cursor.getString(_cursorIndexOfTopicArn);
        }
        final String _tmpSubscriptionArn;
        if (_cursor.isNull(_cursorIndexOfSubscriptionArn)) {
          _tmpSubscriptionArn = null;
        } else {
          _tmpSubscriptionArn = _cursor.getString(_cursorIndexOfSubscriptionArn);
        }
        final PushNotificationConfigStatusEnum _tmpStatus;
        _tmpStatus = Converters.intToPushNotificationConfigStatusEnum(_cursor.getInt(_cursorIndexOfStatus));
        _item = new NotificationData(_tmpTopicName,_tmpMessageType,_tmpMeetingId,_tmpModuleName,_tmpParticipantId,_tmpTopicArn,_tmpSubscriptionArn,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllMeetingIds() {
    // DISTINCT removes repeated meetingIds and treats NULLs as equal, so at most one null entry
    // appears. Example: rows with meetingIds "a", "a", "b" and NULL give three entries: "a", "b"
    // and null.
    final String _sql = "SELECT DISTINCT meetingId FROM notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // isNull is checked first so that a NULL column becomes a null list element.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NotificationData getByTopicName(final String topicName) {
    // With no match the method returns null; if more than one row matches, only the first is used.
    final String _sql = "SELECT * FROM notifications WHERE topicName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfTopicArn = CursorUtil.getColumnIndexOrThrow(_cursor, "topicArn");
      final int _cursorIndexOfSubscriptionArn = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionArn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final NotificationData _result;
      // moveToFirst is false on an empty result, which selects the null return below.
      if (_cursor.moveToFirst()) {
        final String _tmpTopicName;
        if (_cursor.isNull(_cursorIndexOfTopicName)) {
          _tmpTopicName = null;
        } else {
          _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
        }
        final MessageTypeEnum _tmpMessageType;
        _tmpMessageType = Converters.intToMessageTypeEnum(_cursor.getInt(_cursorIndexOfMessageType));
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final String _tmpModuleName;
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _tmpModuleName = null;
        } else {
          _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        final String _tmpParticipantId;
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmpParticipantId = null;
        } else {
          _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        }
        final String _tmpTopicArn;
        if (_cursor.isNull(_cursorIndexOfTopicArn)) {
          _tmpTopicArn = null;
        } else {
          _tmpTopicArn = _cursor.getString(_cursorIndexOfTopicArn);
        }
        final String _tmpSubscriptionArn;
        if (_cursor.isNull(_cursorIndexOfSubscriptionArn)) {
          _tmpSubscriptionArn = null;
        } else {
          _tmpSubscriptionArn = _cursor.getString(_cursorIndexOfSubscriptionArn);
        }
        final PushNotificationConfigStatusEnum _tmpStatus;
        _tmpStatus = Converters.intToPushNotificationConfigStatusEnum(_cursor.getInt(_cursorIndexOfStatus));
        _result = new NotificationData(_tmpTopicName,_tmpMessageType,_tmpMeetingId,_tmpModuleName,_tmpParticipantId,_tmpTopicArn,_tmpSubscriptionArn,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The returned Flow runs nothing until it is collected; every emission is a fresh list built
  // from a new cursor.
  @Override
  public Flow<List<NotificationData>> getFlow() {
    final String _sql = "SELECT * FROM notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow observes the notifications table, runs call when collection starts and again
    // after each committed change to that table. The false argument runs the query outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"notifications"}, new Callable<List<NotificationData>>() {
      @Override
      public List<NotificationData> call() {
        // Runs each time the table changes, always using the same statement acquired above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
          final int _cursorIndexOfTopicArn = CursorUtil.getColumnIndexOrThrow(_cursor, "topicArn");
          final int _cursorIndexOfSubscriptionArn = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionArn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationData _item;
            final String _tmpTopicName;
            if (_cursor.isNull(_cursorIndexOfTopicName)) {
              _tmpTopicName = null;
            } else {
              _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
            }
            final MessageTypeEnum _tmpMessageType;
            _tmpMessageType = Converters.intToMessageTypeEnum(_cursor.getInt(_cursorIndexOfMessageType));
            final String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
              _tmpMeetingId = null;
            } else {
              _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }
            final String _tmpModuleName;
            if (_cursor.isNull(_cursorIndexOfModuleName)) {
              _tmpModuleName = null;
            } else {
              _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            }
            final String _tmpParticipantId;
            if (_cursor.isNull(_cursorIndexOfParticipantId)) {
              _tmpParticipantId = null;
            } else {
              _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            }
            final String _tmpTopicArn;
            if (_cursor.isNull(_cursorIndexOfTopicArn)) {
              _tmpTopicArn = null;
            } else {
              _tmpTopicArn = _cursor.getString(_cursorIndexOfTopicArn);
            }
            final String _tmpSubscriptionArn;
            if (_cursor.isNull(_cursorIndexOfSubscriptionArn)) {
              _tmpSubscriptionArn = null;
            } else {
              _tmpSubscriptionArn = _cursor.getString(_cursorIndexOfSubscriptionArn);
            }
            final PushNotificationConfigStatusEnum _tmpStatus;
            _tmpStatus = Converters.intToPushNotificationConfigStatusEnum(_cursor.getInt(_cursorIndexOfStatus));
            _item = new NotificationData(_tmpTopicName,_tmpMessageType,_tmpMeetingId,_tmpModuleName,_tmpParticipantId,_tmpTopicArn,_tmpSubscriptionArn,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement must stay open for later runs.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the shared query once the callable is garbage-collected, since releasing it
        // after each run would break the next one.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<NotificationData> getByTopicNameAsFlow(final String topicName) {
    final String _sql = "SELECT * FROM notifications WHERE topicName = ?";
    // topicName is bound once here, so every later run of the flow looks up the same topicName.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    // Watches the whole notifications table, so a change to any row runs the lookup again, even if
    // this topicName's row is unchanged.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"notifications"}, new Callable<NotificationData>() {
      @Override
      public NotificationData call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
          final int _cursorIndexOfTopicArn = CursorUtil.getColumnIndexOrThrow(_cursor, "topicArn");
          final int _cursorIndexOfSubscriptionArn = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionArn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final NotificationData _result;
          // When the row is missing, the flow emits null, and it emits the row once a record with
          // this topicName is stored.
          if (_cursor.moveToFirst()) {
            final String _tmpTopicName;
            if (_cursor.isNull(_cursorIndexOfTopicName)) {
              _tmpTopicName = null;
            } else {
              _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
            }
            final MessageTypeEnum _tmpMessageType;
            _tmpMessageType = Converters.intToMessageTypeEnum(_cursor.getInt(_cursorIndexOfMessageType));
            final String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
              _tmpMeetingId = null;
            } else {
              _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }
            final String _tmpModuleName;
            if (_cursor.isNull(_cursorIndexOfModuleName)) {
              _tmpModuleName = null;
            } else {
              _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            }
            final String _tmpParticipantId;
            if (_cursor.isNull(_cursorIndexOfParticipantId)) {
              _tmpParticipantId = null;
            } else {
              _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            }
            final String _tmpTopicArn;
            if (_cursor.isNull(_cursorIndexOfTopicArn)) {
              _tmpTopicArn = null;
            } else {
              _tmpTopicArn = _cursor.getString(_cursorIndexOfTopicArn);
            }
            final String _tmpSubscriptionArn;
            if (_cursor.isNull(_cursorIndexOfSubscriptionArn)) {
              _tmpSubscriptionArn = null;
            } else {
              _tmpSubscriptionArn = _cursor.getString(_cursorIndexOfSubscriptionArn);
            }
            final PushNotificationConfigStatusEnum _tmpStatus;
            _tmpStatus = Converters.intToPushNotificationConfigStatusEnum(_cursor.getInt(_cursorIndexOfStatus));
            _result = new NotificationData(_tmpTopicName,_tmpMessageType,_tmpMeetingId,_tmpModuleName,_tmpParticipantId,_tmpTopicArn,_tmpSubscriptionArn,_tmpStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing only the cursor keeps the bound statement usable for the next run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The bound query lives as long as the callable and is released here, not after each run.
        _statement.release();
      }
    });
  }
}
