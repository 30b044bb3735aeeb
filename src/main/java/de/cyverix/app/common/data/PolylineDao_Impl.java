package de.cyverix.app.common.data;

import a1.t0_2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import d2.a_2;
import d2.b_2;

import f2.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ma.l_2;

import qa.d_2;

import rd.c_2;

public final class PolylineDao_Impl implements PolylineDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<PolylineData> __insertionAdapterOfPolylineData;
   private final EntityDeletionOrUpdateAdapter<PolylineData> __updateAdapterOfPolylineData;
   private final SharedSQLiteStatement __preparedStmtOfClearData;

   public PolylineDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfPolylineData = new EntityInsertionAdapter<PolylineData>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `polylines` (`idParticipant`,`idMeeting`,`fileStartTime`,`nextDateTime`,`nextDateTimeUrlEncoded`,`lastDateTime`,`encodedPolyline`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(f_2 statement, PolylineData value) {
            if (value.getIdParticipant() == null) {
               statement.g0(1);
            } else {
               statement.L(value.getIdParticipant(), 1);
            }

            if (value.getIdMeeting() == null) {
               statement.g0(2);
            } else {
               statement.L(value.getIdMeeting(), 2);
            }

            if (value.getFileStartTime() == null) {
               statement.g0(3);
            } else {
               statement.L(value.getFileStartTime(), 3);
            }

            if (value.getNextDateTime() == null) {
               statement.g0(4);
            } else {
               statement.L(value.getNextDateTime(), 4);
            }

            if (value.getNextDateTimeUrlEncoded() == null) {
               statement.g0(5);
            } else {
               statement.L(value.getNextDateTimeUrlEncoded(), 5);
            }

            if (value.getLastDateTime() == null) {
               statement.g0(6);
            } else {
               statement.L(value.getLastDateTime(), 6);
            }

            if (value.getEncodedPolyline() == null) {
               statement.g0(7);
            } else {
               statement.L(value.getEncodedPolyline(), 7);
            }

         }
      };
      this.__updateAdapterOfPolylineData = new EntityDeletionOrUpdateAdapter<PolylineData>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `polylines` SET `idParticipant` = ?,`idMeeting` = ?,`fileStartTime` = ?,`nextDateTime` = ?,`nextDateTimeUrlEncoded` = ?,`lastDateTime` = ?,`encodedPolyline` = ? WHERE `idParticipant` = ? AND `idMeeting` = ? AND `fileStartTime` = ?";
         }

         @Override
         public void bind(f_2 statement, PolylineData value) {
            if (value.getIdParticipant() == null) {
               statement.g0(1);
            } else {
               statement.L(value.getIdParticipant(), 1);
            }

            if (value.getIdMeeting() == null) {
               statement.g0(2);
            } else {
               statement.L(value.getIdMeeting(), 2);
            }

            if (value.getFileStartTime() == null) {
               statement.g0(3);
            } else {
               statement.L(value.getFileStartTime(), 3);
            }

            if (value.getNextDateTime() == null) {
               statement.g0(4);
            } else {
               statement.L(value.getNextDateTime(), 4);
            }

            if (value.getNextDateTimeUrlEncoded() == null) {
               statement.g0(5);
            } else {
               statement.L(value.getNextDateTimeUrlEncoded(), 5);
            }

            if (value.getLastDateTime() == null) {
               statement.g0(6);
            } else {
               statement.L(value.getLastDateTime(), 6);
            }

            if (value.getEncodedPolyline() == null) {
               statement.g0(7);
            } else {
               statement.L(value.getEncodedPolyline(), 7);
            }

            if (value.getIdParticipant() == null) {
               statement.g0(8);
            } else {
               statement.L(value.getIdParticipant(), 8);
            }

            if (value.getIdMeeting() == null) {
               statement.g0(9);
            } else {
               statement.L(value.getIdMeeting(), 9);
            }

            if (value.getFileStartTime() == null) {
               statement.g0(10);
            } else {
               statement.L(value.getFileStartTime(), 10);
            }

         }
      };
      this.__preparedStmtOfClearData = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM polylines";
            return _query;
         }
      };
   }

   @Override
   public Object insert(final PolylineData polylineData, d_2<? super l_2> $completion) {
      return t0_2.B(this.__db, new Callable<l_2>() {
         @Override
         public l_2 call() {
            PolylineDao_Impl.this.__db.beginTransaction();

            l_2 result;
            try {
               PolylineDao_Impl.this.__insertionAdapterOfPolylineData.insert(polylineData);
               PolylineDao_Impl.this.__db.setTransactionSuccessful();
               result = l_2.a;
            } finally {
               PolylineDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }

   @Override
   public Object update(final PolylineData polylineData, d_2<? super l_2> $completion) {
      return t0_2.B(this.__db, new Callable<l_2>() {
         @Override
         public l_2 call() {
            PolylineDao_Impl.this.__db.beginTransaction();

            l_2 result;
            try {
               PolylineDao_Impl.this.__updateAdapterOfPolylineData.handle(polylineData);
               PolylineDao_Impl.this.__db.setTransactionSuccessful();
               result = l_2.a;
            } finally {
               PolylineDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }

   @Override
   public void clearData() {
      this.__db.assertNotSuspendingTransaction();
      f_2 _stmt = this.__preparedStmtOfClearData.acquire();

      try {
         this.__db.beginTransaction();

         try {
            _stmt.p();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfClearData.release(_stmt);
      }

   }

   @Override
   public PolylineData findByBlocked(String idParticipant, String idMeeting, String fileStartTime) {
      String _sql = "SELECT * FROM polylines WHERE idParticipant = ? AND idMeeting = ? AND fileStartTime = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      if (idParticipant == null) {
         _statement.g0(1);
      } else {
         _statement.L(idParticipant, 1);
      }

      if (idMeeting == null) {
         _statement.g0(2);
      } else {
         _statement.L(idMeeting, 2);
      }

      if (fileStartTime == null) {
         _statement.g0(3);
      } else {
         _statement.L(fileStartTime, 3);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = b_2.b(this.__db, _statement, false);

      PolylineData found;
      try {
         int _cursorIndexOfIdParticipant = a_2.b(_cursor, "idParticipant");
         int _cursorIndexOfIdMeeting = a_2.b(_cursor, "idMeeting");
         int _cursorIndexOfFileStartTime = a_2.b(_cursor, "fileStartTime");
         int _cursorIndexOfNextDateTime = a_2.b(_cursor, "nextDateTime");
         int _cursorIndexOfNextDateTimeUrlEncoded = a_2.b(_cursor, "nextDateTimeUrlEncoded");
         int _cursorIndexOfLastDateTime = a_2.b(_cursor, "lastDateTime");
         int _cursorIndexOfEncodedPolyline = a_2.b(_cursor, "encodedPolyline");
         PolylineData _result = null;
         if (_cursor.moveToFirst()) {
            String _tmpIdParticipant;
            if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
               _tmpIdParticipant = null;
            } else {
               _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            }

            String _tmpIdMeeting;
            if (_cursor.isNull(_cursorIndexOfIdMeeting)) {
               _tmpIdMeeting = null;
            } else {
               _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
            }

            String _tmpFileStartTime;
            if (_cursor.isNull(_cursorIndexOfFileStartTime)) {
               _tmpFileStartTime = null;
            } else {
               _tmpFileStartTime = _cursor.getString(_cursorIndexOfFileStartTime);
            }

            String _tmpNextDateTime;
            if (_cursor.isNull(_cursorIndexOfNextDateTime)) {
               _tmpNextDateTime = null;
            } else {
               _tmpNextDateTime = _cursor.getString(_cursorIndexOfNextDateTime);
            }

            String _tmpNextDateTimeUrlEncoded;
            if (_cursor.isNull(_cursorIndexOfNextDateTimeUrlEncoded)) {
               _tmpNextDateTimeUrlEncoded = null;
            } else {
               _tmpNextDateTimeUrlEncoded = _cursor.getString(_cursorIndexOfNextDateTimeUrlEncoded);
            }

            String _tmpLastDateTime;
            if (_cursor.isNull(_cursorIndexOfLastDateTime)) {
               _tmpLastDateTime = null;
            } else {
               _tmpLastDateTime = _cursor.getString(_cursorIndexOfLastDateTime);
            }

            String _tmpEncodedPolyline;
            if (_cursor.isNull(_cursorIndexOfEncodedPolyline)) {
               _tmpEncodedPolyline = null;
            } else {
               _tmpEncodedPolyline = _cursor.getString(_cursorIndexOfEncodedPolyline);
            }

            _result = new PolylineData(_tmpIdParticipant, _tmpIdMeeting, _tmpFileStartTime, _tmpNextDateTime, _tmpNextDateTimeUrlEncoded, _tmpLastDateTime, _tmpEncodedPolyline);
         }

         found = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return found;
   }

   @Override
   public int countBy(String idParticipant, String idMeeting, String fileStartTime) {
      String _sql = "SELECT COUNT(*) FROM polylines WHERE idParticipant = ? AND idMeeting = ? AND fileStartTime = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      if (idParticipant == null) {
         _statement.g0(1);
      } else {
         _statement.L(idParticipant, 1);
      }

      if (idMeeting == null) {
         _statement.g0(2);
      } else {
         _statement.L(idMeeting, 2);
      }

      if (fileStartTime == null) {
         _statement.g0(3);
      } else {
         _statement.L(fileStartTime, 3);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = b_2.b(this.__db, _statement, false);

      int count;
      try {
         int _result = 0;
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         }

         count = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return count;
   }

   @Override
   public c_2<List<GeoPositionDataTuple>> findBy(String idParticipant, String idMeeting) {
      String _sql = "SELECT idParticipant, idMeeting, fileStartTime, encodedPolyline FROM polylines WHERE idParticipant = ? AND idMeeting = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      if (idParticipant == null) {
         _statement.g0(1);
      } else {
         _statement.L(idParticipant, 1);
      }

      if (idMeeting == null) {
         _statement.g0(2);
      } else {
         _statement.L(idMeeting, 2);
      }

      return t0_2.v(this.__db, new String[]{"polylines"}, new Callable<List<GeoPositionDataTuple>>() {
         // The shared query is released only when this callable is collected.
         @Override
         public void finalize() {
            _statement.release();
         }

         @Override
         public List<GeoPositionDataTuple> call() {
            Cursor _cursor = b_2.b(PolylineDao_Impl.this.__db, _statement, false);

            List resultList;
            try {
               List<GeoPositionDataTuple> _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpIdParticipant;
                  if (_cursor.isNull(0)) {
                     _tmpIdParticipant = null;
                  } else {
                     _tmpIdParticipant = _cursor.getString(0);
                  }

                  String _tmpIdMeeting;
                  if (_cursor.isNull(1)) {
                     _tmpIdMeeting = null;
                  } else {
                     _tmpIdMeeting = _cursor.getString(1);
                  }

                  String _tmpFileStartTime;
                  if (_cursor.isNull(2)) {
                     _tmpFileStartTime = null;
                  } else {
                     _tmpFileStartTime = _cursor.getString(2);
                  }

                  String _tmpEncodedPolyline;
                  if (_cursor.isNull(3)) {
                     _tmpEncodedPolyline = null;
                  } else {
                     _tmpEncodedPolyline = _cursor.getString(3);
                  }

                  GeoPositionDataTuple _item = new GeoPositionDataTuple(_tmpIdParticipant, _tmpIdMeeting, _tmpFileStartTime, _tmpEncodedPolyline);
                  _result.add(_item);
               }

               resultList = _result;
            } finally {
               _cursor.close();
            }

            return resultList;
         }
      });
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
