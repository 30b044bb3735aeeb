/*
 * Persists encoded polyline pieces in the polylines table, where a row is picked out by
 * idParticipant, idMeeting and fileStartTime, and reads them back either once or as a stream.
 * insert and update are suspend writes wrapped in a database transaction. update finds its row by
 * those three values, and findByBlocked and countBy query on the same three, which lets a caller
 * tell whether a row already exists before choosing insert or update. findBy returns a Flow that
 * re-runs its query whenever the table changes and yields four of the seven columns. clearData,
 * findByBlocked and countBy are blocking calls.
 */
package de.cyverix.app.common.data;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PolylineDao_Impl implements PolylineDao {
   private final RoomDatabase __db;
   /**
    * Writes one PolylineData. With INSERT OR ABORT, a row that clashes on a unique or primary key
    * throws instead of replacing the stored row, so inserting an existing entry fails and insert's
    * transaction is rolled back.
    */
   private final EntityInsertionAdapter<PolylineData> __insertionAdapterOfPolylineData;
   /**
    * Updates one PolylineData in place; its row is chosen by the three key values of the same
    * object.
    */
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
         public void bind(SupportSQLiteStatement statement, PolylineData value) {
            // A null getter result is bound with bindNull; placeholders 1 to 7 follow the column
            // order of the INSERT text.
            if (value.getIdParticipant() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getIdParticipant());
            }

            if (value.getIdMeeting() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getIdMeeting());
            }

            if (value.getFileStartTime() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getFileStartTime());
            }

            if (value.getNextDateTime() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getNextDateTime());
            }

            if (value.getNextDateTimeUrlEncoded() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getNextDateTimeUrlEncoded());
            }

            if (value.getLastDateTime() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getLastDateTime());
            }

            if (value.getEncodedPolyline() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getEncodedPolyline());
            }

         }
      };
      this.__updateAdapterOfPolylineData = new EntityDeletionOrUpdateAdapter<PolylineData>(__db) {
         @Override
         public String createQuery() {
            // All seven columns are set, and the WHERE clause picks the row by idParticipant,
            // idMeeting and fileStartTime. Because both come from the same object, the three key
            // columns are rewritten with their own values, so update cannot move a row to a new
            // key.
            return "UPDATE OR ABORT `polylines` SET `idParticipant` = ?,`idMeeting` = ?,`fileStartTime` = ?,`nextDateTime` = ?,`nextDateTimeUrlEncoded` = ?,`lastDateTime` = ?,`encodedPolyline` = ? WHERE `idParticipant` = ? AND `idMeeting` = ? AND `fileStartTime` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, PolylineData value) {
            if (value.getIdParticipant() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getIdParticipant());
            }

            if (value.getIdMeeting() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getIdMeeting());
            }

            if (value.getFileStartTime() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getFileStartTime());
            }

            if (value.getNextDateTime() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getNextDateTime());
            }

            if (value.getNextDateTimeUrlEncoded() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getNextDateTimeUrlEncoded());
            }

            if (value.getLastDateTime() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getLastDateTime());
            }

            if (value.getEncodedPolyline() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getEncodedPolyline());
            }

            // Placeholders 8 to 10 repeat the values bound at 1 to 3 for the WHERE clause. For an
            // object with idParticipant p, idMeeting m and fileStartTime t, the statement sets
            // idParticipant to p where idParticipant is p, and so on. If any of the three is null,
            // the WHERE test against NULL is never true and no row changes.
            if (value.getIdParticipant() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getIdParticipant());
            }

            if (value.getIdMeeting() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getIdMeeting());
            }

            if (value.getFileStartTime() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getFileStartTime());
            }

         }
      };
      this.__preparedStmtOfClearData = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Deletes every polyline, for all participants and meetings.
            String _query = "DELETE FROM polylines";
            return _query;
         }
      };
   }

   @Override
   public Object insert(final PolylineData polylineData, Continuation<? super Unit> $completion) {
      // The true flag runs the callable in Room's transaction context. An aborted insert throws
      // out of the transaction before setTransactionSuccessful, so endTransaction rolls it back
      // and the exception reaches the suspending caller.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            PolylineDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               PolylineDao_Impl.this.__insertionAdapterOfPolylineData.insert(polylineData);
               PolylineDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               PolylineDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }

   @Override
   public Object update(final PolylineData polylineData, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            PolylineDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               // handle returns how many rows were changed, and that count is dropped here. When
               // no row matches the three key values, the call ends normally and nothing is
               // written, so the caller gets no sign of the miss.
               PolylineDao_Impl.this.__updateAdapterOfPolylineData.handle(polylineData);
               PolylineDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               PolylineDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }

   @Override
   public void clearData() {
      // clearData is not a suspend method and runs on the caller's thread; this assert throws if
      // that thread is inside a suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      // Acquired outside the try so the outer finally always releases it, even when the delete or
      // commit throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfClearData.acquire();

      try {
         this.__db.beginTransaction();

         // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
         // table back to its previous rows.
         try {
            _stmt.executeUpdateDelete();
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
      // Returns the first matching row, or null if none matches. A null argument binds NULL, which
      // never equals a column value, so it also yields null.
      String _sql = "SELECT * FROM polylines WHERE idParticipant = ? AND idMeeting = ? AND fileStartTime = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      if (idParticipant == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, idParticipant);
      }

      if (idMeeting == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, idMeeting);
      }

      if (fileStartTime == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, fileStartTime);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false);

      PolylineData found;
      try {
         int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
         int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
         int _cursorIndexOfFileStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStartTime");
         int _cursorIndexOfNextDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDateTime");
         int _cursorIndexOfNextDateTimeUrlEncoded = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDateTimeUrlEncoded");
         int _cursorIndexOfLastDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDateTime");
         int _cursorIndexOfEncodedPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedPolyline");
         PolylineData _result = null;
         // Only the first row is read; if several rows share the three values, which one comes
         // first is not fixed by the query.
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

            // Constructor arguments are positional strings in the table's column order; swapping
            // two would still compile but fill the wrong fields.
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
      // Counts rows with the same three values used by findByBlocked and by the update's WHERE
      // clause. For example, with no row for participant p, meeting m and time t the count is 0,
      // and after one successful insert of that triple it is 1.
      String _sql = "SELECT COUNT(*) FROM polylines WHERE idParticipant = ? AND idMeeting = ? AND fileStartTime = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      if (idParticipant == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, idParticipant);
      }

      if (idMeeting == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, idMeeting);
      }

      if (fileStartTime == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, fileStartTime);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false);

      int count;
      try {
         int _result = 0;
         // COUNT(*) always returns one row, so the guard only keeps the 0 default for a cursor
         // with no rows. The count is read from column 0, the only column.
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
   public Flow<List<GeoPositionDataTuple>> findBy(String idParticipant, String idMeeting) {
      // Only four columns are selected, so the mapping below reads them by position 0 to 3;
      // reordering this list would swap fields in GeoPositionDataTuple.
      String _sql = "SELECT idParticipant, idMeeting, fileStartTime, encodedPolyline FROM polylines WHERE idParticipant = ? AND idMeeting = ?";
      // Bound once here and reused by every re-run of the flow, so its arguments stay fixed for
      // the life of the returned Flow.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      if (idParticipant == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, idParticipant);
      }

      if (idMeeting == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, idMeeting);
      }

      // Room watches the polylines table and calls call() again after each change to it, emitting
      // a fresh list; the false flag runs each query outside a transaction.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"polylines"}, new Callable<List<GeoPositionDataTuple>>() {
         // The shared query is released only when this callable is collected.
         @Override
         public void finalize() {
            _statement.release();
         }

         @Override
         public List<GeoPositionDataTuple> call() {
            // Each run opens and closes its own cursor but leaves the shared statement open for
            // the next run.
            Cursor _cursor = DBUtil.query(PolylineDao_Impl.this.__db, _statement, false);

            List resultList;
            try {
               // Sized to the row count; with no rows the Flow emits an empty list rather than
               // nothing.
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

                  // Arguments follow the SELECT order: participant, meeting, file start time, then
                  // the encoded polyline.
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

   /**
    * Returns an empty list, so no converter instances need to be supplied for this class.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
