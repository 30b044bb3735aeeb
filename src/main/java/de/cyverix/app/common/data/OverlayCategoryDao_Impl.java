/*
 * Keeps overlay categories in the overlaycategories table of a Room database and reads them back
 * per meeting. The three writes, insertAll, deleteAll and delete, are suspend methods that run
 * their statement between beginTransaction and endTransaction. findByIdMeeting is a blocking read
 * that maps each row back into an OverlayCategoryData. The options and icons fields are stored as
 * strings: Converters turns them into text on insert and parses the text back on read, so both
 * directions must keep the same format. The insert adapter and the two delete statements are built
 * in the constructor and reused on every call.
 */
package de.cyverix.app.common.data;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import de.cyverix.app.map.dom.Icon;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class OverlayCategoryDao_Impl implements OverlayCategoryDao {
   private final RoomDatabase __db;
   /**
    * Writes one OverlayCategoryData per row. With INSERT OR REPLACE, a row that clashes with an
    * existing one on a unique or primary key replaces it instead of failing, so inserting a
    * refreshed list overwrites the old entries that have the same key.
    */
   private final EntityInsertionAdapter<OverlayCategoryData> __insertionAdapterOfOverlayCategoryData;
   /**
    * Shared delete statements: each use must acquire one and release it afterwards. The delete
    * methods release it in a finally block, so a failing delete still hands it back.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public OverlayCategoryDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfOverlayCategoryData = new EntityInsertionAdapter<OverlayCategoryData>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `overlaycategories` (`meetingId`,`id`,`title`,`description`,`options`,`icons`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, OverlayCategoryData value) {
            // A null getter result is bound with bindNull. Placeholders 1 to 6 follow the column
            // order in the INSERT text, so a new column has to be added to both in the same
            // position.
            if (value.getMeetingId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getMeetingId());
            }

            if (value.getId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getId());
            }

            if (value.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getTitle());
            }

            if (value.getDescription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getDescription());
            }

            // Options are written as the string Converters makes from them; if the converter
            // returns null, the column is set to SQL NULL.
            String _tmp = Converters.overlayCategoryOptionsToString(value.getOptions());
            if (_tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, _tmp);
            }

            String _tmp_1 = Converters.iconListToString(value.getIcons());
            if (_tmp_1 == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, _tmp_1);
            }

         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM overlaycategories";
            return _query;
         }
      };
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM overlaycategories WHERE meetingId = ?";
            return _query;
         }
      };
   }

   @Override
   public Object insertAll(final List<OverlayCategoryData> overlayCategories, Continuation<? super Unit> $completion) {
      // The true flag makes Room run the callable in its transaction context. The explicit
      // transaction then covers the whole list, so if any row fails, endTransaction rolls back
      // every row written before it. An empty list commits without changing anything.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            OverlayCategoryDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               OverlayCategoryDao_Impl.this.__insertionAdapterOfOverlayCategoryData.insert(overlayCategories);
               OverlayCategoryDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               OverlayCategoryDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }

   @Override
   public Object deleteAll(Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // Acquired before the outer try so that the outer finally can always release it, even
            // if beginTransaction or the delete throws.
            SupportSQLiteStatement _stmt = OverlayCategoryDao_Impl.this.__preparedStmtOfDeleteAll.acquire();

            Unit result;
            try {
               OverlayCategoryDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  OverlayCategoryDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  OverlayCategoryDao_Impl.this.__db.endTransaction();
               }

               return result;
            } finally {
               OverlayCategoryDao_Impl.this.__preparedStmtOfDeleteAll.release(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public Object delete(final String idMeeting, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            SupportSQLiteStatement _stmt = OverlayCategoryDao_Impl.this.__preparedStmtOfDelete.acquire();
            // A null idMeeting binds NULL, and meetingId = NULL is never true in SQL, so the call
            // deletes nothing; to remove every row use deleteAll.
            if (idMeeting == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, idMeeting);
            }

            Unit result;
            try {
               OverlayCategoryDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  OverlayCategoryDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  OverlayCategoryDao_Impl.this.__db.endTransaction();
               }

               return result;
            } finally {
               OverlayCategoryDao_Impl.this.__preparedStmtOfDelete.release(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public List<OverlayCategoryData> findByIdMeeting(String idMeeting) {
      String _sql = "SELECT * from overlaycategories WHERE meetingId = ?";
      // Pooled query with one argument slot. It is released in the finally block along with the
      // cursor and must not be used after that.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (idMeeting == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, idMeeting);
      }

      // findByIdMeeting blocks its thread. This assert throws if it is called from inside a
      // suspending transaction, so it must run from ordinary blocking code.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false);

      List resultList;
      try {
         // Columns are looked up by name because the query uses SELECT *. A column missing from
         // the table makes this throw rather than read the wrong data.
         int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
         int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
         int _cursorIndexOfIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "icons");
         // Pre-sized to the row count. With no matching rows the loop never runs and the method
         // returns an empty list, not null.
         List<OverlayCategoryData> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
               _tmpMeetingId = null;
            } else {
               _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }

            String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getString(_cursorIndexOfId);
            }

            String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null;
            } else {
               _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }

            String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
               _tmpDescription = null;
            } else {
               _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }

            OverlayCategoryData.Options _tmpOptions;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfOptions);
            }

            // The raw string, null when the column is NULL, goes to the converter unchanged, and
            // whatever it returns for null becomes the item's options.
            _tmpOptions = Converters.stringToOverlayCategoryOptions(_tmp);
            String _tmpIcons;
            if (_cursor.isNull(_cursorIndexOfIcons)) {
               _tmpIcons = null;
            } else {
               _tmpIcons = _cursor.getString(_cursorIndexOfIcons);
            }

            List<Icon> _tmpIcons_1 = Converters.stringToIconList(_tmpIcons);
            OverlayCategoryData _item = new OverlayCategoryData(_tmpMeetingId, _tmpId, _tmpTitle, _tmpDescription, _tmpOptions, _tmpIcons_1);
            _result.add(_item);
         }

         resultList = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return resultList;
   }

   /**
    * Returns an empty list, so no converter instances have to be supplied to the database for this
    * class; the Converters methods used above are called statically.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
