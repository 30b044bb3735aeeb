/*
 * Keeps map overlays in the overlays table of a Room database and reads them back one category at
 * a time. insertAll and deleteAll are suspend writes that run their statement inside an explicit
 * database transaction. findByIdMeeting is a blocking read that rebuilds each row into an
 * OverlayData. The location and icons fields are stored as text produced by Converters and parsed
 * back by the matching Converters methods, so both directions depend on the same string format.
 * findByIdMeeting matches its argument against the categoryId column, so the value passed in has
 * to be a category id.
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

public final class OverlayDao_Impl implements OverlayDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<OverlayData> __insertionAdapterOfOverlayData;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public OverlayDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      // Binds one OverlayData to ten placeholders in the column order of the INSERT text. With
      // INSERT OR REPLACE, a row that clashes on a unique or primary key replaces the stored row
      // instead of failing, so re-inserting overlays overwrites them.
      this.__insertionAdapterOfOverlayData = new EntityInsertionAdapter<OverlayData>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `overlays` (`meetingId`,`categoryId`,`title`,`titleShort`,`description`,`descriptionHtml`,`contactUrl`,`contactPhone`,`location`,`icons`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, OverlayData value) {
            // Null values are bound with bindNull. The numbers 1 to 10 must stay in step with the
            // column list above, or values land in the wrong columns.
            if (value.getMeetingId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getMeetingId());
            }

            if (value.getCategoryId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getCategoryId());
            }

            if (value.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getTitle());
            }

            if (value.getTitleShort() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getTitleShort());
            }

            if (value.getDescription() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getDescription());
            }

            if (value.getDescriptionHtml() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getDescriptionHtml());
            }

            if (value.getContactUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getContactUrl());
            }

            if (value.getContactPhone() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getContactPhone());
            }

            // Location is written as the string Converters produces for it; a null converter
            // result is stored as SQL NULL.
            String _tmp = Converters.overlayLocationToString(value.getLocation());
            if (_tmp == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp);
            }

            // Icons use the same list-to-string conversion as the overlaycategories table, so both
            // tables store icons in one format.
            String _tmp_1 = Converters.iconListToString(value.getIcons());
            if (_tmp_1 == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, _tmp_1);
            }

         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Empties the whole table; no meeting or category filter is applied.
            String _query = "DELETE FROM overlays";
            return _query;
         }
      };
   }

   @Override
   public Object insertAll(final List<OverlayData> overlays, Continuation<? super Unit> $completion) {
      // The true flag runs the callable in Room's transaction context. The explicit transaction
      // makes the whole list one unit, so a failure on any row rolls back the rows written before
      // it, and an empty list commits with no change.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            OverlayDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               OverlayDao_Impl.this.__insertionAdapterOfOverlayData.insert(overlays);
               OverlayDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               OverlayDao_Impl.this.__db.endTransaction();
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
            // Acquired outside the try so the outer finally always returns it to the shared
            // statement, even when the delete or the commit throws.
            SupportSQLiteStatement _stmt = OverlayDao_Impl.this.__preparedStmtOfDeleteAll.acquire();

            Unit result;
            try {
               OverlayDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  OverlayDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  OverlayDao_Impl.this.__db.endTransaction();
               }

               return result;
            } finally {
               OverlayDao_Impl.this.__preparedStmtOfDeleteAll.release(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public List<OverlayData> findByIdMeeting(String categoryId) {
      // Matches on categoryId, the column the argument is compared to. A null categoryId binds
      // NULL, and categoryId = NULL is never true in SQL, so the result is then an empty list.
      String _sql = "SELECT * from overlays WHERE categoryId = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (categoryId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, categoryId);
      }

      // The method blocks its thread; this assert throws when it is reached from inside a
      // suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false);

      List resultList;
      try {
         // Because the query is SELECT *, every column is found by name. If the table lacks one,
         // getColumnIndexOrThrow throws instead of reading a wrong column.
         int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
         int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
         int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
         int _cursorIndexOfDescriptionHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionHtml");
         int _cursorIndexOfContactUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUrl");
         int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
         int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
         int _cursorIndexOfIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "icons");
         // Sized to the row count. With no matching rows the loop is never entered and the method
         // returns an empty list, never null.
         List<OverlayData> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
               _tmpMeetingId = null;
            } else {
               _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }

            String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
               _tmpCategoryId = null;
            } else {
               _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }

            String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null;
            } else {
               _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }

            String _tmpTitleShort;
            if (_cursor.isNull(_cursorIndexOfTitleShort)) {
               _tmpTitleShort = null;
            } else {
               _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
            }

            String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
               _tmpDescription = null;
            } else {
               _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }

            String _tmpDescriptionHtml;
            if (_cursor.isNull(_cursorIndexOfDescriptionHtml)) {
               _tmpDescriptionHtml = null;
            } else {
               _tmpDescriptionHtml = _cursor.getString(_cursorIndexOfDescriptionHtml);
            }

            String _tmpContactUrl;
            if (_cursor.isNull(_cursorIndexOfContactUrl)) {
               _tmpContactUrl = null;
            } else {
               _tmpContactUrl = _cursor.getString(_cursorIndexOfContactUrl);
            }

            String _tmpContactPhone;
            if (_cursor.isNull(_cursorIndexOfContactPhone)) {
               _tmpContactPhone = null;
            } else {
               _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            }

            // The stored text, or null for a NULL column, is passed to the converter as is; the
            // Location the item receives is whatever the converter returns.
            OverlayData.Location _tmpLocation;
            String _tmp;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfLocation);
            }

            _tmpLocation = Converters.stringToOverlayLocation(_tmp);
            String _tmpIcons;
            if (_cursor.isNull(_cursorIndexOfIcons)) {
               _tmpIcons = null;
            } else {
               _tmpIcons = _cursor.getString(_cursorIndexOfIcons);
            }

            List<Icon> _tmpIcons_1 = Converters.stringToIconList(_tmpIcons);
            // Arguments are positional and all but two are strings, so swapping two of them would
            // still compile but put values in the wrong fields.
            OverlayData _item = new OverlayData(_tmpMeetingId, _tmpCategoryId, _tmpTitle, _tmpTitleShort, _tmpDescription, _tmpDescriptionHtml, _tmpContactUrl, _tmpContactPhone, _tmpLocation, _tmpIcons_1);
            _result.add(_item);
         }

         resultList = _result;
      } finally {
         _cursor.close();
         // Closing the cursor and releasing the pooled query happen even when mapping throws, so
         // neither is leaked.
         _statement.release();
      }

      return resultList;
   }

   /**
    * Returns an empty list: no converter instances need to be supplied for this class, since the
    * Converters methods above are called statically.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
