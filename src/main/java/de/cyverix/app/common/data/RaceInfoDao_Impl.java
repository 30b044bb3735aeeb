/*
 * Stores and reads per-participant race figures in the raceinfos table. Inserts and updates go
 * through adapters built once in the constructor, and each runs in a transaction on Room's
 * coroutine executor, so the suspending caller resumes only after the write commits or rolls back.
 * The read returns LiveData that re-runs its query whenever raceinfos is invalidated. Both
 * adapters bind the five columns in the same order that the read passes them to the RaceInfoData
 * constructor.
 */
package de.cyverix.app.common.data;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class RaceInfoDao_Impl implements RaceInfoDao {
  /**
   * Shared by both adapters and the query, so every statement here runs against the same database
   * and invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RaceInfoData> __insertionAdapterOfRaceInfoData;

  private final EntityDeletionOrUpdateAdapter<RaceInfoData> __updateAdapterOfRaceInfoData;

  public RaceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRaceInfoData = new EntityInsertionAdapter<RaceInfoData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a key or unique constraint
        // deletes the old row and writes this one, so insert can also overwrite.
        return "INSERT OR REPLACE INTO `raceinfos` (`idParticipant`,`fileId`,`totalDistance`,`speed`,`pace`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RaceInfoData value) {
        // The two string fields may be null and are bound as SQL NULL. The three numbers are bound
        // as doubles with no null check.
        if (value.getIdParticipant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdParticipant());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        stmt.bindDouble(3, value.getTotalDistance());
        stmt.bindDouble(4, value.getSpeed());
        stmt.bindDouble(5, value.getPace());
      }
    };
    this.__updateAdapterOfRaceInfoData = new EntityDeletionOrUpdateAdapter<RaceInfoData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail this statement instead of replacing a row. The
        // row is found by its idParticipant and fileId pair. A null in either never matches under
        // SQL equality, so nothing is updated in that case.
        return "UPDATE OR ABORT `raceinfos` SET `idParticipant` = ?,`fileId` = ?,`totalDistance` = ?,`speed` = ?,`pace` = ? WHERE `idParticipant` = ? AND `fileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RaceInfoData value) {
        if (value.getIdParticipant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdParticipant());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        stmt.bindDouble(3, value.getTotalDistance());
        stmt.bindDouble(4, value.getSpeed());
        stmt.bindDouble(5, value.getPace());
        // Parameters 6 and 7 repeat the key for the WHERE clause. SET and WHERE use the same key
        // values, so update can change only the three numbers, never the key.
        if (value.getIdParticipant() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdParticipant());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileId());
        }
      }
    };
  }

  @Override
  public LiveData<RaceInfoData> getRaceInfoData(final String idParticipant) {
    // Keeps only the participant's row that sorts highest by fileId. For example, with rows for
    // fileIds "a" and "b", the "b" row is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM raceinfos WHERE idParticipant = ? ORDER BY fileId DESC LIMIT 1", 1);
    if (idParticipant == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, idParticipant);
    }
    // The callable is re-run each time raceinfos changes while the LiveData has active observers.
    // The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"raceinfos"}, false, new Callable<RaceInfoData>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public RaceInfoData call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
          final RaceInfoData _result;
          // With no matching row the LiveData emits null, so observers must handle a missing
          // result.
          if(_cursor.moveToFirst()) {
            final String _tmpIdParticipant;
            if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
              _tmpIdParticipant = null;
            } else {
              _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            }
            final String _tmpFileId;
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null;
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            }
            final float _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
            final float _tmpSpeed;
            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
            final float _tmpPace;
            _tmpPace = _cursor.getFloat(_cursorIndexOfPace);
            _result = new RaceInfoData(_tmpIdParticipant,_tmpFileId,_tmpTotalDistance,_tmpSpeed,_tmpPace);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object insert(final RaceInfoData raceInfoData, Continuation<? super Unit> continuation) {
    // Runs the transactional insert on behalf of the suspending caller
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // setTransactionSuccessful is reached only if the insert does not throw. Otherwise
        // endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRaceInfoData.insert(raceInfoData);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final RaceInfoData raceInfoData, Continuation<? super Unit> continuation) {
    // Runs the transactional update on behalf of the suspending caller
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is dropped here. A call that matches
          // no row finishes quietly.
          __updateAdapterOfRaceInfoData.handle(raceInfoData);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reports that no type converters are needed for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
