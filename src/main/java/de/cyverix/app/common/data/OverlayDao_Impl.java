package de.cyverix.app.common.data;

import a1.t0_2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import d2.a_2;
import d2.b_2;

import de.cyverix.app.map.dom.Icon;

import f2.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ma.l_2;

import qa.d_2;

public final class OverlayDao_Impl implements OverlayDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<OverlayData> __insertionAdapterOfOverlayData;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public OverlayDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfOverlayData = new EntityInsertionAdapter<OverlayData>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `overlays` (`meetingId`,`categoryId`,`title`,`titleShort`,`description`,`descriptionHtml`,`contactUrl`,`contactPhone`,`location`,`icons`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(f_2 statement, OverlayData value) {
            if (value.getMeetingId() == null) {
               statement.g0(1);
            } else {
               statement.L(value.getMeetingId(), 1);
            }

            if (value.getCategoryId() == null) {
               statement.g0(2);
            } else {
               statement.L(value.getCategoryId(), 2);
            }

            if (value.getTitle() == null) {
               statement.g0(3);
            } else {
               statement.L(value.getTitle(), 3);
            }

            if (value.getTitleShort() == null) {
               statement.g0(4);
            } else {
               statement.L(value.getTitleShort(), 4);
            }

            if (value.getDescription() == null) {
               statement.g0(5);
            } else {
               statement.L(value.getDescription(), 5);
            }

            if (value.getDescriptionHtml() == null) {
               statement.g0(6);
            } else {
               statement.L(value.getDescriptionHtml(), 6);
            }

            if (value.getContactUrl() == null) {
               statement.g0(7);
            } else {
               statement.L(value.getContactUrl(), 7);
            }

            if (value.getContactPhone() == null) {
               statement.g0(8);
            } else {
               statement.L(value.getContactPhone(), 8);
            }

            String _tmp = Converters.overlayLocationToString(value.getLocation());
            if (_tmp == null) {
               statement.g0(9);
            } else {
               statement.L(_tmp, 9);
            }

            String _tmp_1 = Converters.iconListToString(value.getIcons());
            if (_tmp_1 == null) {
               statement.g0(10);
            } else {
               statement.L(_tmp_1, 10);
            }

         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM overlays";
            return _query;
         }
      };
   }

   @Override
   public Object insertAll(final List<OverlayData> overlays, d_2<? super l_2> $completion) {
      return t0_2.B(this.__db, new Callable<l_2>() {
         @Override
         public l_2 call() {
            OverlayDao_Impl.this.__db.beginTransaction();

            l_2 result;
            try {
               OverlayDao_Impl.this.__insertionAdapterOfOverlayData.insert(overlays);
               OverlayDao_Impl.this.__db.setTransactionSuccessful();
               result = l_2.a;
            } finally {
               OverlayDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }

   @Override
   public Object deleteAll(d_2<? super l_2> $completion) {
      return t0_2.B(this.__db, new Callable<l_2>() {
         @Override
         public l_2 call() {
            f_2 _stmt = OverlayDao_Impl.this.__preparedStmtOfDeleteAll.acquire();

            l_2 result;
            try {
               OverlayDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.p();
                  OverlayDao_Impl.this.__db.setTransactionSuccessful();
                  result = l_2.a;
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
      String _sql = "SELECT * from overlays WHERE categoryId = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (categoryId == null) {
         _statement.g0(1);
      } else {
         _statement.L(categoryId, 1);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = b_2.b(this.__db, _statement, false);

      List resultList;
      try {
         int _cursorIndexOfMeetingId = a_2.b(_cursor, "meetingId");
         int _cursorIndexOfCategoryId = a_2.b(_cursor, "categoryId");
         int _cursorIndexOfTitle = a_2.b(_cursor, "title");
         int _cursorIndexOfTitleShort = a_2.b(_cursor, "titleShort");
         int _cursorIndexOfDescription = a_2.b(_cursor, "description");
         int _cursorIndexOfDescriptionHtml = a_2.b(_cursor, "descriptionHtml");
         int _cursorIndexOfContactUrl = a_2.b(_cursor, "contactUrl");
         int _cursorIndexOfContactPhone = a_2.b(_cursor, "contactPhone");
         int _cursorIndexOfLocation = a_2.b(_cursor, "location");
         int _cursorIndexOfIcons = a_2.b(_cursor, "icons");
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
            OverlayData _item = new OverlayData(_tmpMeetingId, _tmpCategoryId, _tmpTitle, _tmpTitleShort, _tmpDescription, _tmpDescriptionHtml, _tmpContactUrl, _tmpContactPhone, _tmpLocation, _tmpIcons_1);
            _result.add(_item);
         }

         resultList = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return resultList;
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
