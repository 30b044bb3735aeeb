/*
 * Stores participant split results in the SQLite table splitresults through Room and reads them
 * back in three styles: blocking calls on the caller's thread, Kotlin Flows, and LiveData that
 * re-run their query whenever Room reports the table as changed. Writes go through one insertion
 * adapter that binds all 60 columns per entity. Deletes reuse prepared statements held for the
 * lifetime of this object. Full-row reads resolve column indices by name and copy each column into
 * the 60-argument SplitResultData constructor, turning SQL NULL into null and passing splits,
 * additionalFields and the privacy flag through Converters. All statements run against the one
 * RoomDatabase given to the constructor.
 */
package de.cyverix.app.common.data;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import de.cyverix.app.common.dom.Split;
import de.cyverix.app.common.dom.SplitResultData;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SplitResultDao_Impl implements SplitResultDao {
  /**
   * Every statement, transaction and change-driven query in this class runs against this database.
   * The insertion adapter and the shared delete statements are built from it in the constructor,
   * so they and this field always refer to the same database instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE SQL and the per-entity binding logic. insertAll hands it the whole
   * list, and Room's adapter binds and executes its compiled statement once for each element, in
   * list order.
   */
  private final EntityInsertionAdapter<SplitResultData> __insertionAdapterOfSplitResultData;

  /**
   * Reusable compiled "DELETE FROM splitresults" statement. deleteAll borrows it with acquire and
   * must hand it back with release. The method does this in a finally block, so the statement is
   * returned even when the delete throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable delete filtered by idMeeting, with a single placeholder. deleteByMeetingId rebinds
   * the argument on each call before executing, so an id bound by an earlier call never carries
   * over into a later one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMeetingId;

  /**
   * Reusable delete filtered by idParticipant. deleteByIdParticipant borrows and returns it with
   * the same acquire, bind, execute and release sequence used for the other two shared statements.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdParticipant;

  /**
   * Builds the insert adapter and the three delete statements once, up front. No SQL is compiled
   * here: Room compiles each shared statement the first time it is acquired and reuses that
   * compiled form afterwards.
   */
  public SplitResultDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL text through createQuery and the column values
    // through bind. The adapter calls bind for each entity it is given, on the statement it
    // prepared from that SQL.
    this.__insertionAdapterOfSplitResultData = new EntityInsertionAdapter<SplitResultData>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 60 placeholders are positional. Placeholder n receives the value
        // bound at index n in bind below, so adding, removing or reordering a column means
        // changing this string and every index in bind together. OR REPLACE makes SQLite delete
        // any existing row that clashes on a unique or primary key and then insert the new one.
        // Re-inserting a result therefore overwrites the stored row instead of failing.
        return "INSERT OR REPLACE INTO `splitresults` (`idParticipant`,`idMeeting`,`meetingTitle`,`meetingDate`,`idRace`,`raceTitle`,`idEvent`,`eventKey`,`eventTitle`,`startNo`,`gimmick02`,`firstname`,`lastname`,`title`,`addressCity`,`addressState`,`addressCountry`,`birthYear`,`birthDate`,`ageGroup`,`finishTimeNetSeconds`,`finishTimeNet`,`finishTimeGrossSeconds`,`finishTimeGross`,`placeNoSex`,`place`,`placeAgeGroup`,`nationality`,`sex`,`club`,`company`,`splits`,`status`,`disqual`,`startTime`,`startTimeSeconds`,`startTimeNet`,`startTimeNetSeconds`,`startTimeGross`,`startTimeGrossSeconds`,`estimatedFinishTime`,`estimatedKm`,`estimatedValidUntilKm`,`estimatedMetersH`,`estimatedPosDateTimeLastChange`,`estimatedPosSource`,`totalKmPerHour`,`additionalFields`,`idTrack`,`idPerson`,`rounds`,`displayName`,`displayNameShort`,`startGroup`,`team`,`startDateTime`,`raceScheduledStartDateTime`,`raceScheduledEndDateTime`,`trackingPrivacy`,`trackingPrivacyKeyValid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 60 slots for one entity, using the 1-based indices SQLite requires. Every index
      // from 1 to 60 is set on each call, either to a value or to NULL. As a result, nothing bound
      // for the previous element of a batch can survive into the row written for the next one.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SplitResultData entity) {
        // The nullable text fields all follow one pattern: a null getter result becomes SQL NULL,
        // and any other value is bound as text. For example, an entity without a firstname gets
        // bindNull(12), and its stored row holds NULL in the firstname column.
        if (entity.getIdParticipant() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdParticipant());
        }
        if (entity.getIdMeeting() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdMeeting());
        }
        if (entity.getMeetingTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMeetingTitle());
        }
        if (entity.getMeetingDate() == null) {
          statement.bindNull(4);
        } else {
          // meetingDate is a boxed Long. It is unboxed only in the else branch, after the null
          // check, so a missing date is stored as NULL instead of throwing during unboxing.
          statement.bindLong(4, entity.getMeetingDate());
        }
        if (entity.getIdRace() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIdRace());
        }
        if (entity.getRaceTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRaceTitle());
        }
        if (entity.getIdEvent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIdEvent());
        }
        if (entity.getEventKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEventKey());
        }
        if (entity.getEventTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEventTitle());
        }
        if (entity.getStartNo() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getStartNo());
        }
        if (entity.getGimmick02() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getGimmick02());
        }
        if (entity.getFirstname() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFirstname());
        }
        if (entity.getLastname() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLastname());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTitle());
        }
        if (entity.getAddressCity() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAddressCity());
        }
        if (entity.getAddressState() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getAddressState());
        }
        if (entity.getAddressCountry() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAddressCountry());
        }
        if (entity.getBirthYear() == null) {
          statement.bindNull(18);
        } else {
          // birthYear is an Integer bound through bindLong. The int widens to long without loss,
          // and the read paths bring it back with getInt, so a year such as 1985 round-trips
          // unchanged.
          statement.bindLong(18, entity.getBirthYear());
        }
        if (entity.getBirthDate() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getBirthDate());
        }
        if (entity.getAgeGroup() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAgeGroup());
        }
        if (entity.getFinishTimeNetSeconds() == null) {
          statement.bindNull(21);
        } else {
          // The Seconds fields are Double values stored as SQLite REAL through bindDouble, so a
          // value such as 3725.4 is kept with its fraction. The matching text field in the next
          // slot is stored separately, and nothing here keeps the two consistent with each other.
          statement.bindDouble(21, entity.getFinishTimeNetSeconds());
        }
        if (entity.getFinishTimeNet() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getFinishTimeNet());
        }
        if (entity.getFinishTimeGrossSeconds() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getFinishTimeGrossSeconds());
        }
        if (entity.getFinishTimeGross() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getFinishTimeGross());
        }
        if (entity.getPlaceNoSex() == null) {
          statement.bindNull(25);
        } else {
          // The placement numbers are Integer values bound with bindLong. Every read path below
          // brings them back with getInt, so the columns are expected to hold values within int
          // range.
          statement.bindLong(25, entity.getPlaceNoSex());
        }
        if (entity.getPlace() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getPlace());
        }
        if (entity.getPlaceAgeGroup() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getPlaceAgeGroup());
        }
        if (entity.getNationality() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getNationality());
        }
        if (entity.getSex() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getSex());
        }
        if (entity.getClub() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getClub());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getCompany());
        }
        // The split list has no SQLite type of its own, so Converters.splitListToString first
        // turns it into one string. When that call returns null, the column is set to NULL. The
        // read paths hand the stored text to Converters.stringToSplitList to rebuild the list.
        final String _tmp = Converters.splitListToString(entity.getSplits());
        if (_tmp == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getStatus());
        }
        if (entity.getDisqual() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getDisqual());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getStartTime());
        }
        if (entity.getStartTimeSeconds() == null) {
          statement.bindNull(36);
        } else {
          statement.bindDouble(36, entity.getStartTimeSeconds());
        }
        if (entity.getStartTimeNet() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getStartTimeNet());
        }
        if (entity.getStartTimeNetSeconds() == null) {
          statement.bindNull(38);
        } else {
          statement.bindDouble(38, entity.getStartTimeNetSeconds());
        }
        if (entity.getStartTimeGross() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getStartTimeGross());
        }
        if (entity.getStartTimeGrossSeconds() == null) {
          statement.bindNull(40);
        } else {
          statement.bindDouble(40, entity.getStartTimeGrossSeconds());
        }
        if (entity.getEstimatedFinishTime() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getEstimatedFinishTime());
        }
        // estimatedKm is bound without a null check because its getter yields a primitive double.
        // Unlike the other double columns, this adapter never writes it as NULL.
        statement.bindDouble(42, entity.getEstimatedKm());
        if (entity.getEstimatedValidUntilKm() == null) {
          statement.bindNull(43);
        } else {
          statement.bindDouble(43, entity.getEstimatedValidUntilKm());
        }
        if (entity.getEstimatedMetersH() == null) {
          statement.bindNull(44);
        } else {
          statement.bindDouble(44, entity.getEstimatedMetersH());
        }
        if (entity.getEstimatedPosDateTimeLastChange() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getEstimatedPosDateTimeLastChange());
        }
        if (entity.getEstimatedPosSource() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getEstimatedPosSource());
        }
        if (entity.getTotalKmPerHour() == null) {
          statement.bindNull(47);
        } else {
          statement.bindDouble(47, entity.getTotalKmPerHour());
        }
        // additionalFields, a list of strings, is flattened into one string by
        // Converters.stringListToString and restored on read by Converters.stringToListString. A
        // null result from the converter is stored as NULL.
        final String _tmp_1 = Converters.stringListToString(entity.getAdditionalFields());
        if (_tmp_1 == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, _tmp_1);
        }
        if (entity.getIdTrack() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getIdTrack());
        }
        if (entity.getIdPerson() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getIdPerson());
        }
        if (entity.getRounds() == null) {
          statement.bindNull(51);
        } else {
          // rounds is stored as a Double, so fractional round counts are preserved. It is read
          // back with getDouble into a boxed Double, and a NULL column becomes null.
          statement.bindDouble(51, entity.getRounds());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getDisplayName());
        }
        if (entity.getDisplayNameShort() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getDisplayNameShort());
        }
        if (entity.getStartGroup() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getStartGroup());
        }
        if (entity.getTeam() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getTeam());
        }
        if (entity.getStartDateTime() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getStartDateTime());
        }
        if (entity.getRaceScheduledStartDateTime() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getRaceScheduledStartDateTime());
        }
        if (entity.getRaceScheduledEndDateTime() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, entity.getRaceScheduledEndDateTime());
        }
        if (entity.getTrackingPrivacy() == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, entity.getTrackingPrivacy());
        }
        // The boolean flag is turned into an int by Converters.boolToInt and bound as an integer
        // in the last of the 60 slots. The reads reverse this with Converters.intToBool, so the
        // two converters must agree on the encoding.
        final int _tmp_2 = Converters.boolToInt(entity.getTrackingPrivacyKeyValid());
        statement.bindLong(60, _tmp_2);
      }
    };
    // Each delete statement is created once and shared. acquire hands out the cached compiled
    // statement whenever no other thread holds it, so repeated deletes avoid compiling the SQL
    // again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the table in a single statement. The SQL has no WHERE clause and no
        // placeholder, so nothing is bound before it runs.
        final String _query = "DELETE FROM splitresults";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMeetingId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes idMeeting. Because a comparison with NULL is never true in
        // SQL, binding null here deletes no rows.
        final String _query = "DELETE FROM splitresults WHERE idMeeting = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdParticipant = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the meeting delete, but keyed on idParticipant. Every row carrying that
        // participant id is removed, whichever meeting it belongs to.
        final String _query = "DELETE FROM splitresults WHERE idParticipant = ?";
        return _query;
      }
    };
  }

  /**
   * Suspending bulk write. The Continuation parameter is the Kotlin calling convention for suspend
   * functions, and the returned Object is whatever CoroutinesRoom.execute produces for that
   * convention.
   */
  @Override
  public Object insertAll(final List<SplitResultData> splitResults,
      final Continuation<? super Unit> $completion) {
    // The true argument makes CoroutinesRoom run the Callable as a transaction on Room's own
    // executor. The calling coroutine suspends until the block finishes instead of blocking its
    // thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // All elements are inserted inside one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so a
        // list of 50 results is stored entirely or not at all. An empty list opens and commits a
        // transaction that writes no rows.
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per element, in list order. If two
          // elements clash on a key, the later one is what remains in the table, because of OR
          // REPLACE.
          __insertionAdapterOfSplitResultData.insert(splitResults);
          // Success must be marked after every insert has returned and before endTransaction runs.
          // Reaching endTransaction without this mark discards the changes.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction in finally commits only when success was marked. In both outcomes it
          // closes the transaction, so an exception never leaves the database inside an open
          // transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking delete of every stored result. Unlike insertAll it is not a suspend function, so the
   * caller chooses the thread it runs on.
   */
  @Override
  public void deleteAll() {
    // Throws when called from a coroutine context that inherited a suspending Room transaction but
    // is not on that transaction's thread. In that situation a blocking statement would run
    // outside the transaction the caller believes it is in.
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a separate fresh one if another thread
    // already holds it. Either way the statement has to go back through release, which the outer
    // finally guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The delete runs in its own transaction. If the calling thread already has one open, this
      // one nests inside it, and the outer transaction decides whether the change is kept.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows affected. That count is discarded, so
        // callers cannot learn how many rows were removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement frees the shared slot for the next deleteAll. This runs even when
      // the transaction throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Blocking delete of every row stored for one meeting. It follows the same acquire, transaction
   * and release sequence as deleteAll.
   */
  @Override
  public void deleteByMeetingId(final String idMeeting) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, so the argument lands on the instance this call
    // will execute. A concurrent caller receives either the shared statement or its own copy,
    // never this one while it is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMeetingId.acquire();
    // A null id is bound as SQL NULL, which makes "idMeeting = ?" false for every row, so
    // deleteByMeetingId(null) removes nothing. A value such as "m42" removes every row whose
    // idMeeting is exactly that text.
    if (idMeeting == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, idMeeting);
    }
    // The change is committed only if executeUpdateDelete returns normally. If it throws,
    // setTransactionSuccessful is skipped and the partial delete is rolled back.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the shared statement whether or not the delete succeeded. Its binding is
      // overwritten on the next call, before it executes again.
      __preparedStmtOfDeleteByMeetingId.release(_stmt);
    }
  }

  /**
   * Blocking delete of every row for one participant id, regardless of meeting. A null argument
   * deletes nothing, because SQL NULL never equals a column value.
   */
  @Override
  public void deleteByIdParticipant(final String idParticipant) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdParticipant.acquire();
    // The participant id fills placeholder 1, the only slot in the statement. The bind happens
    // before the transaction begins.
    if (idParticipant == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, idParticipant);
    }
    // Ending this transaction is the point at which Room looks for table changes. The Flow and
    // LiveData queries below that watch splitresults are therefore re-run after the delete
    // commits, not while it is still pending.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to its shared slot once the transaction has ended, whether by commit
      // or by rollback.
      __preparedStmtOfDeleteByIdParticipant.release(_stmt);
    }
  }

  /**
   * Watches the row for one meeting and participant. When collected, the Flow emits the mapped
   * row, or null when no such row exists, and it emits again after each committed change to
   * splitresults.
   */
  @Override
  public Flow<SplitResultData> getSplitResultFlow(final String idMeeting, final String idParticipant) {
    // Both columns are compared with "=", so a null for either argument matches no row and the
    // Flow only ever emits null.
    final String _sql = "SELECT * FROM splitresults WHERE idMeeting = ? AND idParticipant = ?";
    // Takes a pooled query object sized for two arguments. It is bound once here and kept for the
    // lifetime of the Flow, because every re-run executes this same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // _argIndex counts placeholders from 1 in the order they appear in the SQL, so idMeeting fills
    // slot 1 here.
    int _argIndex = 1;
    if (idMeeting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idMeeting);
    }
    // idParticipant fills slot 2. For getSplitResultFlow("m1", "p7") the query therefore runs as
    // idMeeting = 'm1' AND idParticipant = 'p7'.
    _argIndex = 2;
    if (idParticipant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idParticipant);
    }
    // The false argument runs the query without a transaction. The table-name array is what Room's
    // invalidation tracker watches, so writes to any other table do not cause a re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"splitresults"}, new Callable<SplitResultData>() {
      @Override
      public SplitResultData call() {
        // DBUtil.query runs the bound query. The false flag tells Room not to copy the cursor into
        // memory first, so the cursor must be closed in this method, which the finally block does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indices are looked up by name once per run, before any row is read. If a column
          // were absent from the result, getColumnIndexOrThrow would throw, and the failure would
          // reach the Flow's collector.
          final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
          final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
          final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
          final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
          final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
          final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
          final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
          final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
          final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
          final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
          final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
          final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
          final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
          final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
          final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
          final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
          final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
          final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
          final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
          final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
          final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
          final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
          final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
          final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
          final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
          final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
          final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
          final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
          final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
          final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
          final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
          final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
          final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
          final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
          final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
          final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
          final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
          final int _cursorIndexOfTrackingPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacy");
          final int _cursorIndexOfTrackingPrivacyKeyValid = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacyKeyValid");
          // _result is final and is assigned on exactly one of the two branches below, so the
          // compiler guarantees it holds either a mapped row or null.
          final SplitResultData _result;
          // Only the first row is used. If the table holds several rows for the pair, the rest are
          // ignored, and since the SQL has no ORDER BY, SQL does not fix which row comes first.
          if (_cursor.moveToFirst()) {
            final String _tmpIdParticipant;
            if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
              _tmpIdParticipant = null;
            } else {
              _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            }
            final String _tmpIdMeeting;
            if (_cursor.isNull(_cursorIndexOfIdMeeting)) {
              _tmpIdMeeting = null;
            } else {
              _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
            }
            final String _tmpMeetingTitle;
            if (_cursor.isNull(_cursorIndexOfMeetingTitle)) {
              _tmpMeetingTitle = null;
            } else {
              _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
            }
            // Each nullable column is checked with isNull before it is read, because the primitive
            // getters cannot express NULL. Checking first turns a NULL meetingDate into a null
            // Long instead of whatever number the getter would return.
            final Long _tmpMeetingDate;
            if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
              _tmpMeetingDate = null;
            } else {
              _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
            }
            final String _tmpIdRace;
            if (_cursor.isNull(_cursorIndexOfIdRace)) {
              _tmpIdRace = null;
            } else {
              _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
            }
            final String _tmpRaceTitle;
            if (_cursor.isNull(_cursorIndexOfRaceTitle)) {
              _tmpRaceTitle = null;
            } else {
              _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
            }
            final String _tmpIdEvent;
            if (_cursor.isNull(_cursorIndexOfIdEvent)) {
              _tmpIdEvent = null;
            } else {
              _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
            }
            final String _tmpEventKey;
            if (_cursor.isNull(_cursorIndexOfEventKey)) {
              _tmpEventKey = null;
            } else {
              _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
            }
            final String _tmpEventTitle;
            if (_cursor.isNull(_cursorIndexOfEventTitle)) {
              _tmpEventTitle = null;
            } else {
              _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            }
            final String _tmpStartNo;
            if (_cursor.isNull(_cursorIndexOfStartNo)) {
              _tmpStartNo = null;
            } else {
              _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
            }
            final String _tmpGimmick02;
            if (_cursor.isNull(_cursorIndexOfGimmick02)) {
              _tmpGimmick02 = null;
            } else {
              _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
            }
            final String _tmpFirstname;
            if (_cursor.isNull(_cursorIndexOfFirstname)) {
              _tmpFirstname = null;
            } else {
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            }
            final String _tmpLastname;
            if (_cursor.isNull(_cursorIndexOfLastname)) {
              _tmpLastname = null;
            } else {
              _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpAddressCity;
            if (_cursor.isNull(_cursorIndexOfAddressCity)) {
              _tmpAddressCity = null;
            } else {
              _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
            }
            final String _tmpAddressState;
            if (_cursor.isNull(_cursorIndexOfAddressState)) {
              _tmpAddressState = null;
            } else {
              _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
            }
            final String _tmpAddressCountry;
            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
              _tmpAddressCountry = null;
            } else {
              _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
            }
            // birthYear comes back through getInt into an Integer, matching the bindLong used when
            // it was written. A stored 1985 is read as Integer 1985.
            final Integer _tmpBirthYear;
            if (_cursor.isNull(_cursorIndexOfBirthYear)) {
              _tmpBirthYear = null;
            } else {
              _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
            }
            final Long _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            final String _tmpAgeGroup;
            if (_cursor.isNull(_cursorIndexOfAgeGroup)) {
              _tmpAgeGroup = null;
            } else {
              _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
            }
            final Double _tmpFinishTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
              _tmpFinishTimeNetSeconds = null;
            } else {
              _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
            }
            final String _tmpFinishTimeNet;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNet)) {
              _tmpFinishTimeNet = null;
            } else {
              _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
            }
            final Double _tmpFinishTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
              _tmpFinishTimeGrossSeconds = null;
            } else {
              _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
            }
            final String _tmpFinishTimeGross;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGross)) {
              _tmpFinishTimeGross = null;
            } else {
              _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
            }
            final Integer _tmpPlaceNoSex;
            if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
              _tmpPlaceNoSex = null;
            } else {
              _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
            }
            final Integer _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
            }
            final Integer _tmpPlaceAgeGroup;
            if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
              _tmpPlaceAgeGroup = null;
            } else {
              _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
            }
            final String _tmpNationality;
            if (_cursor.isNull(_cursorIndexOfNationality)) {
              _tmpNationality = null;
            } else {
              _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final String _tmpClub;
            if (_cursor.isNull(_cursorIndexOfClub)) {
              _tmpClub = null;
            } else {
              _tmpClub = _cursor.getString(_cursorIndexOfClub);
            }
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            // Reads the stored split text, or null for a NULL column. The Split list itself exists
            // only after the converter call below.
            final List<Split> _tmpSplits;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSplits)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSplits);
            }
            // A single converter call serves both the NULL and non-NULL branches above. Whatever
            // Converters.stringToSplitList returns is passed straight into the constructor,
            // without further checks here.
            _tmpSplits = Converters.stringToSplitList(_tmp);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpDisqual;
            if (_cursor.isNull(_cursorIndexOfDisqual)) {
              _tmpDisqual = null;
            } else {
              _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final Double _tmpStartTimeSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
              _tmpStartTimeSeconds = null;
            } else {
              _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
            }
            final String _tmpStartTimeNet;
            if (_cursor.isNull(_cursorIndexOfStartTimeNet)) {
              _tmpStartTimeNet = null;
            } else {
              _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
            }
            final Double _tmpStartTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
              _tmpStartTimeNetSeconds = null;
            } else {
              _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
            }
            final String _tmpStartTimeGross;
            if (_cursor.isNull(_cursorIndexOfStartTimeGross)) {
              _tmpStartTimeGross = null;
            } else {
              _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
            }
            final Double _tmpStartTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
              _tmpStartTimeGrossSeconds = null;
            } else {
              _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
            }
            final String _tmpEstimatedFinishTime;
            if (_cursor.isNull(_cursorIndexOfEstimatedFinishTime)) {
              _tmpEstimatedFinishTime = null;
            } else {
              _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
            }
            // estimatedKm is read without an isNull check because SplitResultData holds it as a
            // primitive double. The insert adapter never writes NULL into this column.
            final double _tmpEstimatedKm;
            _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
            final Double _tmpEstimatedValidUntilKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
              _tmpEstimatedValidUntilKm = null;
            } else {
              _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
            }
            final Double _tmpEstimatedMetersH;
            if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
              _tmpEstimatedMetersH = null;
            } else {
              _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
            }
            final String _tmpEstimatedPosDateTimeLastChange;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosDateTimeLastChange)) {
              _tmpEstimatedPosDateTimeLastChange = null;
            } else {
              _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
            }
            final String _tmpEstimatedPosSource;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosSource)) {
              _tmpEstimatedPosSource = null;
            } else {
              _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
            }
            final Double _tmpTotalKmPerHour;
            if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
              _tmpTotalKmPerHour = null;
            } else {
              _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
            }
            final List<String> _tmpAdditionalFields;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAdditionalFields)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
            }
            _tmpAdditionalFields = Converters.stringToListString(_tmp_1);
            final String _tmpIdTrack;
            if (_cursor.isNull(_cursorIndexOfIdTrack)) {
              _tmpIdTrack = null;
            } else {
              _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
            }
            final String _tmpIdPerson;
            if (_cursor.isNull(_cursorIndexOfIdPerson)) {
              _tmpIdPerson = null;
            } else {
              _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
            }
            final Double _tmpRounds;
            if (_cursor.isNull(_cursorIndexOfRounds)) {
              _tmpRounds = null;
            } else {
              _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpDisplayNameShort;
            if (_cursor.isNull(_cursorIndexOfDisplayNameShort)) {
              _tmpDisplayNameShort = null;
            } else {
              _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
            }
            final String _tmpStartGroup;
            if (_cursor.isNull(_cursorIndexOfStartGroup)) {
              _tmpStartGroup = null;
            } else {
              _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
            }
            final String _tmpTeam;
            if (_cursor.isNull(_cursorIndexOfTeam)) {
              _tmpTeam = null;
            } else {
              _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
            }
            final String _tmpStartDateTime;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmpStartDateTime = null;
            } else {
              _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            final String _tmpRaceScheduledStartDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledStartDateTime)) {
              _tmpRaceScheduledStartDateTime = null;
            } else {
              _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
            }
            final String _tmpRaceScheduledEndDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledEndDateTime)) {
              _tmpRaceScheduledEndDateTime = null;
            } else {
              _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
            }
            final String _tmpTrackingPrivacy;
            if (_cursor.isNull(_cursorIndexOfTrackingPrivacy)) {
              _tmpTrackingPrivacy = null;
            } else {
              _tmpTrackingPrivacy = _cursor.getString(_cursorIndexOfTrackingPrivacy);
            }
            // The flag column is read as an int without a null check and mapped back to a boolean
            // by Converters.intToBool, the counterpart of boolToInt on the write side.
            final boolean _tmpTrackingPrivacyKeyValid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTrackingPrivacyKeyValid);
            _tmpTrackingPrivacyKeyValid = Converters.intToBool(_tmp_2);
            // The constructor takes all 60 values positionally, in the same order as the table's
            // column list. Swapping two parameters of the same type in SplitResultData would still
            // compile, yet would put values into the wrong fields.
            _result = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime,_tmpTrackingPrivacy,_tmpTrackingPrivacyKeyValid);
          } else {
            // With no matching row the Flow emits null as an ordinary value, so collectors have to
            // handle null as "no result" rather than as an error.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor after each run frees its rows. The query object is not released
          // here, because the next invalidation runs it again.
          _cursor.close();
        }
      }

      // The pooled query goes back to Room's pool only when the garbage collector finalizes this
      // Callable, since until then the Flow may run it again at any time.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData holding the first row for one participant, across all meetings. It is computed when
   * an observer becomes active and recomputed after each change to splitresults while it stays
   * observed.
   */
  @Override
  public LiveData<SplitResultData> getSplitResultLiveData(final String idParticipant) {
    final String _sql = "SELECT * FROM splitresults WHERE idParticipant = ?";
    // The query is bound once for the lifetime of the LiveData. A null participant id matches no
    // row, so observers only ever receive null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idParticipant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idParticipant);
    }
    // The false flag runs the query outside a transaction, and the table array limits
    // recomputation to changes in splitresults. Room runs the Callable on its query executor and
    // posts the result to observers, so this work stays off the main thread.
    return __db.getInvalidationTracker().createLiveData(new String[] {"splitresults"}, false, new Callable<SplitResultData>() {
      @Override
      public SplitResultData call() {
        // The cursor is used uncopied and closed in the finally block once the mapping has
        // finished, as in the Flow variant.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Looking up indices by name keeps the mapping correct even if SELECT * returns its
          // columns in a different order from the entity's declaration.
          final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
          final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
          final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
          final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
          final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
          final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
          final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
          final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
          final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
          final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
          final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
          final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
          final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
          final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
          final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
          final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
          final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
          final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
          final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
          final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
          final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
          final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
          final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
          final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
          final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
          final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
          final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
          final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
          final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
          final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
          final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
          final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
          final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
          final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
          final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
          final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
          final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
          final int _cursorIndexOfTrackingPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacy");
          final int _cursorIndexOfTrackingPrivacyKeyValid = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacyKeyValid");
          final SplitResultData _result;
          // When the result is empty, moveToFirst returns false and observers receive null.
          // Several rows for the same participant, for instance with different idMeeting values,
          // still produce a single object, taken from whichever row SQLite returns first.
          if (_cursor.moveToFirst()) {
            final String _tmpIdParticipant;
            if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
              _tmpIdParticipant = null;
            } else {
              _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            }
            final String _tmpIdMeeting;
            if (_cursor.isNull(_cursorIndexOfIdMeeting)) {
              _tmpIdMeeting = null;
            } else {
              _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
            }
            final String _tmpMeetingTitle;
            if (_cursor.isNull(_cursorIndexOfMeetingTitle)) {
              _tmpMeetingTitle = null;
            } else {
              _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
            }
            final Long _tmpMeetingDate;
            if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
              _tmpMeetingDate = null;
            } else {
              _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
            }
            final String _tmpIdRace;
            if (_cursor.isNull(_cursorIndexOfIdRace)) {
              _tmpIdRace = null;
            } else {
              _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
            }
            final String _tmpRaceTitle;
            if (_cursor.isNull(_cursorIndexOfRaceTitle)) {
              _tmpRaceTitle = null;
            } else {
              _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
            }
            final String _tmpIdEvent;
            if (_cursor.isNull(_cursorIndexOfIdEvent)) {
              _tmpIdEvent = null;
            } else {
              _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
            }
            final String _tmpEventKey;
            if (_cursor.isNull(_cursorIndexOfEventKey)) {
              _tmpEventKey = null;
            } else {
              _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
            }
            final String _tmpEventTitle;
            if (_cursor.isNull(_cursorIndexOfEventTitle)) {
              _tmpEventTitle = null;
            } else {
              _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            }
            final String _tmpStartNo;
            if (_cursor.isNull(_cursorIndexOfStartNo)) {
              _tmpStartNo = null;
            } else {
              _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
            }
            final String _tmpGimmick02;
            if (_cursor.isNull(_cursorIndexOfGimmick02)) {
              _tmpGimmick02 = null;
            } else {
              _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
            }
            final String _tmpFirstname;
            if (_cursor.isNull(_cursorIndexOfFirstname)) {
              _tmpFirstname = null;
            } else {
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            }
            final String _tmpLastname;
            if (_cursor.isNull(_cursorIndexOfLastname)) {
              _tmpLastname = null;
            } else {
              _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpAddressCity;
            if (_cursor.isNull(_cursorIndexOfAddressCity)) {
              _tmpAddressCity = null;
            } else {
              _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
            }
            final String _tmpAddressState;
            if (_cursor.isNull(_cursorIndexOfAddressState)) {
              _tmpAddressState = null;
            } else {
              _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
            }
            final String _tmpAddressCountry;
            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
              _tmpAddressCountry = null;
            } else {
              _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
            }
            final Integer _tmpBirthYear;
            if (_cursor.isNull(_cursorIndexOfBirthYear)) {
              _tmpBirthYear = null;
            } else {
              _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
            }
            final Long _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            final String _tmpAgeGroup;
            if (_cursor.isNull(_cursorIndexOfAgeGroup)) {
              _tmpAgeGroup = null;
            } else {
              _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
            }
            final Double _tmpFinishTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
              _tmpFinishTimeNetSeconds = null;
            } else {
              _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
            }
            final String _tmpFinishTimeNet;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNet)) {
              _tmpFinishTimeNet = null;
            } else {
              _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
            }
            final Double _tmpFinishTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
              _tmpFinishTimeGrossSeconds = null;
            } else {
              _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
            }
            final String _tmpFinishTimeGross;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGross)) {
              _tmpFinishTimeGross = null;
            } else {
              _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
            }
            final Integer _tmpPlaceNoSex;
            if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
              _tmpPlaceNoSex = null;
            } else {
              _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
            }
            final Integer _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
            }
            final Integer _tmpPlaceAgeGroup;
            if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
              _tmpPlaceAgeGroup = null;
            } else {
              _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
            }
            final String _tmpNationality;
            if (_cursor.isNull(_cursorIndexOfNationality)) {
              _tmpNationality = null;
            } else {
              _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final String _tmpClub;
            if (_cursor.isNull(_cursorIndexOfClub)) {
              _tmpClub = null;
            } else {
              _tmpClub = _cursor.getString(_cursorIndexOfClub);
            }
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            // Holds the stored split text for this row. The list is produced from it after the
            // NULL check.
            final List<Split> _tmpSplits;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSplits)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSplits);
            }
            // Converts the stored text back into a Split list; a NULL column arrives at the
            // converter as null. This mirrors Converters.splitListToString in the insert adapter.
            _tmpSplits = Converters.stringToSplitList(_tmp);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpDisqual;
            if (_cursor.isNull(_cursorIndexOfDisqual)) {
              _tmpDisqual = null;
            } else {
              _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final Double _tmpStartTimeSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
              _tmpStartTimeSeconds = null;
            } else {
              _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
            }
            final String _tmpStartTimeNet;
            if (_cursor.isNull(_cursorIndexOfStartTimeNet)) {
              _tmpStartTimeNet = null;
            } else {
              _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
            }
            final Double _tmpStartTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
              _tmpStartTimeNetSeconds = null;
            } else {
              _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
            }
            final String _tmpStartTimeGross;
            if (_cursor.isNull(_cursorIndexOfStartTimeGross)) {
              _tmpStartTimeGross = null;
            } else {
              _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
            }
            final Double _tmpStartTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
              _tmpStartTimeGrossSeconds = null;
            } else {
              _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
            }
            final String _tmpEstimatedFinishTime;
            if (_cursor.isNull(_cursorIndexOfEstimatedFinishTime)) {
              _tmpEstimatedFinishTime = null;
            } else {
              _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
            }
            // Read unconditionally because the target field is a primitive double, and the adapter
            // always writes a number into this column.
            final double _tmpEstimatedKm;
            _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
            final Double _tmpEstimatedValidUntilKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
              _tmpEstimatedValidUntilKm = null;
            } else {
              _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
            }
            final Double _tmpEstimatedMetersH;
            if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
              _tmpEstimatedMetersH = null;
            } else {
              _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
            }
            final String _tmpEstimatedPosDateTimeLastChange;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosDateTimeLastChange)) {
              _tmpEstimatedPosDateTimeLastChange = null;
            } else {
              _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
            }
            final String _tmpEstimatedPosSource;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosSource)) {
              _tmpEstimatedPosSource = null;
            } else {
              _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
            }
            final Double _tmpTotalKmPerHour;
            if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
              _tmpTotalKmPerHour = null;
            } else {
              _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
            }
            final List<String> _tmpAdditionalFields;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAdditionalFields)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
            }
            _tmpAdditionalFields = Converters.stringToListString(_tmp_1);
            final String _tmpIdTrack;
            if (_cursor.isNull(_cursorIndexOfIdTrack)) {
              _tmpIdTrack = null;
            } else {
              _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
            }
            final String _tmpIdPerson;
            if (_cursor.isNull(_cursorIndexOfIdPerson)) {
              _tmpIdPerson = null;
            } else {
              _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
            }
            final Double _tmpRounds;
            if (_cursor.isNull(_cursorIndexOfRounds)) {
              _tmpRounds = null;
            } else {
              _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpDisplayNameShort;
            if (_cursor.isNull(_cursorIndexOfDisplayNameShort)) {
              _tmpDisplayNameShort = null;
            } else {
              _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
            }
            final String _tmpStartGroup;
            if (_cursor.isNull(_cursorIndexOfStartGroup)) {
              _tmpStartGroup = null;
            } else {
              _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
            }
            final String _tmpTeam;
            if (_cursor.isNull(_cursorIndexOfTeam)) {
              _tmpTeam = null;
            } else {
              _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
            }
            final String _tmpStartDateTime;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmpStartDateTime = null;
            } else {
              _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            final String _tmpRaceScheduledStartDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledStartDateTime)) {
              _tmpRaceScheduledStartDateTime = null;
            } else {
              _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
            }
            final String _tmpRaceScheduledEndDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledEndDateTime)) {
              _tmpRaceScheduledEndDateTime = null;
            } else {
              _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
            }
            final String _tmpTrackingPrivacy;
            if (_cursor.isNull(_cursorIndexOfTrackingPrivacy)) {
              _tmpTrackingPrivacy = null;
            } else {
              _tmpTrackingPrivacy = _cursor.getString(_cursorIndexOfTrackingPrivacy);
            }
            // The privacy flag is stored as an integer and becomes a boolean only through
            // Converters.intToBool, so it never reaches the constructor as null.
            final boolean _tmpTrackingPrivacyKeyValid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTrackingPrivacyKeyValid);
            _tmpTrackingPrivacyKeyValid = Converters.intToBool(_tmp_2);
            // Argument order follows the table's column order exactly. Any change to the
            // SplitResultData constructor must be matched here and in the other mapping blocks of
            // this class.
            _result = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime,_tmpTrackingPrivacy,_tmpTrackingPrivacyKeyValid);
          } else {
            // An empty result gives observers null instead of stale data from an earlier run, so a
            // deleted row shows up as null after the next change.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The bound query stays alive for later
          // recomputations.
          _cursor.close();
        }
      }

      // Releases the pooled query once the Callable is garbage-collected, which can only happen
      // after the LiveData that uses it is no longer reachable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by participant id on the calling thread. It returns the first matching row
   * mapped to SplitResultData, or null when there is none.
   */
  @Override
  public SplitResultData getSplitResultStatic(final String idParticipant) {
    // Same SQL as the LiveData variant, but here the query object lives only for the duration of
    // this call.
    final String _sql = "SELECT * FROM splitresults WHERE idParticipant = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idParticipant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idParticipant);
    }
    // Runs before the query opens a cursor, so a call from a coroutine context that inherited a
    // foreign suspending transaction fails without reading the table.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously; the cursor is fully read inside the try block below and not handed to
    // anyone else.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The indices are resolved once per call. SELECT * includes every entity column, so each of
      // these lookups is expected to find its column.
      final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
      final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
      final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
      final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
      final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
      final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
      final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
      final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
      final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
      final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
      final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
      final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
      final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
      final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
      final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
      final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
      final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
      final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
      final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
      final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
      final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
      final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
      final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
      final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
      final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
      final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
      final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
      final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
      final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
      final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
      final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
      final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
      final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
      final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
      final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
      final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
      final int _cursorIndexOfTrackingPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacy");
      final int _cursorIndexOfTrackingPrivacyKeyValid = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacyKeyValid");
      // Declared final without a value; the if and else below each assign it exactly once.
      final SplitResultData _result;
      // Reads only the first row. With no ORDER BY in the SQL, which row that is, when several
      // share the participant id, is not fixed.
      if (_cursor.moveToFirst()) {
        final String _tmpIdParticipant;
        if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
          _tmpIdParticipant = null;
        } else {
          _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
        }
        final String _tmpIdMeeting;
        if (_cursor.isNull(_cursorIndexOfIdMeeting)) {
          _tmpIdMeeting = null;
        } else {
          _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
        }
        final String _tmpMeetingTitle;
        if (_cursor.isNull(_cursorIndexOfMeetingTitle)) {
          _tmpMeetingTitle = null;
        } else {
          _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
        }
        // The Long is produced only for a non-NULL column, so a missing meetingDate reaches the
        // constructor as null.
        final Long _tmpMeetingDate;
        if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
          _tmpMeetingDate = null;
        } else {
          _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
        }
        final String _tmpIdRace;
        if (_cursor.isNull(_cursorIndexOfIdRace)) {
          _tmpIdRace = null;
        } else {
          _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
        }
        final String _tmpRaceTitle;
        if (_cursor.isNull(_cursorIndexOfRaceTitle)) {
          _tmpRaceTitle = null;
        } else {
          _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
        }
        final String _tmpIdEvent;
        if (_cursor.isNull(_cursorIndexOfIdEvent)) {
          _tmpIdEvent = null;
        } else {
          _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
        }
        final String _tmpEventKey;
        if (_cursor.isNull(_cursorIndexOfEventKey)) {
          _tmpEventKey = null;
        } else {
          _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
        }
        final String _tmpEventTitle;
        if (_cursor.isNull(_cursorIndexOfEventTitle)) {
          _tmpEventTitle = null;
        } else {
          _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
        }
        final String _tmpStartNo;
        if (_cursor.isNull(_cursorIndexOfStartNo)) {
          _tmpStartNo = null;
        } else {
          _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
        }
        final String _tmpGimmick02;
        if (_cursor.isNull(_cursorIndexOfGimmick02)) {
          _tmpGimmick02 = null;
        } else {
          _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
        }
        final String _tmpFirstname;
        if (_cursor.isNull(_cursorIndexOfFirstname)) {
          _tmpFirstname = null;
        } else {
          _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        }
        final String _tmpLastname;
        if (_cursor.isNull(_cursorIndexOfLastname)) {
          _tmpLastname = null;
        } else {
          _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddressCity;
        if (_cursor.isNull(_cursorIndexOfAddressCity)) {
          _tmpAddressCity = null;
        } else {
          _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
        }
        final String _tmpAddressState;
        if (_cursor.isNull(_cursorIndexOfAddressState)) {
          _tmpAddressState = null;
        } else {
          _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
        }
        final String _tmpAddressCountry;
        if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
          _tmpAddressCountry = null;
        } else {
          _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
        }
        // The value is read with getInt, so the birthYear column is expected to hold values within
        // int range.
        final Integer _tmpBirthYear;
        if (_cursor.isNull(_cursorIndexOfBirthYear)) {
          _tmpBirthYear = null;
        } else {
          _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
        }
        final Long _tmpBirthDate;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmpBirthDate = null;
        } else {
          _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
        }
        final String _tmpAgeGroup;
        if (_cursor.isNull(_cursorIndexOfAgeGroup)) {
          _tmpAgeGroup = null;
        } else {
          _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
        }
        final Double _tmpFinishTimeNetSeconds;
        if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
          _tmpFinishTimeNetSeconds = null;
        } else {
          _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
        }
        final String _tmpFinishTimeNet;
        if (_cursor.isNull(_cursorIndexOfFinishTimeNet)) {
          _tmpFinishTimeNet = null;
        } else {
          _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
        }
        final Double _tmpFinishTimeGrossSeconds;
        if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
          _tmpFinishTimeGrossSeconds = null;
        } else {
          _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
        }
        final String _tmpFinishTimeGross;
        if (_cursor.isNull(_cursorIndexOfFinishTimeGross)) {
          _tmpFinishTimeGross = null;
        } else {
          _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
        }
        final Integer _tmpPlaceNoSex;
        if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
          _tmpPlaceNoSex = null;
        } else {
          _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
        }
        final Integer _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
        }
        final Integer _tmpPlaceAgeGroup;
        if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
          _tmpPlaceAgeGroup = null;
        } else {
          _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
        }
        final String _tmpNationality;
        if (_cursor.isNull(_cursorIndexOfNationality)) {
          _tmpNationality = null;
        } else {
          _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
        }
        final String _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getString(_cursorIndexOfSex);
        }
        final String _tmpClub;
        if (_cursor.isNull(_cursorIndexOfClub)) {
          _tmpClub = null;
        } else {
          _tmpClub = _cursor.getString(_cursorIndexOfClub);
        }
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        // The split text is read first, and the Split list is produced by the converter call that
        // follows.
        final List<Split> _tmpSplits;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSplits)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSplits);
        }
        _tmpSplits = Converters.stringToSplitList(_tmp);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpDisqual;
        if (_cursor.isNull(_cursorIndexOfDisqual)) {
          _tmpDisqual = null;
        } else {
          _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
        }
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final Double _tmpStartTimeSeconds;
        if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
          _tmpStartTimeSeconds = null;
        } else {
          _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
        }
        final String _tmpStartTimeNet;
        if (_cursor.isNull(_cursorIndexOfStartTimeNet)) {
          _tmpStartTimeNet = null;
        } else {
          _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
        }
        final Double _tmpStartTimeNetSeconds;
        if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
          _tmpStartTimeNetSeconds = null;
        } else {
          _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
        }
        final String _tmpStartTimeGross;
        if (_cursor.isNull(_cursorIndexOfStartTimeGross)) {
          _tmpStartTimeGross = null;
        } else {
          _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
        }
        final Double _tmpStartTimeGrossSeconds;
        if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
          _tmpStartTimeGrossSeconds = null;
        } else {
          _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
        }
        final String _tmpEstimatedFinishTime;
        if (_cursor.isNull(_cursorIndexOfEstimatedFinishTime)) {
          _tmpEstimatedFinishTime = null;
        } else {
          _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
        }
        // No null check: the field is a primitive double, and the insert adapter always writes a
        // number into this column.
        final double _tmpEstimatedKm;
        _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
        final Double _tmpEstimatedValidUntilKm;
        if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
          _tmpEstimatedValidUntilKm = null;
        } else {
          _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
        }
        final Double _tmpEstimatedMetersH;
        if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
          _tmpEstimatedMetersH = null;
        } else {
          _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
        }
        final String _tmpEstimatedPosDateTimeLastChange;
        if (_cursor.isNull(_cursorIndexOfEstimatedPosDateTimeLastChange)) {
          _tmpEstimatedPosDateTimeLastChange = null;
        } else {
          _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
        }
        final String _tmpEstimatedPosSource;
        if (_cursor.isNull(_cursorIndexOfEstimatedPosSource)) {
          _tmpEstimatedPosSource = null;
        } else {
          _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
        }
        final Double _tmpTotalKmPerHour;
        if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
          _tmpTotalKmPerHour = null;
        } else {
          _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
        }
        // additionalFields text is read, or null for a NULL column, and then handed to
        // Converters.stringToListString to become the List of strings.
        final List<String> _tmpAdditionalFields;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAdditionalFields)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
        }
        _tmpAdditionalFields = Converters.stringToListString(_tmp_1);
        final String _tmpIdTrack;
        if (_cursor.isNull(_cursorIndexOfIdTrack)) {
          _tmpIdTrack = null;
        } else {
          _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
        }
        final String _tmpIdPerson;
        if (_cursor.isNull(_cursorIndexOfIdPerson)) {
          _tmpIdPerson = null;
        } else {
          _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
        }
        final Double _tmpRounds;
        if (_cursor.isNull(_cursorIndexOfRounds)) {
          _tmpRounds = null;
        } else {
          _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpDisplayNameShort;
        if (_cursor.isNull(_cursorIndexOfDisplayNameShort)) {
          _tmpDisplayNameShort = null;
        } else {
          _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
        }
        final String _tmpStartGroup;
        if (_cursor.isNull(_cursorIndexOfStartGroup)) {
          _tmpStartGroup = null;
        } else {
          _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
        }
        final String _tmpTeam;
        if (_cursor.isNull(_cursorIndexOfTeam)) {
          _tmpTeam = null;
        } else {
          _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
        }
        final String _tmpStartDateTime;
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _tmpStartDateTime = null;
        } else {
          _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
        }
        final String _tmpRaceScheduledStartDateTime;
        if (_cursor.isNull(_cursorIndexOfRaceScheduledStartDateTime)) {
          _tmpRaceScheduledStartDateTime = null;
        } else {
          _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
        }
        final String _tmpRaceScheduledEndDateTime;
        if (_cursor.isNull(_cursorIndexOfRaceScheduledEndDateTime)) {
          _tmpRaceScheduledEndDateTime = null;
        } else {
          _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
        }
        final String _tmpTrackingPrivacy;
        if (_cursor.isNull(_cursorIndexOfTrackingPrivacy)) {
          _tmpTrackingPrivacy = null;
        } else {
          _tmpTrackingPrivacy = _cursor.getString(_cursorIndexOfTrackingPrivacy);
        }
        // The flag goes through Converters.intToBool, the inverse of the boolToInt used when it
        // was written.
        final boolean _tmpTrackingPrivacyKeyValid;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrackingPrivacyKeyValid);
        _tmpTrackingPrivacyKeyValid = Converters.intToBool(_tmp_2);
        // The values are passed in the same order as the column list in the insert SQL; the
        // constructor's parameter order has to match it.
        _result = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime,_tmpTrackingPrivacy,_tmpTrackingPrivacyKeyValid);
      } else {
        // No row for the participant makes this method return null; callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool, so a pooled query
      // is never reused while a cursor from it is still open.
      _cursor.close();
      // Returns the query object to Room's pool. After this the local _statement must not be used
      // again.
      _statement.release();
    }
  }

  /**
   * Blocking read of every row stored for one meeting, on the calling thread. It returns an empty
   * list, not null, when nothing matches, including when idMeeting is null.
   */
  @Override
  public List<SplitResultData> getSplitResultsStatic(final String idMeeting) {
    final String _sql = "SELECT * FROM splitresults WHERE idMeeting = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idMeeting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idMeeting);
    }
    // Fails early, before any cursor is opened, when called from a coroutine context holding a
    // foreign suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first; rows are read from it directly and it is closed
    // in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
      final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
      final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
      final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
      final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
      final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
      final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
      final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
      final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
      final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
      final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
      final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
      final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
      final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
      final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
      final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
      final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
      final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
      final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
      final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
      final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
      final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
      final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
      final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
      final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
      final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
      final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
      final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
      final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
      final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
      final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
      final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
      final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
      final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
      final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
      final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
      final int _cursorIndexOfTrackingPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacy");
      final int _cursorIndexOfTrackingPrivacyKeyValid = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacyKeyValid");
      // The capacity is preset from the row count so the list does not grow while filling. For a
      // meeting with 3 stored results, getCount returns 3 and the loop adds 3 items.
      final List<SplitResultData> _result = new ArrayList<SplitResultData>(_cursor.getCount());
      // A fresh cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row. Zero rows skip the body entirely and return the empty list.
      while (_cursor.moveToNext()) {
        // Each row gets its own _item; nothing carries over between iterations except the column
        // indices resolved before the loop.
        final SplitResultData _item;
        final String _tmpIdParticipant;
        if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
          _tmpIdParticipant = null;
        } else {
          _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
        }
        final String _tmpIdMeeting;
        if (_cursor.isNull(_cursorIndexOfIdMeeting)) {
          _tmpIdMeeting = null;
        } else {
          _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
        }
        final String _tmpMeetingTitle;
        if (_cursor.isNull(_cursorIndexOfMeetingTitle)) {
          _tmpMeetingTitle = null;
        } else {
          _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
        }
        final Long _tmpMeetingDate;
        if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
          _tmpMeetingDate = null;
        } else {
          _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
        }
        final String _tmpIdRace;
        if (_cursor.isNull(_cursorIndexOfIdRace)) {
          _tmpIdRace = null;
        } else {
          _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
        }
        final String _tmpRaceTitle;
        if (_cursor.isNull(_cursorIndexOfRaceTitle)) {
          _tmpRaceTitle = null;
        } else {
          _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
        }
        final String _tmpIdEvent;
        if (_cursor.isNull(_cursorIndexOfIdEvent)) {
          _tmpIdEvent = null;
        } else {
          _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
        }
        final String _tmpEventKey;
        if (_cursor.isNull(_cursorIndexOfEventKey)) {
          _tmpEventKey = null;
        } else {
          _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
        }
        final String _tmpEventTitle;
        if (_cursor.isNull(_cursorIndexOfEventTitle)) {
          _tmpEventTitle = null;
        } else {
          _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
        }
        final String _tmpStartNo;
        if (_cursor.isNull(_cursorIndexOfStartNo)) {
          _tmpStartNo = null;
        } else {
          _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
        }
        final String _tmpGimmick02;
        if (_cursor.isNull(_cursorIndexOfGimmick02)) {
          _tmpGimmick02 = null;
        } else {
          _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
        }
        final String _tmpFirstname;
        if (_cursor.isNull(_cursorIndexOfFirstname)) {
          _tmpFirstname = null;
        } else {
          _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        }
        final String _tmpLastname;
        if (_cursor.isNull(_cursorIndexOfLastname)) {
          _tmpLastname = null;
        } else {
          _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddressCity;
        if (_cursor.isNull(_cursorIndexOfAddressCity)) {
          _tmpAddressCity = null;
        } else {
          _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
        }
        final String _tmpAddressState;
        if (_cursor.isNull(_cursorIndexOfAddressState)) {
          _tmpAddressState = null;
        } else {
          _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
        }
        final String _tmpAddressCountry;
        if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
          _tmpAddressCountry = null;
        } else {
          _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
        }
        final Integer _tmpBirthYear;
        if (_cursor.isNull(_cursorIndexOfBirthYear)) {
          _tmpBirthYear = null;
        } else {
          _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
        }
        final Long _tmpBirthDate;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmpBirthDate = null;
        } else {
          _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
        }
        final String _tmpAgeGroup;
        if (_cursor.isNull(_cursorIndexOfAgeGroup)) {
          _tmpAgeGroup = null;
        } else {
          _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
        }
        final Double _tmpFinishTimeNetSeconds;
        if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
          _tmpFinishTimeNetSeconds = null;
        } else {
          _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
        }
        final String _tmpFinishTimeNet;
        if (_cursor.isNull(_cursorIndexOfFinishTimeNet)) {
          _tmpFinishTimeNet = null;
        } else {
          _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
        }
        final Double _tmpFinishTimeGrossSeconds;
        if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
          _tmpFinishTimeGrossSeconds = null;
        } else {
          _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
        }
        final String _tmpFinishTimeGross;
        if (_cursor.isNull(_cursorIndexOfFinishTimeGross)) {
          _tmpFinishTimeGross = null;
        } else {
          _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
        }
        final Integer _tmpPlaceNoSex;
        if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
          _tmpPlaceNoSex = null;
        } else {
          _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
        }
        final Integer _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
        }
        final Integer _tmpPlaceAgeGroup;
        if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
          _tmpPlaceAgeGroup = null;
        } else {
          _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
        }
        final String _tmpNationality;
        if (_cursor.isNull(_cursorIndexOfNationality)) {
          _tmpNationality = null;
        } else {
          _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
        }
        final String _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getString(_cursorIndexOfSex);
        }
        final String _tmpClub;
        if (_cursor.isNull(_cursorIndexOfClub)) {
          _tmpClub = null;
        } else {
          _tmpClub = _cursor.getString(_cursorIndexOfClub);
        }
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        // Per row, the stored split text is read and converted, so each item receives its own list
        // from the converter.
        final List<Split> _tmpSplits;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSplits)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSplits);
        }
        _tmpSplits = Converters.stringToSplitList(_tmp);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpDisqual;
        if (_cursor.isNull(_cursorIndexOfDisqual)) {
          _tmpDisqual = null;
        } else {
          _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
        }
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final Double _tmpStartTimeSeconds;
        if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
          _tmpStartTimeSeconds = null;
        } else {
          _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
        }
        final String _tmpStartTimeNet;
        if (_cursor.isNull(_cursorIndexOfStartTimeNet)) {
          _tmpStartTimeNet = null;
        } else {
          _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
        }
        final Double _tmpStartTimeNetSeconds;
        if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
          _tmpStartTimeNetSeconds = null;
        } else {
          _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
        }
        final String _tmpStartTimeGross;
        if (_cursor.isNull(_cursorIndexOfStartTimeGross)) {
          _tmpStartTimeGross = null;
        } else {
          _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
        }
        final Double _tmpStartTimeGrossSeconds;
        if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
          _tmpStartTimeGrossSeconds = null;
        } else {
          _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
        }
        final String _tmpEstimatedFinishTime;
        if (_cursor.isNull(_cursorIndexOfEstimatedFinishTime)) {
          _tmpEstimatedFinishTime = null;
        } else {
          _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
        }
        // Read directly as a primitive double. The adapter never stores NULL in this column.
        final double _tmpEstimatedKm;
        _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
        final Double _tmpEstimatedValidUntilKm;
        if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
          _tmpEstimatedValidUntilKm = null;
        } else {
          _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
        }
        final Double _tmpEstimatedMetersH;
        if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
          _tmpEstimatedMetersH = null;
        } else {
          _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
        }
        final String _tmpEstimatedPosDateTimeLastChange;
        if (_cursor.isNull(_cursorIndexOfEstimatedPosDateTimeLastChange)) {
          _tmpEstimatedPosDateTimeLastChange = null;
        } else {
          _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
        }
        final String _tmpEstimatedPosSource;
        if (_cursor.isNull(_cursorIndexOfEstimatedPosSource)) {
          _tmpEstimatedPosSource = null;
        } else {
          _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
        }
        final Double _tmpTotalKmPerHour;
        if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
          _tmpTotalKmPerHour = null;
        } else {
          _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
        }
        final List<String> _tmpAdditionalFields;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAdditionalFields)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
        }
        _tmpAdditionalFields = Converters.stringToListString(_tmp_1);
        final String _tmpIdTrack;
        if (_cursor.isNull(_cursorIndexOfIdTrack)) {
          _tmpIdTrack = null;
        } else {
          _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
        }
        final String _tmpIdPerson;
        if (_cursor.isNull(_cursorIndexOfIdPerson)) {
          _tmpIdPerson = null;
        } else {
          _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
        }
        final Double _tmpRounds;
        if (_cursor.isNull(_cursorIndexOfRounds)) {
          _tmpRounds = null;
        } else {
          _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpDisplayNameShort;
        if (_cursor.isNull(_cursorIndexOfDisplayNameShort)) {
          _tmpDisplayNameShort = null;
        } else {
          _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
        }
        final String _tmpStartGroup;
        if (_cursor.isNull(_cursorIndexOfStartGroup)) {
          _tmpStartGroup = null;
        } else {
          _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
        }
        final String _tmpTeam;
        if (_cursor.isNull(_cursorIndexOfTeam)) {
          _tmpTeam = null;
        } else {
          _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
        }
        final String _tmpStartDateTime;
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _tmpStartDateTime = null;
        } else {
          _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
        }
        final String _tmpRaceScheduledStartDateTime;
        if (_cursor.isNull(_cursorIndexOfRaceScheduledStartDateTime)) {
          _tmpRaceScheduledStartDateTime = null;
        } else {
          _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
        }
        final String _tmpRaceScheduledEndDateTime;
        if (_cursor.isNull(_cursorIndexOfRaceScheduledEndDateTime)) {
          _tmpRaceScheduledEndDateTime = null;
        } else {
          _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
        }
        final String _tmpTrackingPrivacy;
        if (_cursor.isNull(_cursorIndexOfTrackingPrivacy)) {
          _tmpTrackingPrivacy = null;
        } else {
          _tmpTrackingPrivacy = _cursor.getString(_cursorIndexOfTrackingPrivacy);
        }
        // Converts the stored integer flag back to a boolean through Converters.intToBool for each
        // row.
        final boolean _tmpTrackingPrivacyKeyValid;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrackingPrivacyKeyValid);
        _tmpTrackingPrivacyKeyValid = Converters.intToBool(_tmp_2);
        // Built with the same 60 positional arguments as the single-row reads, in table column
        // order.
        _item = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime,_tmpTrackingPrivacy,_tmpTrackingPrivacyKeyValid);
        // Items are appended in cursor order. Because the SQL has no ORDER BY, callers should not
        // rely on any particular order of rows.
        _result.add(_item);
      }
      // A new ArrayList is built on every call, so callers can modify it without affecting later
      // calls.
      return _result;
    } finally {
      // The cursor is closed first and the query object is released second, both in finally, so an
      // exception during mapping still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flow of every row for one meeting. It emits a new list after each committed change to
   * splitresults, including changes to other meetings' rows, because invalidation is tracked per
   * table.
   */
  @Override
  public Flow<List<SplitResultData>> getSplitResultsFlow(final String idMeeting) {
    final String _sql = "SELECT * FROM splitresults WHERE idMeeting = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idMeeting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idMeeting);
    }
    // The query is bound once before the Flow is built, and each re-run executes the same bound
    // arguments. The false flag means no transaction wraps the read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"splitresults"}, new Callable<List<SplitResultData>>() {
      @Override
      public List<SplitResultData> call() {
        // Each run opens its own cursor on the shared bound query and closes it before returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
          final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
          final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
          final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
          final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
          final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
          final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
          final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
          final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
          final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
          final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
          final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
          final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
          final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
          final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
          final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
          final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
          final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
          final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
          final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
          final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
          final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
          final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
          final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
          final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
          final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
          final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
          final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
          final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
          final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
          final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
          final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
          final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
          final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
          final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
          final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
          final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
          final int _cursorIndexOfTrackingPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacy");
          final int _cursorIndexOfTrackingPrivacyKeyValid = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacyKeyValid");
          // Capacity equals the row count, so a meeting with 12 stored results yields a list sized
          // for 12 before the loop starts.
          final List<SplitResultData> _result = new ArrayList<SplitResultData>(_cursor.getCount());
          // An empty result skips the loop and emits an empty list, not null, so collectors always
          // receive a list.
          while (_cursor.moveToNext()) {
            final SplitResultData _item;
            final String _tmpIdParticipant;
            if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
              _tmpIdParticipant = null;
            } else {
              _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            }
            final String _tmpIdMeeting;
            if (_cursor.isNull(_cursorIndexOfIdMeeting)) {
              _tmpIdMeeting = null;
            } else {
              _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
            }
            final String _tmpMeetingTitle;
            if (_cursor.isNull(_cursorIndexOfMeetingTitle)) {
              _tmpMeetingTitle = null;
            } else {
              _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
            }
            final Long _tmpMeetingDate;
            if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
              _tmpMeetingDate = null;
            } else {
              _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
            }
            final String _tmpIdRace;
            if (_cursor.isNull(_cursorIndexOfIdRace)) {
              _tmpIdRace = null;
            } else {
              _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
            }
            final String _tmpRaceTitle;
            if (_cursor.isNull(_cursorIndexOfRaceTitle)) {
              _tmpRaceTitle = null;
            } else {
              _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
            }
            final String _tmpIdEvent;
            if (_cursor.isNull(_cursorIndexOfIdEvent)) {
              _tmpIdEvent = null;
            } else {
              _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
            }
            final String _tmpEventKey;
            if (_cursor.isNull(_cursorIndexOfEventKey)) {
              _tmpEventKey = null;
            } else {
              _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
            }
            final String _tmpEventTitle;
            if (_cursor.isNull(_cursorIndexOfEventTitle)) {
              _tmpEventTitle = null;
            } else {
              _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            }
            final String _tmpStartNo;
            if (_cursor.isNull(_cursorIndexOfStartNo)) {
              _tmpStartNo = null;
            } else {
              _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
            }
            final String _tmpGimmick02;
            if (_cursor.isNull(_cursorIndexOfGimmick02)) {
              _tmpGimmick02 = null;
            } else {
              _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
            }
            final String _tmpFirstname;
            if (_cursor.isNull(_cursorIndexOfFirstname)) {
              _tmpFirstname = null;
            } else {
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            }
            final String _tmpLastname;
            if (_cursor.isNull(_cursorIndexOfLastname)) {
              _tmpLastname = null;
            } else {
              _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpAddressCity;
            if (_cursor.isNull(_cursorIndexOfAddressCity)) {
              _tmpAddressCity = null;
            } else {
              _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
            }
            final String _tmpAddressState;
            if (_cursor.isNull(_cursorIndexOfAddressState)) {
              _tmpAddressState = null;
            } else {
              _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
            }
            final String _tmpAddressCountry;
            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
              _tmpAddressCountry = null;
            } else {
              _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
            }
            final Integer _tmpBirthYear;
            if (_cursor.isNull(_cursorIndexOfBirthYear)) {
              _tmpBirthYear = null;
            } else {
              _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
            }
            final Long _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            final String _tmpAgeGroup;
            if (_cursor.isNull(_cursorIndexOfAgeGroup)) {
              _tmpAgeGroup = null;
            } else {
              _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
            }
            final Double _tmpFinishTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
              _tmpFinishTimeNetSeconds = null;
            } else {
              _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
            }
            final String _tmpFinishTimeNet;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNet)) {
              _tmpFinishTimeNet = null;
            } else {
              _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
            }
            final Double _tmpFinishTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
              _tmpFinishTimeGrossSeconds = null;
            } else {
              _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
            }
            final String _tmpFinishTimeGross;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGross)) {
              _tmpFinishTimeGross = null;
            } else {
              _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
            }
            final Integer _tmpPlaceNoSex;
            if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
              _tmpPlaceNoSex = null;
            } else {
              _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
            }
            final Integer _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
            }
            final Integer _tmpPlaceAgeGroup;
            if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
              _tmpPlaceAgeGroup = null;
            } else {
              _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
            }
            final String _tmpNationality;
            if (_cursor.isNull(_cursorIndexOfNationality)) {
              _tmpNationality = null;
            } else {
              _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final String _tmpClub;
            if (_cursor.isNull(_cursorIndexOfClub)) {
              _tmpClub = null;
            } else {
              _tmpClub = _cursor.getString(_cursorIndexOfClub);
            }
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            // The split text of the current row is read here and converted to a list right after.
            final List<Split> _tmpSplits;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSplits)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSplits);
            }
            _tmpSplits = Converters.stringToSplitList(_tmp);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpDisqual;
            if (_cursor.isNull(_cursorIndexOfDisqual)) {
              _tmpDisqual = null;
            } else {
              _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final Double _tmpStartTimeSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
              _tmpStartTimeSeconds = null;
            } else {
              _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
            }
            final String _tmpStartTimeNet;
            if (_cursor.isNull(_cursorIndexOfStartTimeNet)) {
              _tmpStartTimeNet = null;
            } else {
              _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
            }
            final Double _tmpStartTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
              _tmpStartTimeNetSeconds = null;
            } else {
              _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
            }
            final String _tmpStartTimeGross;
            if (_cursor.isNull(_cursorIndexOfStartTimeGross)) {
              _tmpStartTimeGross = null;
            } else {
              _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
            }
            final Double _tmpStartTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
              _tmpStartTimeGrossSeconds = null;
            } else {
              _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
            }
            final String _tmpEstimatedFinishTime;
            if (_cursor.isNull(_cursorIndexOfEstimatedFinishTime)) {
              _tmpEstimatedFinishTime = null;
            } else {
              _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
            }
            // No isNull check, because the field is a primitive double that the insert adapter
            // always fills.
            final double _tmpEstimatedKm;
            _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
            final Double _tmpEstimatedValidUntilKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
              _tmpEstimatedValidUntilKm = null;
            } else {
              _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
            }
            final Double _tmpEstimatedMetersH;
            if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
              _tmpEstimatedMetersH = null;
            } else {
              _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
            }
            final String _tmpEstimatedPosDateTimeLastChange;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosDateTimeLastChange)) {
              _tmpEstimatedPosDateTimeLastChange = null;
            } else {
              _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
            }
            final String _tmpEstimatedPosSource;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosSource)) {
              _tmpEstimatedPosSource = null;
            } else {
              _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
            }
            final Double _tmpTotalKmPerHour;
            if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
              _tmpTotalKmPerHour = null;
            } else {
              _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
            }
            final List<String> _tmpAdditionalFields;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAdditionalFields)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
            }
            _tmpAdditionalFields = Converters.stringToListString(_tmp_1);
            final String _tmpIdTrack;
            if (_cursor.isNull(_cursorIndexOfIdTrack)) {
              _tmpIdTrack = null;
            } else {
              _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
            }
            final String _tmpIdPerson;
            if (_cursor.isNull(_cursorIndexOfIdPerson)) {
              _tmpIdPerson = null;
            } else {
              _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
            }
            final Double _tmpRounds;
            if (_cursor.isNull(_cursorIndexOfRounds)) {
              _tmpRounds = null;
            } else {
              _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpDisplayNameShort;
            if (_cursor.isNull(_cursorIndexOfDisplayNameShort)) {
              _tmpDisplayNameShort = null;
            } else {
              _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
            }
            final String _tmpStartGroup;
            if (_cursor.isNull(_cursorIndexOfStartGroup)) {
              _tmpStartGroup = null;
            } else {
              _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
            }
            final String _tmpTeam;
            if (_cursor.isNull(_cursorIndexOfTeam)) {
              _tmpTeam = null;
            } else {
              _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
            }
            final String _tmpStartDateTime;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmpStartDateTime = null;
            } else {
              _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            final String _tmpRaceScheduledStartDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledStartDateTime)) {
              _tmpRaceScheduledStartDateTime = null;
            } else {
              _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
            }
            final String _tmpRaceScheduledEndDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledEndDateTime)) {
              _tmpRaceScheduledEndDateTime = null;
            } else {
              _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
            }
            final String _tmpTrackingPrivacy;
            if (_cursor.isNull(_cursorIndexOfTrackingPrivacy)) {
              _tmpTrackingPrivacy = null;
            } else {
              _tmpTrackingPrivacy = _cursor.getString(_cursorIndexOfTrackingPrivacy);
            }
            // Rebuilt through Converters.intToBool, the inverse of the encoding used on write.
            final boolean _tmpTrackingPrivacyKeyValid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTrackingPrivacyKeyValid);
            _tmpTrackingPrivacyKeyValid = Converters.intToBool(_tmp_2);
            _item = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime,_tmpTrackingPrivacy,_tmpTrackingPrivacyKeyValid);
            // Appended in cursor order. The SQL has no ORDER BY, so the order within an emission
            // is not guaranteed.
            _result.add(_item);
          }
          // Each emission is a fresh list, so a collector can keep an earlier list without it
          // changing underneath.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when this Callable is finalized, since the Flow may run
      // it again before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of every row for one meeting, recomputed after each change to splitresults while it
   * has active observers.
   */
  @Override
  public LiveData<List<SplitResultData>> getSplitResultsLiveData(final String idMeeting) {
    final String _sql = "SELECT * FROM splitresults WHERE idMeeting = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idMeeting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idMeeting);
    }
    // Room runs the Callable on its query executor whenever an observer becomes active or the
    // table changes, and delivers each resulting list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"splitresults"}, false, new Callable<List<SplitResultData>>() {
      @Override
      public List<SplitResultData> call() {
        // The cursor is read in place and closed in finally after all rows have been mapped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
          final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
          final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
          final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
          final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
          final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
          final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
          final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
          final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
          final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
          final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
          final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
          final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
          final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
          final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
          final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
          final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
          final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
          final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
          final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
          final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
          final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
          final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
          final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
          final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
          final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
          final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
          final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
          final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
          final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
          final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
          final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
          final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
          final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
          final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
          final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
          final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
          final int _cursorIndexOfTrackingPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacy");
          final int _cursorIndexOfTrackingPrivacyKeyValid = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingPrivacyKeyValid");
          // The list is presized from the row count, so an empty meeting produces a list of
          // capacity 0.
          final List<SplitResultData> _result = new ArrayList<SplitResultData>(_cursor.getCount());
          // Walks every row from the first to the last; an empty cursor leaves the list empty.
          while (_cursor.moveToNext()) {
            final SplitResultData _item;
            final String _tmpIdParticipant;
            if (_cursor.isNull(_cursorIndexOfIdParticipant)) {
              _tmpIdParticipant = null;
            } else {
              _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            }
            final String _tmpIdMeeting;
            if (_cursor.isNull(_cursorIndexOfIdMeeting)) {
              _tmpIdMeeting = null;
            } else {
              _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
            }
            final String _tmpMeetingTitle;
            if (_cursor.isNull(_cursorIndexOfMeetingTitle)) {
              _tmpMeetingTitle = null;
            } else {
              _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
            }
            final Long _tmpMeetingDate;
            if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
              _tmpMeetingDate = null;
            } else {
              _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
            }
            final String _tmpIdRace;
            if (_cursor.isNull(_cursorIndexOfIdRace)) {
              _tmpIdRace = null;
            } else {
              _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
            }
            final String _tmpRaceTitle;
            if (_cursor.isNull(_cursorIndexOfRaceTitle)) {
              _tmpRaceTitle = null;
            } else {
              _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
            }
            final String _tmpIdEvent;
            if (_cursor.isNull(_cursorIndexOfIdEvent)) {
              _tmpIdEvent = null;
            } else {
              _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
            }
            final String _tmpEventKey;
            if (_cursor.isNull(_cursorIndexOfEventKey)) {
              _tmpEventKey = null;
            } else {
              _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
            }
            final String _tmpEventTitle;
            if (_cursor.isNull(_cursorIndexOfEventTitle)) {
              _tmpEventTitle = null;
            } else {
              _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            }
            final String _tmpStartNo;
            if (_cursor.isNull(_cursorIndexOfStartNo)) {
              _tmpStartNo = null;
            } else {
              _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
            }
            final String _tmpGimmick02;
            if (_cursor.isNull(_cursorIndexOfGimmick02)) {
              _tmpGimmick02 = null;
            } else {
              _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
            }
            final String _tmpFirstname;
            if (_cursor.isNull(_cursorIndexOfFirstname)) {
              _tmpFirstname = null;
            } else {
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            }
            final String _tmpLastname;
            if (_cursor.isNull(_cursorIndexOfLastname)) {
              _tmpLastname = null;
            } else {
              _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpAddressCity;
            if (_cursor.isNull(_cursorIndexOfAddressCity)) {
              _tmpAddressCity = null;
            } else {
              _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
            }
            final String _tmpAddressState;
            if (_cursor.isNull(_cursorIndexOfAddressState)) {
              _tmpAddressState = null;
            } else {
              _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
            }
            final String _tmpAddressCountry;
            if (_cursor.isNull(_cursorIndexOfAddressCountry)) {
              _tmpAddressCountry = null;
            } else {
              _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
            }
            final Integer _tmpBirthYear;
            if (_cursor.isNull(_cursorIndexOfBirthYear)) {
              _tmpBirthYear = null;
            } else {
              _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
            }
            final Long _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            final String _tmpAgeGroup;
            if (_cursor.isNull(_cursorIndexOfAgeGroup)) {
              _tmpAgeGroup = null;
            } else {
              _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
            }
            final Double _tmpFinishTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
              _tmpFinishTimeNetSeconds = null;
            } else {
              _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
            }
            final String _tmpFinishTimeNet;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNet)) {
              _tmpFinishTimeNet = null;
            } else {
              _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
            }
            final Double _tmpFinishTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
              _tmpFinishTimeGrossSeconds = null;
            } else {
              _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
            }
            final String _tmpFinishTimeGross;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGross)) {
              _tmpFinishTimeGross = null;
            } else {
              _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
            }
            final Integer _tmpPlaceNoSex;
            if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
              _tmpPlaceNoSex = null;
            } else {
              _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
            }
            final Integer _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
            }
            final Integer _tmpPlaceAgeGroup;
            if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
              _tmpPlaceAgeGroup = null;
            } else {
              _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
            }
            final String _tmpNationality;
            if (_cursor.isNull(_cursorIndexOfNationality)) {
              _tmpNationality = null;
            } else {
              _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final String _tmpClub;
            if (_cursor.isNull(_cursorIndexOfClub)) {
              _tmpClub = null;
            } else {
              _tmpClub = _cursor.getString(_cursorIndexOfClub);
            }
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            // The split text is read, then converted into a Split list for this row.
            final List<Split> _tmpSplits;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSplits)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSplits);
            }
            _tmpSplits = Converters.stringToSplitList(_tmp);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpDisqual;
            if (_cursor.isNull(_cursorIndexOfDisqual)) {
              _tmpDisqual = null;
            } else {
              _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final Double _tmpStartTimeSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
              _tmpStartTimeSeconds = null;
            } else {
              _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
            }
            final String _tmpStartTimeNet;
            if (_cursor.isNull(_cursorIndexOfStartTimeNet)) {
              _tmpStartTimeNet = null;
            } else {
              _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
            }
            final Double _tmpStartTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
              _tmpStartTimeNetSeconds = null;
            } else {
              _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
            }
            final String _tmpStartTimeGross;
            if (_cursor.isNull(_cursorIndexOfStartTimeGross)) {
              _tmpStartTimeGross = null;
            } else {
              _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
            }
            final Double _tmpStartTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
              _tmpStartTimeGrossSeconds = null;
            } else {
              _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
            }
            final String _tmpEstimatedFinishTime;
            if (_cursor.isNull(_cursorIndexOfEstimatedFinishTime)) {
              _tmpEstimatedFinishTime = null;
            } else {
              _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
            }
            // Read as a primitive double without a null check; the insert adapter never stores
            // NULL here.
            final double _tmpEstimatedKm;
            _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
            final Double _tmpEstimatedValidUntilKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
              _tmpEstimatedValidUntilKm = null;
            } else {
              _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
            }
            final Double _tmpEstimatedMetersH;
            if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
              _tmpEstimatedMetersH = null;
            } else {
              _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
            }
            final String _tmpEstimatedPosDateTimeLastChange;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosDateTimeLastChange)) {
              _tmpEstimatedPosDateTimeLastChange = null;
            } else {
              _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
            }
            final String _tmpEstimatedPosSource;
            if (_cursor.isNull(_cursorIndexOfEstimatedPosSource)) {
              _tmpEstimatedPosSource = null;
            } else {
              _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
            }
            final Double _tmpTotalKmPerHour;
            if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
              _tmpTotalKmPerHour = null;
            } else {
              _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
            }
            final List<String> _tmpAdditionalFields;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAdditionalFields)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
            }
            _tmpAdditionalFields = Converters.stringToListString(_tmp_1);
            final String _tmpIdTrack;
            if (_cursor.isNull(_cursorIndexOfIdTrack)) {
              _tmpIdTrack = null;
            } else {
              _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
            }
            final String _tmpIdPerson;
            if (_cursor.isNull(_cursorIndexOfIdPerson)) {
              _tmpIdPerson = null;
            } else {
              _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
            }
            final Double _tmpRounds;
            if (_cursor.isNull(_cursorIndexOfRounds)) {
              _tmpRounds = null;
            } else {
              _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpDisplayNameShort;
            if (_cursor.isNull(_cursorIndexOfDisplayNameShort)) {
              _tmpDisplayNameShort = null;
            } else {
              _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
            }
            final String _tmpStartGroup;
            if (_cursor.isNull(_cursorIndexOfStartGroup)) {
              _tmpStartGroup = null;
            } else {
              _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
            }
            final String _tmpTeam;
            if (_cursor.isNull(_cursorIndexOfTeam)) {
              _tmpTeam = null;
            } else {
              _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
            }
            final String _tmpStartDateTime;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmpStartDateTime = null;
            } else {
              _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            final String _tmpRaceScheduledStartDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledStartDateTime)) {
              _tmpRaceScheduledStartDateTime = null;
            } else {
              _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
            }
            final String _tmpRaceScheduledEndDateTime;
            if (_cursor.isNull(_cursorIndexOfRaceScheduledEndDateTime)) {
              _tmpRaceScheduledEndDateTime = null;
            } else {
              _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
            }
            final String _tmpTrackingPrivacy;
            if (_cursor.isNull(_cursorIndexOfTrackingPrivacy)) {
              _tmpTrackingPrivacy = null;
            } else {
              _tmpTrackingPrivacy = _cursor.getString(_cursorIndexOfTrackingPrivacy);
            }
            // Converts the stored integer flag to a boolean with Converters.intToBool.
            final boolean _tmpTrackingPrivacyKeyValid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTrackingPrivacyKeyValid);
            _tmpTrackingPrivacyKeyValid = Converters.intToBool(_tmp_2);
            _item = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime,_tmpTrackingPrivacy,_tmpTrackingPrivacyKeyValid);
            // Rows are appended in the order the cursor returns them, which the SQL does not fix.
            _result.add(_item);
          }
          // Each recomputation hands observers a new list instance, so a list they already
          // received is not mutated.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the Callable is garbage-collected, after which it can no
      // longer be re-run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads only the eventKey column for one meeting and participant, on the calling thread. It
   * returns null both when no row matches and when the matching row stores NULL, so callers cannot
   * tell those two cases apart from the result.
   */
  @Override
  public String getEventKey(final String idMeeting, final String idParticipant) {
    // Only one column is selected, so it is always at index 0 and no name lookup is needed.
    final String _sql = "SELECT eventKey FROM splitresults WHERE idMeeting = ? AND idParticipant = ?";
    // The pooled query is sized for two arguments, matching the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idMeeting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idMeeting);
    }
    // idParticipant fills slot 2. For getEventKey("m1", "p7") the query runs as idMeeting = 'm1'
    // AND idParticipant = 'p7'.
    _argIndex = 2;
    if (idParticipant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idParticipant);
    }
    // Checked after binding and before the query opens a cursor, so the misuse case fails without
    // reading any data.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      // If several rows match the pair, only the first is read, and without an ORDER BY which one
      // comes first is not fixed.
      if (_cursor.moveToFirst()) {
        // A NULL eventKey becomes null instead of whatever getString would return for a NULL
        // value.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // With no matching row the result is also null, the same as for a stored NULL.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, and both happen even if
      // reading the value throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The empty list means no provided type converter instances have to be supplied for this class;
   * the Converters methods used above are called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
