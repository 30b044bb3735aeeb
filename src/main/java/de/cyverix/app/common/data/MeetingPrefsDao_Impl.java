/*
 * Persists per-meeting preference rows in the meeting_prefs table through Room, mapping each
 * MeetingPrefData to fourteen columns and back. The constructor builds one insertion adapter and
 * one reusable statement per write query. Each write method binds its arguments, runs its
 * statement inside its own transaction and hands the statement back. Read methods bind a pooled
 * query, walk a cursor and convert stored text or integers through Converters into the entity's
 * types. One method returns a Flow that re-runs its query when the table changes, and every other
 * instance method first asserts that no suspending transaction is open.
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

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import org.joda.time.DateTime;

/**
 * Holds only the database handle and prebuilt statements. Each SharedSQLiteStatement hands out one
 * compiled statement at a time and compiles a fresh one when that statement is already in use.
 */
public final class MeetingPrefsDao_Impl implements MeetingPrefsDao {
  /**
   * Database that every statement, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities. Its INSERT OR REPLACE means a row whose key clashes with an existing
   * one replaces that row instead of failing, so insert also serves as an upsert.
   */
  private final EntityInsertionAdapter<MeetingPrefData> __insertionAdapterOfMeetingPrefData;

  /**
   * One prepared statement per write query below. Each is compiled from createQuery on acquire and
   * must be released after use so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Sets all four login columns at once, so passing nulls clears a stored login.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetLogin;

  /**
   * Clears expired logins for every meeting in a single statement, not per meeting.
   */
  private final SharedSQLiteStatement __preparedStmtOfPerformLoginTimeouts;

  private final SharedSQLiteStatement __preparedStmtOfSetTimingPush;

  private final SharedSQLiteStatement __preparedStmtOfSetNewsPushes;

  private final SharedSQLiteStatement __preparedStmtOfSetAudioExperience;

  private final SharedSQLiteStatement __preparedStmtOfSetAudioFeedback;

  private final SharedSQLiteStatement __preparedStmtOfSetRoleProfile;

  private final SharedSQLiteStatement __preparedStmtOfDisableTutorial;

  private final SharedSQLiteStatement __preparedStmtOfEnableTutorial;

  private final SharedSQLiteStatement __preparedStmtOfSetTrackingPrivacyData;

  private final SharedSQLiteStatement __preparedStmtOfSetLastVisited;

