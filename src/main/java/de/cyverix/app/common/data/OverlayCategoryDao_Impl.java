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

public final class OverlayCategoryDao_Impl implements OverlayCategoryDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<OverlayCategoryData> __insertionAdapterOfOverlayCategoryData;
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
         public void bind(f_2 statement, OverlayCategoryData value) {
            if (value.getMeetingId() == null) {
               statement.g0(1);
            } else {
               statement.L(value.getMeetingId(), 1);
            }

            if (value.getId() == null) {
               statement.g0(2);
            } else {
               statement.L(value.getId(), 2);
            }

            if (value.getTitle() == null) {
               statement.g0(3);
            } else {
               statement.L(value.getTitle(), 3);
            }

            if (value.getDescription() == null) {
               statement.g0(4);
            } else {
               statement.L(value.getDescription(), 4);
            }

            String _tmp = Converters.overlayCategoryOptionsToString(value.getOptions());
            if (_tmp == null) {
               statement.g0(5);
            } else {
               statement.L(_tmp, 5);
            }

            String _tmp_1 = Converters.iconListToString(value.getIcons());
            if (_tmp_1 == null) {
               statement.g0(6);
            } else {
               statement.L(_tmp_1, 6);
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
   public Object insertAll(final List<OverlayCategoryData> overlayCategories, d_2<? super l_2> $completion) {
      return t0_2.B(this.__db, new Callable<l_2>() {
         @Override
         public l_2 call() {
            OverlayCategoryDao_Impl.this.__db.beginTransaction();

            l_2 result;
            try {
               OverlayCategoryDao_Impl.this.__insertionAdapterOfOverlayCategoryData.insert(overlayCategories);
               OverlayCategoryDao_Impl.this.__db.setTransactionSuccessful();
               result = l_2.a;
            } finally {
               OverlayCategoryDao_Impl.this.__db.endTransaction();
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
            f_2 _stmt = OverlayCategoryDao_Impl.this.__preparedStmtOfDeleteAll.acquire();

            l_2 result;
            try {
               OverlayCategoryDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.p();
                  OverlayCategoryDao_Impl.this.__db.setTransactionSuccessful();
                  result = l_2.a;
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
   public Object delete(final String idMeeting, d_2<? super l_2> $completion) {
      return t0_2.B(this.__db, new Callable<l_2>() {
         @Override
         public l_2 call() {
            f_2 _stmt = OverlayCategoryDao_Impl.this.__preparedStmtOfDelete.acquire();
            if (idMeeting == null) {
               _stmt.g0(1);
            } else {
               _stmt.L(idMeeting, 1);
            }

            l_2 result;
            try {
               OverlayCategoryDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.p();
                  OverlayCategoryDao_Impl.this.__db.setTransactionSuccessful();
                  result = l_2.a;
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
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (idMeeting == null) {
         _statement.g0(1);
      } else {
         _statement.L(idMeeting, 1);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = b_2.b(this.__db, _statement, false);

      List resultList;
      try {
         int _cursorIndexOfMeetingId = a_2.b(_cursor, "meetingId");
         int _cursorIndexOfId = a_2.b(_cursor, "id");
         int _cursorIndexOfTitle = a_2.b(_cursor, "title");
         int _cursorIndexOfDescription = a_2.b(_cursor, "description");
         int _cursorIndexOfOptions = a_2.b(_cursor, "options");
         int _cursorIndexOfIcons = a_2.b(_cursor, "icons");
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

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