  public MeetingPrefsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeetingPrefData = new EntityInsertionAdapter<MeetingPrefData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 14 used in bind below, so adding a
        // column means changing both in step.
        return "INSERT OR REPLACE INTO `meeting_prefs` (`meetingId`,`showTutorial`,`lastVisited`,`loginId`,`recordLocator`,`personId`,`audioFeedbackEnabled`,`audioExperienceEnabled`,`favoritesPush`,`newsPushes`,`mapPreferences`,`roleProfile`,`privacyData`,`loginTimeout`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MeetingPrefData entity) {
        // Nullable strings bind SQL NULL rather than an empty string, so queries such as loginId
        // IS NOT NULL treat them as absent.
        if (entity.getMeetingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMeetingId());
        }
        // showTutorial always goes through bindLong, so this adapter never writes NULL into that
        // column.
        statement.bindLong(2, Converters.boolToInt(entity.getShowTutorial()));
        // Dates are stored as the text dateTimeToString returns. A null result binds NULL.
        final String _tmp = Converters.dateTimeToString(entity.getLastVisited());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getLoginId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLoginId());
        }
        if (entity.getRecordLocator() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecordLocator());
        }
        if (entity.getPersonId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPersonId());
        }
        // Boxed Booleans keep three states: null stays NULL, true becomes 1 and false becomes 0,
        // so "unset" stays distinct from "off". The two flags below follow the same steps.
        final Integer _tmp_1;
        if (entity.getAudioFeedbackEnabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getAudioFeedbackEnabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getAudioExperienceEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getAudioExperienceEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getFavoritesPush() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getFavoritesPush() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        // Maps and the privacy list are serialized to text by Converters. getByMeetingId must
        // parse them back with the matching string-to-value converter, so both sides have to agree
        // on the format.
        final String _tmp_4 = Converters.booleanMapToString(entity.getNewsPushes());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_4);
        }
        final String _tmp_5 = Converters.mutableMapToString(entity.getMapPreferences());
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        if (entity.getRoleProfile() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRoleProfile());
        }
        final String _tmp_6 = Converters.privacyDataListToString(entity.getPrivacyData());
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_6);
        }
        // loginTimeout is stored the same way as lastVisited so that performLoginTimeouts can
        // compare it against a current time converted by the same function.
        final String _tmp_7 = Converters.dateTimeToString(entity.getLoginTimeout());
        if (_tmp_7 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_7);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM meeting_prefs";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM meeting_prefs WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetLogin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE parameter is the fifth placeholder, which is why setLogin binds meetingId
        // last.
        final String _query = "UPDATE meeting_prefs SET loginId = ?, recordLocator = ?, personId = ?, loginTimeout = ? WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPerformLoginTimeouts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with a NULL loginTimeout never satisfy the comparison, so only meetings that had a
        // timeout are logged out. Each of those meetings also gets its tutorial turned back on.
        final String _query = "UPDATE meeting_prefs SET loginId = NULL, loginTimeout = NULL, showTutorial = 1 WHERE loginTimeout < ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTimingPush = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET favoritesPush = ? WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetNewsPushes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET newsPushes = ? WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAudioExperience = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET audioExperienceEnabled = ? WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAudioFeedback = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET audioFeedbackEnabled = ? WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetRoleProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET roleProfile = ? WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDisableTutorial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET showTutorial = 0 WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEnableTutorial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET showTutorial = 1 WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTrackingPrivacyData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET privacyData = ? WHERE meetingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetLastVisited = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE meeting_prefs SET lastVisited = ? WHERE meetingId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that insertAndReturnId reports for the written row. On a replace, the old
   * row is removed and the new one written inside the same transaction.
   */
  @Override
  public long insert(final MeetingPrefData autogenerate) {
    // Room rejects this blocking call while a suspending transaction is active on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMeetingPrefData.insertAndReturnId(autogenerate);
      // Marking success before endTransaction makes it commit. If insertAndReturnId throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row, whatever its login or tutorial state.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * A null meetingId binds NULL. Because meetingId = NULL is never true in SQL, no row is deleted
   * in that case.
   */
  @Override
  public void delete(final String meetingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (meetingId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, meetingId);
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
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Updates only a row that already exists. If no row has this meetingId, the UPDATE changes
   * nothing and creates nothing, so the row must be inserted first.
   */
  @Override
  public void setLogin(final String meetingId, final String loginId, final String recordLocator,
      final String personId, final DateTime loginTimeout) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLogin.acquire();
    // Binds follow the placeholder order in the query: loginId, recordLocator, personId,
    // loginTimeout, then meetingId.
    int _argIndex = 1;
    if (loginId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginId);
    }
    _argIndex = 2;
    if (recordLocator == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordLocator);
    }
    _argIndex = 3;
    if (personId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, personId);
    }
    _argIndex = 4;
    // A null loginTimeout stores NULL, which performLoginTimeouts never matches, so such a login
    // is never expired there.
    final String _tmp = Converters.dateTimeToString(loginTimeout);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 5;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetLogin.release(_stmt);
    }
  }

  /**
   * Compares the stored loginTimeout text against the converted current time with SQL <, so expiry
   * follows the ordering of the strings dateTimeToString produces. For example, a row whose
   * timeout string sorts before the current time's string loses its loginId and loginTimeout and
   * gets showTutorial = 1. Its recordLocator and personId are left as they were.
   */
  @Override
  public void performLoginTimeouts(final DateTime currentTimeWithoutOffset) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPerformLoginTimeouts.acquire();
    int _argIndex = 1;
    // If the time converts to null, NULL is bound and the comparison matches no row, so nothing is
    // cleared.
    final String _tmp = Converters.dateTimeToString(currentTimeWithoutOffset);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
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
      __preparedStmtOfPerformLoginTimeouts.release(_stmt);
    }
  }

  /**
   * Writes favoritesPush for one meeting. getAllMeetingIdsWithFavPush later selects the rows where
   * this column equals 1.
   */
  @Override
  public void setTimingPush(final String meetingId, final boolean value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTimingPush.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Converters.boolToInt(value));
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetTimingPush.release(_stmt);
    }
  }

  /**
   * Replaces the whole serialized map for the meeting. Entries are not merged with what was stored
   * before, so callers must pass the complete map.
   */
  @Override
  public void setNewsPushes(final String meetingId, final Map<String, Boolean> newsIdToEnabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNewsPushes.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.booleanMapToString(newsIdToEnabled);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetNewsPushes.release(_stmt);
    }
  }

  /**
   * Unlike the entity's boxed field, this setter takes a primitive boolean. It can turn the flag
   * on or off but can never reset the column to NULL.
   */
  @Override
  public void setAudioExperience(final String meetingId, final boolean value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAudioExperience.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Converters.boolToInt(value));
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetAudioExperience.release(_stmt);
    }
  }

  /**
   * Follows the same steps as setAudioExperience, but for audioFeedbackEnabled, which is column 7
   * of the insert.
   */
  @Override
  public void setAudioFeedback(final String meetingId, final boolean value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAudioFeedback.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Converters.boolToInt(value));
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetAudioFeedback.release(_stmt);
    }
  }

  /**
   * A null roleProfile clears the column for that meeting.
   */
  @Override
  public void setRoleProfile(final String meetingId, final String roleProfile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRoleProfile.acquire();
    int _argIndex = 1;
    if (roleProfile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roleProfile);
    }
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetRoleProfile.release(_stmt);
    }
  }

  /**
   * Writes a literal 0 into showTutorial, so meetingId is the only value bound.
   */
  @Override
  public void disableTutorial(final String meetingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDisableTutorial.acquire();
    if (meetingId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, meetingId);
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
      __preparedStmtOfDisableTutorial.release(_stmt);
    }
  }

  /**
   * performLoginTimeouts also sets this flag back to 1, for meetings whose login expired.
   */
  @Override
  public void enableTutorial(final String meetingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEnableTutorial.acquire();
    if (meetingId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, meetingId);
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
      __preparedStmtOfEnableTutorial.release(_stmt);
    }
  }

  /**
   * Replaces the stored privacy list with its serialized form. If the converter returns null, the
   * column is set to NULL.
   */
  @Override
  public void setTrackingPrivacyData(final String meetingId,
      final List<PrivacyData> privacyDataList) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTrackingPrivacyData.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.privacyDataListToString(privacyDataList);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetTrackingPrivacyData.release(_stmt);
    }
  }

  /**
   * Takes the timestamp already as text and binds it unchanged, without going through
   * dateTimeToString. The caller's string must sort the same way as the other stored values for
   * getMostRecentMeetingIds to order meetings correctly.
   */
  @Override
  public void setLastVisited(final String meetingId, final String dateTimeWithoutOffset) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastVisited.acquire();
    int _argIndex = 1;
    if (dateTimeWithoutOffset == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateTimeWithoutOffset);
    }
    _argIndex = 2;
    if (meetingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetingId);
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
      __preparedStmtOfSetLastVisited.release(_stmt);
    }
  }

  /**
   * Returns the first matching row mapped back into MeetingPrefData. It returns null when no row
   * matches, which includes every call with a null meetingId.
   */
  @Override
  public MeetingPrefData getByMeetingId(final String meetingId) {
    final String _sql = "SELECT * FROM meeting_prefs WHERE meetingId = ?";
    // RoomSQLiteQuery objects are pooled by argument count. This one is released in the finally
    // block after the cursor is closed.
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
      // Column positions are looked up by name because SELECT * returns the columns in table
      // order. A missing column throws rather than reading the wrong field.
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfShowTutorial = CursorUtil.getColumnIndexOrThrow(_cursor, "showTutorial");
      final int _cursorIndexOfLastVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisited");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "recordLocator");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfAudioFeedbackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFeedbackEnabled");
      final int _cursorIndexOfAudioExperienceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "audioExperienceEnabled");
      final int _cursorIndexOfFavoritesPush = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritesPush");
      final int _cursorIndexOfNewsPushes = CursorUtil.getColumnIndexOrThrow(_cursor, "newsPushes");
      final int _cursorIndexOfMapPreferences = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPreferences");
      final int _cursorIndexOfRoleProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "roleProfile");
      final int _cursorIndexOfPrivacyData = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyData");
      final int _cursorIndexOfLoginTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTimeout");
      final MeetingPrefData _result;
      // Only the first row is read; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpMeetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _tmpMeetingId = null;
        } else {
          _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        final boolean _tmpShowTutorial;
        final int _tmp;
        // showTutorial is read without an isNull check, which matches the insert side, where it is
        // always bound through bindLong.
        _tmp = _cursor.getInt(_cursorIndexOfShowTutorial);
        _tmpShowTutorial = Converters.intToBool(_tmp);
        final DateTime _tmpLastVisited;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastVisited)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLastVisited);
        }
        _tmpLastVisited = Converters.stringToDateTime(_tmp_1);
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        final String _tmpRecordLocator;
        if (_cursor.isNull(_cursorIndexOfRecordLocator)) {
          _tmpRecordLocator = null;
        } else {
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
        }
        final String _tmpPersonId;
        if (_cursor.isNull(_cursorIndexOfPersonId)) {
          _tmpPersonId = null;
        } else {
          _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
        }
        final Boolean _tmpAudioFeedbackEnabled;
        final Integer _tmp_2;
        // Nullable booleans are rebuilt from three states: NULL gives null, 0 gives false, and any
        // other integer gives true. So a stored 2 reads back as true.
        if (_cursor.isNull(_cursorIndexOfAudioFeedbackEnabled)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAudioFeedbackEnabled);
        }
        if (_tmp_2 == null) {
          _tmpAudioFeedbackEnabled = null;
        } else {
          _tmpAudioFeedbackEnabled = _tmp_2 != 0;
        }
        final Boolean _tmpAudioExperienceEnabled;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAudioExperienceEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAudioExperienceEnabled);
        }
        if (_tmp_3 == null) {
          _tmpAudioExperienceEnabled = null;
        } else {
          _tmpAudioExperienceEnabled = _tmp_3 != 0;
        }
        final Boolean _tmpFavoritesPush;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFavoritesPush)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfFavoritesPush);
        }
        if (_tmp_4 == null) {
          _tmpFavoritesPush = null;
        } else {
          _tmpFavoritesPush = _tmp_4 != 0;
        }
        final Map<String, Boolean> _tmpNewsPushes;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNewsPushes)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfNewsPushes);
        }
        // Null text is passed to the converters as null, and whatever they return for it becomes
        // the entity field.
        _tmpNewsPushes = Converters.stringToBooleanMap(_tmp_5);
        final Map<String, Object> _tmpMapPreferences;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMapPreferences)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMapPreferences);
        }
        _tmpMapPreferences = Converters.stringToMutableMap(_tmp_6);
        final String _tmpRoleProfile;
        if (_cursor.isNull(_cursorIndexOfRoleProfile)) {
          _tmpRoleProfile = null;
        } else {
          _tmpRoleProfile = _cursor.getString(_cursorIndexOfRoleProfile);
        }
        final List<PrivacyData> _tmpPrivacyData;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPrivacyData)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPrivacyData);
        }
        _tmpPrivacyData = Converters.stringToPrivacyDataList(_tmp_7);
        final DateTime _tmpLoginTimeout;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLoginTimeout)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfLoginTimeout);
        }
        _tmpLoginTimeout = Converters.stringToDateTime(_tmp_8);
        // The argument order follows the column order of the insert and must match the order of
        // the entity constructor's parameters.
        _result = new MeetingPrefData(_tmpMeetingId,_tmpShowTutorial,_tmpLastVisited,_tmpLoginId,_tmpRecordLocator,_tmpPersonId,_tmpAudioFeedbackEnabled,_tmpAudioExperienceEnabled,_tmpFavoritesPush,_tmpNewsPushes,_tmpMapPreferences,_tmpRoleProfile,_tmpPrivacyData,_tmpLoginTimeout);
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
   * Returns null both when the meeting has no row and when its loginId is NULL, so callers cannot
   * tell those two cases apart.
   */
  @Override
  public String getLoginId(final String meetingId) {
    final String _sql = "SELECT loginId FROM meeting_prefs WHERE meetingId = ?";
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
      final String _result;
      if (_cursor.moveToFirst()) {
        // The query selects a single column, so index 0 is loginId.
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
   * DISTINCT removes repeated ids. A row whose meetingId is NULL would still appear once, as a
   * null entry in the list.
   */
  @Override
  public List<String> getAllMeetingIdsWithLogin() {
    final String _sql = "SELECT DISTINCT meetingId FROM meeting_prefs WHERE loginId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // getCount sizes the list up front. moveToNext starts before the first row, so each row is
      // visited exactly once.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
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

  /**
   * The test favoritesPush = 1 excludes both 0 and NULL, so meetings whose flag was never set are
   * left out.
   */
  @Override
  public List<String> getAllMeetingIdsWithFavPush() {
    final String _sql = "SELECT DISTINCT meetingId FROM meeting_prefs WHERE favoritesPush = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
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

  /**
   * Returns null for a missing row or a NULL column. Otherwise it returns true for any nonzero
   * value and false for 0.
   */
  @Override
  public Boolean getTimingPush(final String meetingId) {
    final String _sql = "SELECT favoritesPush FROM meeting_prefs WHERE meetingId = ?";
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
      final Boolean _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
   * The query is bound once here and reused by every emission. The Flow emits the current
   * favoritesPush value when collected, and again whenever Room reports a change to meeting_prefs.
   */
  @Override
  public Flow<Boolean> getTimingPushFlow(final String meetingId) {
    final String _sql = "SELECT favoritesPush FROM meeting_prefs WHERE meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    // false runs each re-query outside a transaction. The table list tells Room's invalidation
    // tracker which changes should trigger a re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"meeting_prefs"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, so the bound query stays usable for the next emission.
          _cursor.close();
        }
      }

      // The shared query is released only when the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs a caller-built query and converts the first column of the first row with
   * intToMessageTypeEnum, returning null when there are no rows. The caller owns the query object,
   * and it is not released here.
   */
  @Override
  public Object getByRawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final Object _result;
      if (_cursor.moveToFirst()) {
        // getInt reads the column as an integer, so the query must select a numeric value in its
        // first column.
        final int _tmp = _cursor.getInt(0);
        _result = Converters.intToMessageTypeEnum(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the same steps as getByRawQuery: it executes the given query through a cursor, outside
   * any transaction opened by this class, and returns the converted first value.
   */
  @Override
  public Object setByRawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final Object _result;
      if (_cursor.moveToFirst()) {
        final int _tmp = _cursor.getInt(0);
        _result = Converters.intToMessageTypeEnum(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no converter classes for Room to supply. Converters is reached here only through
   * static-style calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Orders by the stored lastVisited text in descending order and skips meetings that were never
   * visited. For example, with limit 3 and five visited rows, the three with the greatest
   * lastVisited strings come back, largest first.
   */
  @Override
  public List<String> getMostRecentMeetingIds(final int limit) {
    final String _sql = "SELECT meetingId FROM meeting_prefs WHERE lastVisited IS NOT NULL ORDER BY lastVisited DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no upper bound, so a negative limit returns every visited
    // meeting. A limit of 0 returns an empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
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
}
