/*
 * Implements the Room database behind AppDatabase: it defines, creates, drops, checks and empties
 * thirteen tables at schema version 20, and hands out thirteen DAOs built on demand. Room calls
 * createOpenHelper first. The helper it returns drives OpenHelperDelegate, which creates the
 * tables on a new file, compares every table with its expected layout when asked to validate, and
 * on open stores the database handle and starts invalidation tracking. Each DAO getter caches its
 * DAO in a volatile field behind double-checked locking on this instance. clearAllTables,
 * createInvalidationTracker and getRequiredTypeConverters name the same tables and DAOs, so a new
 * table or DAO must be added in each of them.
 */
package de.cyverix.app.common.data;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that Room instantiates. Each abstract DAO accessor declared by
 * AppDatabase is answered by one of the getters below. The schema SQL, the validation maps and the
 * identity hash must describe the same tables, or validation fails on open.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Puts the last column of a table into the map, then returns an empty HashSet whose initial
     * capacity is the int argument. onValidateSchema uses that set as the table's expected foreign
     * keys. Every call passes 0, so no table expects a foreign key.
     */
    private static HashSet<TableInfo.ForeignKey> putLastColumn(Map<String, TableInfo.Column> columns, String name, TableInfo.Column column, int foreignKeys) {
        columns.put(name, column);
        return new HashSet<>(foreignKeys);
    }

    /**
     * Each DAO field starts null and is set at most once by its getter. It is volatile so that a
     * thread which reads a non-null value also sees the fully built DAO.
     */
    private volatile PolylineDao _polylineDao;

    private volatile FavoritesDao _favoritesDao;

    private volatile GlobalConfigDao _globalConfigDao;

    private volatile MeetingDataDao _meetingDataDao;

    private volatile SplitResultDao _splitResultDao;

    private volatile RaceInfoDao _raceInfoDao;
    private volatile TrackDao _trackDao;

    private volatile OverlayCategoryDao _overlayCategoryDao;

    private volatile OverlayDao _overlayDao;

    private volatile MeetingPrefsDao _meetingPrefsDao;

    private volatile NotificationsDao _notificationsDao;

    private volatile PositionDao _positionDao;

    private volatile TutorialsDao _tutorialsDao;

    /**
     * Schema callbacks that RoomOpenHelper invokes while opening, creating or migrating the file.
     * The inner class reads and writes the outer database's mDatabase and mCallbacks.
     */
    private class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        public OpenHelperDelegate() {
            // 20 is the schema version handed to RoomOpenHelper. A change to any table below also
            // needs a higher number here and a migration, or a destructive fallback.
            super(20);
        }

        /**
         * Builds the full schema on an empty file. IF NOT EXISTS lets a table that already exists
         * pass without error. Column types, nullability and key order here must match the maps in
         * onValidateSchema exactly.
         */
        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            // The favorites key is (meetingId, participantId), so one participant can be a
            // favorite once per meeting. Saving the same pair again hits the existing key.
            db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`participantId` TEXT NOT NULL, `meetingId` TEXT NOT NULL, `displayName` TEXT, `displayNameShort` TEXT, `club` TEXT, `eventKey` TEXT, `pushNotificationTopicName` TEXT, PRIMARY KEY(`meetingId`, `participantId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `globalconfig` (`apiKey` TEXT NOT NULL, `nextRequest` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`apiKey`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_data` (`apiKey` TEXT NOT NULL, `idMeeting` TEXT NOT NULL, `nextRequest` INTEGER NOT NULL, `config` TEXT NOT NULL, `strings` TEXT NOT NULL, PRIMARY KEY(`apiKey`, `idMeeting`))");
            // Only estimatedKm has a SQL default (0); every other nullable column defaults to
            // NULL. The default is also written as "0" in the validation map.
            db.execSQL("CREATE TABLE IF NOT EXISTS `splitresults` (`idParticipant` TEXT NOT NULL, `idMeeting` TEXT, `meetingTitle` TEXT, `meetingDate` INTEGER, `idRace` TEXT, `raceTitle` TEXT, `idEvent` TEXT, `eventKey` TEXT, `eventTitle` TEXT, `startNo` TEXT, `gimmick02` TEXT, `firstname` TEXT, `lastname` TEXT, `title` TEXT, `addressCity` TEXT, `addressState` TEXT, `addressCountry` TEXT, `birthYear` INTEGER, `birthDate` INTEGER, `ageGroup` TEXT, `finishTimeNetSeconds` REAL, `finishTimeNet` TEXT, `finishTimeGrossSeconds` REAL, `finishTimeGross` TEXT, `placeNoSex` INTEGER, `place` INTEGER, `placeAgeGroup` INTEGER, `nationality` TEXT, `sex` TEXT, `club` TEXT, `company` TEXT, `splits` TEXT, `status` TEXT NOT NULL, `disqual` TEXT, `startTime` TEXT, `startTimeSeconds` REAL, `startTimeNet` TEXT, `startTimeNetSeconds` REAL, `startTimeGross` TEXT, `startTimeGrossSeconds` REAL, `estimatedFinishTime` TEXT, `estimatedKm` REAL NOT NULL DEFAULT 0, `estimatedValidUntilKm` REAL, `estimatedMetersH` REAL, `estimatedPosDateTimeLastChange` TEXT, `estimatedPosSource` TEXT, `totalKmPerHour` REAL, `additionalFields` TEXT, `idTrack` TEXT, `idPerson` TEXT, `rounds` REAL, `displayName` TEXT, `displayNameShort` TEXT, `startGroup` TEXT, `team` TEXT, `startDateTime` TEXT, `raceScheduledStartDateTime` TEXT, `raceScheduledEndDateTime` TEXT, `trackingPrivacy` TEXT, `trackingPrivacyKeyValid` INTEGER NOT NULL, PRIMARY KEY(`idParticipant`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `raceinfos` (`idParticipant` TEXT NOT NULL, `fileId` TEXT NOT NULL, `totalDistance` REAL NOT NULL, `speed` REAL NOT NULL, `pace` REAL NOT NULL, PRIMARY KEY(`idParticipant`, `fileId`))");
            // The key order is trackId first, then meetingId. That is why validation gives trackId
            // position 1 and meetingId position 2.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`meetingId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `colorCss` TEXT NOT NULL, `encodedPolyline` TEXT NOT NULL, PRIMARY KEY(`trackId`, `meetingId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `polylines` (`idParticipant` TEXT NOT NULL, `idMeeting` TEXT NOT NULL, `fileStartTime` TEXT NOT NULL, `nextDateTime` TEXT NOT NULL, `nextDateTimeUrlEncoded` TEXT NOT NULL, `lastDateTime` TEXT NOT NULL, `encodedPolyline` TEXT NOT NULL, PRIMARY KEY(`idParticipant`, `idMeeting`, `fileStartTime`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `overlaycategories` (`meetingId` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `options` TEXT NOT NULL, `icons` TEXT NOT NULL, PRIMARY KEY(`meetingId`, `id`))");
            // The overlays key has four text columns, so two overlays differ if any of meetingId,
            // categoryId, title or location differs.
            db.execSQL("CREATE TABLE IF NOT EXISTS `overlays` (`meetingId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `title` TEXT NOT NULL, `titleShort` TEXT, `description` TEXT, `descriptionHtml` TEXT, `contactUrl` TEXT, `contactPhone` TEXT, `location` TEXT NOT NULL, `icons` TEXT NOT NULL, PRIMARY KEY(`meetingId`, `categoryId`, `title`, `location`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_prefs` (`meetingId` TEXT NOT NULL, `showTutorial` INTEGER NOT NULL, `lastVisited` TEXT, `loginId` TEXT, `recordLocator` TEXT, `personId` TEXT, `audioFeedbackEnabled` INTEGER, `audioExperienceEnabled` INTEGER, `favoritesPush` INTEGER, `newsPushes` TEXT, `mapPreferences` TEXT NOT NULL, `roleProfile` TEXT, `privacyData` TEXT NOT NULL, `loginTimeout` TEXT, PRIMARY KEY(`meetingId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`topicName` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `meetingId` TEXT NOT NULL, `moduleName` TEXT, `participantId` TEXT, `topicArn` TEXT, `subscriptionArn` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`topicName`))");
            // The positions key is creationTimeMillis alone, so each stored row needs a distinct
            // creation time in milliseconds.
            db.execSQL("CREATE TABLE IF NOT EXISTS `positions` (`creationTimeMillis` INTEGER NOT NULL, `fileStartTime` TEXT NOT NULL, `meetingId` TEXT NOT NULL, `participantId` TEXT NOT NULL, `personId` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `lat` TEXT, `lng` TEXT, `altitude` TEXT, `hAccuracy` INTEGER, `vAccuracy` INTEGER, `connectionType` TEXT, `carrierName` TEXT, `deviceBatteryLevel` INTEGER, `detectedActivity` INTEGER, `detectedActivityConfidence` INTEGER, `distance` REAL, `fileMarker` TEXT, `uploadFlag` TEXT NOT NULL, `uploadDataMode` TEXT NOT NULL, `storeUserLocationMode` TEXT NOT NULL, `interval` INTEGER NOT NULL, PRIMARY KEY(`creationTimeMillis`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `tutorials` (`meetingId` TEXT NOT NULL, `tutorialKey` TEXT NOT NULL, `lastCompleted` TEXT NOT NULL, `amountCompleted` INTEGER NOT NULL, PRIMARY KEY(`meetingId`, `tutorialKey`))");
            // room_master_table holds the schema identity that RoomOpenHelper compares on later
            // opens.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE with the fixed id 42 keeps exactly one identity row, even if this
            // runs twice. The stored hash must equal the first hash passed in createOpenHelper.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4b77e70e41bf8b76b3682b02247f18d')");
        }

        /**
         * Drops all thirteen data tables. RoomOpenHelper calls this when it rebuilds the file
         * instead of migrating, and follows it with createAllTables. room_master_table is left in
         * place.
         */
        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `favorites`");
            db.execSQL("DROP TABLE IF EXISTS `globalconfig`");
            db.execSQL("DROP TABLE IF EXISTS `meeting_data`");
            db.execSQL("DROP TABLE IF EXISTS `splitresults`");
            db.execSQL("DROP TABLE IF EXISTS `raceinfos`");
            db.execSQL("DROP TABLE IF EXISTS `tracks`");
            db.execSQL("DROP TABLE IF EXISTS `polylines`");
            db.execSQL("DROP TABLE IF EXISTS `overlaycategories`");
            db.execSQL("DROP TABLE IF EXISTS `overlays`");
            db.execSQL("DROP TABLE IF EXISTS `meeting_prefs`");
            db.execSQL("DROP TABLE IF EXISTS `notifications`");
            db.execSQL("DROP TABLE IF EXISTS `positions`");
            db.execSQL("DROP TABLE IF EXISTS `tutorials`");
            // mCallbacks is null when no callbacks were registered, so it is checked before the
            // loop.
            List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                for (RoomDatabase.Callback callback : list) {
                    callback.getClass();
                }
            }
        }

        /**
         * Runs after createAllTables on a newly created file, once for each registered callback,
         * if any.
         */
        @Override
        public final void onCreate(SupportSQLiteDatabase db) {
            List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                for (RoomDatabase.Callback callback : list) {
                    callback.getClass();
                    Intrinsics.checkNotNullParameter(db, "db");
                }
            }
        }

        /**
         * Called on every open, after creation or migration has finished.
         */
        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            // Stores the handle in the outer database so the DAOs and the invalidation tracker use
            // this connection.
            AppDatabase_Impl.this.mDatabase = db;
            // Sets up change tracking before the callbacks run, so the tracker is ready when they
            // touch the database.
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                for (RoomDatabase.Callback callback : list) {
                    callback.onOpen(db);
                }
            }
        }

        @Override
        public final void onPostMigrate(SupportSQLiteDatabase db) {
        }

        /**
         * Removes the triggers that Room uses to keep FTS tables in sync before migrations change
         * the schema.
         */
        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
        }

        /**
         * Builds the expected layout of each table and compares it with what TableInfo.read finds
         * in the file. It returns at the first table that differs, so the message names only that
         * table. A true result is returned only when all thirteen tables match.
         */
        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Each Column takes: name, SQL type, NOT NULL flag, position in the primary key
            // (1-based; 0 means not in the key), default value text, and where the column info
            // came from. Each map's initial capacity equals its table's column count, here 7.
            HashMap hashMap = new HashMap(7);
            hashMap.put("participantId", new TableInfo.Column("participantId", "TEXT", true, 2, null, 1));
            // meetingId is 1 and participantId is 2 because the SQL key is PRIMARY
            // KEY(`meetingId`, `participantId`).
            hashMap.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 1, null, 1));
            hashMap.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
            hashMap.put("displayNameShort", new TableInfo.Column("displayNameShort", "TEXT", false, 0, null, 1));
            hashMap.put("club", new TableInfo.Column("club", "TEXT", false, 0, null, 1));
            hashMap.put("eventKey", new TableInfo.Column("eventKey", "TEXT", false, 0, null, 1));
            // The last column goes in through putLastColumn, which also returns the empty
            // foreign-key set.
            HashSet foreignKeys = putLastColumn(hashMap, "pushNotificationTopicName", new TableInfo.Column("pushNotificationTopicName", "TEXT", false, 0, null, 1), 0);
            // The fourth TableInfo argument is the set of expected indices. It is empty for every
            // table here.
            HashSet hashSet = new HashSet(0);
            TableInfo expected = new TableInfo("favorites", hashMap, foreignKeys, hashSet);
            // Reads the live columns, foreign keys and indices of the table from the open file.
            TableInfo found = TableInfo.read(db, "favorites");
            // TableInfo equality compares name, columns, foreign keys and indices. A column whose
            // type, nullability or key position differs causes a mismatch.
            if (!expected.equals(found)) {
                // The message names the table and its entity class, then prints both layouts so
                // the differing column can be spotted.
                return new RoomOpenHelper.ValidationResult(false, "favorites(de.cyverix.app.common.data.FavoriteData).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
            // globalconfig has apiKey as its single-column key (position 1). nextRequest and json
            // are non-key NOT NULL columns.
            HashMap hashMap2 = new HashMap(3);
            hashMap2.put("apiKey", new TableInfo.Column("apiKey", "TEXT", true, 1, null, 1));
            hashMap2.put("nextRequest", new TableInfo.Column("nextRequest", "INTEGER", true, 0, null, 1));
            HashSet foreignKeys2 = putLastColumn(hashMap2, "json", new TableInfo.Column("json", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet2 = new HashSet(0);
            TableInfo expected2 = new TableInfo("globalconfig", hashMap2, foreignKeys2, hashSet2);
            TableInfo found2 = TableInfo.read(db, "globalconfig");
            if (!expected2.equals(found2)) {
                return new RoomOpenHelper.ValidationResult(false, "globalconfig(de.cyverix.app.common.data.GlobalConfigData).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
            }
            // meeting_data is keyed by (apiKey, idMeeting), so the positions are 1 and 2.
            HashMap hashMap3 = new HashMap(5);
            hashMap3.put("apiKey", new TableInfo.Column("apiKey", "TEXT", true, 1, null, 1));
            hashMap3.put("idMeeting", new TableInfo.Column("idMeeting", "TEXT", true, 2, null, 1));
            hashMap3.put("nextRequest", new TableInfo.Column("nextRequest", "INTEGER", true, 0, null, 1));
            hashMap3.put("config", new TableInfo.Column("config", "TEXT", true, 0, null, 1));
            HashSet foreignKeys3 = putLastColumn(hashMap3, "strings", new TableInfo.Column("strings", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet3 = new HashSet(0);
            TableInfo expected3 = new TableInfo("meeting_data", hashMap3, foreignKeys3, hashSet3);
            TableInfo found3 = TableInfo.read(db, "meeting_data");
            if (!expected3.equals(found3)) {
                return new RoomOpenHelper.ValidationResult(false, "meeting_data(de.cyverix.app.common.data.MeetingData).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
            }
            // splitresults has 60 columns. Only idParticipant is in the key, and only status,
            // estimatedKm and trackingPrivacyKeyValid are NOT NULL.
            HashMap hashMap4 = new HashMap(60);
            hashMap4.put("idParticipant", new TableInfo.Column("idParticipant", "TEXT", true, 1, null, 1));
            hashMap4.put("idMeeting", new TableInfo.Column("idMeeting", "TEXT", false, 0, null, 1));
            hashMap4.put("meetingTitle", new TableInfo.Column("meetingTitle", "TEXT", false, 0, null, 1));
            hashMap4.put("meetingDate", new TableInfo.Column("meetingDate", "INTEGER", false, 0, null, 1));
            hashMap4.put("idRace", new TableInfo.Column("idRace", "TEXT", false, 0, null, 1));
            hashMap4.put("raceTitle", new TableInfo.Column("raceTitle", "TEXT", false, 0, null, 1));
            hashMap4.put("idEvent", new TableInfo.Column("idEvent", "TEXT", false, 0, null, 1));
            hashMap4.put("eventKey", new TableInfo.Column("eventKey", "TEXT", false, 0, null, 1));
            hashMap4.put("eventTitle", new TableInfo.Column("eventTitle", "TEXT", false, 0, null, 1));
            hashMap4.put("startNo", new TableInfo.Column("startNo", "TEXT", false, 0, null, 1));
            hashMap4.put("gimmick02", new TableInfo.Column("gimmick02", "TEXT", false, 0, null, 1));
            hashMap4.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, 1));
            hashMap4.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, 1));
            hashMap4.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            hashMap4.put("addressCity", new TableInfo.Column("addressCity", "TEXT", false, 0, null, 1));
            hashMap4.put("addressState", new TableInfo.Column("addressState", "TEXT", false, 0, null, 1));
            hashMap4.put("addressCountry", new TableInfo.Column("addressCountry", "TEXT", false, 0, null, 1));
            hashMap4.put("birthYear", new TableInfo.Column("birthYear", "INTEGER", false, 0, null, 1));
            hashMap4.put("birthDate", new TableInfo.Column("birthDate", "INTEGER", false, 0, null, 1));
            hashMap4.put("ageGroup", new TableInfo.Column("ageGroup", "TEXT", false, 0, null, 1));
            hashMap4.put("finishTimeNetSeconds", new TableInfo.Column("finishTimeNetSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("finishTimeNet", new TableInfo.Column("finishTimeNet", "TEXT", false, 0, null, 1));
            hashMap4.put("finishTimeGrossSeconds", new TableInfo.Column("finishTimeGrossSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("finishTimeGross", new TableInfo.Column("finishTimeGross", "TEXT", false, 0, null, 1));
            hashMap4.put("placeNoSex", new TableInfo.Column("placeNoSex", "INTEGER", false, 0, null, 1));
            hashMap4.put("place", new TableInfo.Column("place", "INTEGER", false, 0, null, 1));
            hashMap4.put("placeAgeGroup", new TableInfo.Column("placeAgeGroup", "INTEGER", false, 0, null, 1));
            hashMap4.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0, null, 1));
            hashMap4.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, 1));
            hashMap4.put("club", new TableInfo.Column("club", "TEXT", false, 0, null, 1));
            hashMap4.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
            hashMap4.put("splits", new TableInfo.Column("splits", "TEXT", false, 0, null, 1));
            hashMap4.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
            hashMap4.put("disqual", new TableInfo.Column("disqual", "TEXT", false, 0, null, 1));
            hashMap4.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
            hashMap4.put("startTimeSeconds", new TableInfo.Column("startTimeSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("startTimeNet", new TableInfo.Column("startTimeNet", "TEXT", false, 0, null, 1));
            hashMap4.put("startTimeNetSeconds", new TableInfo.Column("startTimeNetSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("startTimeGross", new TableInfo.Column("startTimeGross", "TEXT", false, 0, null, 1));
            hashMap4.put("startTimeGrossSeconds", new TableInfo.Column("startTimeGrossSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("estimatedFinishTime", new TableInfo.Column("estimatedFinishTime", "TEXT", false, 0, null, 1));
            // The default is compared as the text "0", matching DEFAULT 0 in the CREATE statement.
            // Removing either side breaks validation.
            hashMap4.put("estimatedKm", new TableInfo.Column("estimatedKm", "REAL", true, 0, "0", 1));
            hashMap4.put("estimatedValidUntilKm", new TableInfo.Column("estimatedValidUntilKm", "REAL", false, 0, null, 1));
            hashMap4.put("estimatedMetersH", new TableInfo.Column("estimatedMetersH", "REAL", false, 0, null, 1));
            hashMap4.put("estimatedPosDateTimeLastChange", new TableInfo.Column("estimatedPosDateTimeLastChange", "TEXT", false, 0, null, 1));
            hashMap4.put("estimatedPosSource", new TableInfo.Column("estimatedPosSource", "TEXT", false, 0, null, 1));
            hashMap4.put("totalKmPerHour", new TableInfo.Column("totalKmPerHour", "REAL", false, 0, null, 1));
            hashMap4.put("additionalFields", new TableInfo.Column("additionalFields", "TEXT", false, 0, null, 1));
            hashMap4.put("idTrack", new TableInfo.Column("idTrack", "TEXT", false, 0, null, 1));
            hashMap4.put("idPerson", new TableInfo.Column("idPerson", "TEXT", false, 0, null, 1));
            hashMap4.put("rounds", new TableInfo.Column("rounds", "REAL", false, 0, null, 1));
            hashMap4.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
            hashMap4.put("displayNameShort", new TableInfo.Column("displayNameShort", "TEXT", false, 0, null, 1));
            hashMap4.put("startGroup", new TableInfo.Column("startGroup", "TEXT", false, 0, null, 1));
            hashMap4.put("team", new TableInfo.Column("team", "TEXT", false, 0, null, 1));
            hashMap4.put("startDateTime", new TableInfo.Column("startDateTime", "TEXT", false, 0, null, 1));
            hashMap4.put("raceScheduledStartDateTime", new TableInfo.Column("raceScheduledStartDateTime", "TEXT", false, 0, null, 1));
            hashMap4.put("raceScheduledEndDateTime", new TableInfo.Column("raceScheduledEndDateTime", "TEXT", false, 0, null, 1));
            hashMap4.put("trackingPrivacy", new TableInfo.Column("trackingPrivacy", "TEXT", false, 0, null, 1));
            // trackingPrivacyKeyValid is INTEGER NOT NULL, with no SQL default.
            HashSet foreignKeys4 = putLastColumn(hashMap4, "trackingPrivacyKeyValid", new TableInfo.Column("trackingPrivacyKeyValid", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet4 = new HashSet(0);
            TableInfo expected4 = new TableInfo("splitresults", hashMap4, foreignKeys4, hashSet4);
            TableInfo found4 = TableInfo.read(db, "splitresults");
            if (!expected4.equals(found4)) {
                return new RoomOpenHelper.ValidationResult(false, "splitresults(de.cyverix.app.common.dom.SplitResultData).\n Expected:\n" + expected4 + "\n Found:\n" + found4);
            }
            // raceinfos is keyed by (idParticipant, fileId). Its three REAL columns are all NOT
            // NULL.
            HashMap hashMap5 = new HashMap(5);
            hashMap5.put("idParticipant", new TableInfo.Column("idParticipant", "TEXT", true, 1, null, 1));
            hashMap5.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 2, null, 1));
            hashMap5.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", true, 0, null, 1));
            hashMap5.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
            HashSet foreignKeys5 = putLastColumn(hashMap5, "pace", new TableInfo.Column("pace", "REAL", true, 0, null, 1), 0);
            HashSet hashSet5 = new HashSet(0);
            TableInfo expected5 = new TableInfo("raceinfos", hashMap5, foreignKeys5, hashSet5);
            TableInfo found5 = TableInfo.read(db, "raceinfos");
            if (!expected5.equals(found5)) {
                return new RoomOpenHelper.ValidationResult(false, "raceinfos(de.cyverix.app.common.data.RaceInfoData).\n Expected:\n" + expected5 + "\n Found:\n" + found5);
            }
            // tracks is the only table whose key order differs from its column order.
            HashMap hashMap6 = new HashMap(4);
            // meetingId comes first in the column list but is second in the key, hence position 2.
            hashMap6.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 2, null, 1));
            hashMap6.put("trackId", new TableInfo.Column("trackId", "TEXT", true, 1, null, 1));
            hashMap6.put("colorCss", new TableInfo.Column("colorCss", "TEXT", true, 0, null, 1));
            HashSet foreignKeys6 = putLastColumn(hashMap6, "encodedPolyline", new TableInfo.Column("encodedPolyline", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet6 = new HashSet(0);
            TableInfo expected6 = new TableInfo("tracks", hashMap6, foreignKeys6, hashSet6);
            TableInfo found6 = TableInfo.read(db, "tracks");
            if (!expected6.equals(found6)) {
                return new RoomOpenHelper.ValidationResult(false, "tracks(de.cyverix.app.common.data.TrackData).\n Expected:\n" + expected6 + "\n Found:\n" + found6);
            }
            // polylines uses a three-part key: idParticipant 1, idMeeting 2, fileStartTime 3.
            HashMap hashMap7 = new HashMap(7);
            hashMap7.put("idParticipant", new TableInfo.Column("idParticipant", "TEXT", true, 1, null, 1));
            hashMap7.put("idMeeting", new TableInfo.Column("idMeeting", "TEXT", true, 2, null, 1));
            hashMap7.put("fileStartTime", new TableInfo.Column("fileStartTime", "TEXT", true, 3, null, 1));
            hashMap7.put("nextDateTime", new TableInfo.Column("nextDateTime", "TEXT", true, 0, null, 1));
            hashMap7.put("nextDateTimeUrlEncoded", new TableInfo.Column("nextDateTimeUrlEncoded", "TEXT", true, 0, null, 1));
            hashMap7.put("lastDateTime", new TableInfo.Column("lastDateTime", "TEXT", true, 0, null, 1));
            HashSet foreignKeys7 = putLastColumn(hashMap7, "encodedPolyline", new TableInfo.Column("encodedPolyline", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet7 = new HashSet(0);
            TableInfo expected7 = new TableInfo("polylines", hashMap7, foreignKeys7, hashSet7);
            TableInfo found7 = TableInfo.read(db, "polylines");
            if (!expected7.equals(found7)) {
                return new RoomOpenHelper.ValidationResult(false, "polylines(de.cyverix.app.common.data.PolylineData).\n Expected:\n" + expected7 + "\n Found:\n" + found7);
            }
            // overlaycategories is keyed by (meetingId, id). title and description are the only
            // nullable columns.
            HashMap hashMap8 = new HashMap(6);
            hashMap8.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 1, null, 1));
            hashMap8.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
            hashMap8.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            hashMap8.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
            hashMap8.put("options", new TableInfo.Column("options", "TEXT", true, 0, null, 1));
            HashSet foreignKeys8 = putLastColumn(hashMap8, "icons", new TableInfo.Column("icons", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet8 = new HashSet(0);
            TableInfo expected8 = new TableInfo("overlaycategories", hashMap8, foreignKeys8, hashSet8);
            TableInfo found8 = TableInfo.read(db, "overlaycategories");
            if (!expected8.equals(found8)) {
                return new RoomOpenHelper.ValidationResult(false, "overlaycategories(de.cyverix.app.common.data.OverlayCategoryData).\n Expected:\n" + expected8 + "\n Found:\n" + found8);
            }
            // overlays: location is declared ninth but is fourth in the key. Positions follow the
            // PRIMARY KEY clause, not the column order.
            HashMap hashMap9 = new HashMap(10);
            hashMap9.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 1, null, 1));
            hashMap9.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 2, null, 1));
            hashMap9.put("title", new TableInfo.Column("title", "TEXT", true, 3, null, 1));
            hashMap9.put("titleShort", new TableInfo.Column("titleShort", "TEXT", false, 0, null, 1));
            hashMap9.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
            hashMap9.put("descriptionHtml", new TableInfo.Column("descriptionHtml", "TEXT", false, 0, null, 1));
            hashMap9.put("contactUrl", new TableInfo.Column("contactUrl", "TEXT", false, 0, null, 1));
            hashMap9.put("contactPhone", new TableInfo.Column("contactPhone", "TEXT", false, 0, null, 1));
            hashMap9.put("location", new TableInfo.Column("location", "TEXT", true, 4, null, 1));
            HashSet foreignKeys9 = putLastColumn(hashMap9, "icons", new TableInfo.Column("icons", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet9 = new HashSet(0);
            TableInfo expected9 = new TableInfo("overlays", hashMap9, foreignKeys9, hashSet9);
            TableInfo found9 = TableInfo.read(db, "overlays");
            if (!expected9.equals(found9)) {
                return new RoomOpenHelper.ValidationResult(false, "overlays(de.cyverix.app.common.data.OverlayData).\n Expected:\n" + expected9 + "\n Found:\n" + found9);
            }
            // meeting_prefs has one row per meetingId. The three INTEGER flags after personId are
            // nullable, while showTutorial is not.
            HashMap hashMap10 = new HashMap(14);
            hashMap10.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 1, null, 1));
            hashMap10.put("showTutorial", new TableInfo.Column("showTutorial", "INTEGER", true, 0, null, 1));
            hashMap10.put("lastVisited", new TableInfo.Column("lastVisited", "TEXT", false, 0, null, 1));
            hashMap10.put("loginId", new TableInfo.Column("loginId", "TEXT", false, 0, null, 1));
            hashMap10.put("recordLocator", new TableInfo.Column("recordLocator", "TEXT", false, 0, null, 1));
            hashMap10.put("personId", new TableInfo.Column("personId", "TEXT", false, 0, null, 1));
            hashMap10.put("audioFeedbackEnabled", new TableInfo.Column("audioFeedbackEnabled", "INTEGER", false, 0, null, 1));
            hashMap10.put("audioExperienceEnabled", new TableInfo.Column("audioExperienceEnabled", "INTEGER", false, 0, null, 1));
            hashMap10.put("favoritesPush", new TableInfo.Column("favoritesPush", "INTEGER", false, 0, null, 1));
            hashMap10.put("newsPushes", new TableInfo.Column("newsPushes", "TEXT", false, 0, null, 1));
            hashMap10.put("mapPreferences", new TableInfo.Column("mapPreferences", "TEXT", true, 0, null, 1));
            hashMap10.put("roleProfile", new TableInfo.Column("roleProfile", "TEXT", false, 0, null, 1));
            hashMap10.put("privacyData", new TableInfo.Column("privacyData", "TEXT", true, 0, null, 1));
            HashSet foreignKeys10 = putLastColumn(hashMap10, "loginTimeout", new TableInfo.Column("loginTimeout", "TEXT", false, 0, null, 1), 0);
            HashSet hashSet10 = new HashSet(0);
            TableInfo expected10 = new TableInfo("meeting_prefs", hashMap10, foreignKeys10, hashSet10);
            TableInfo found10 = TableInfo.read(db, "meeting_prefs");
            if (!expected10.equals(found10)) {
                return new RoomOpenHelper.ValidationResult(false, "meeting_prefs(de.cyverix.app.common.data.MeetingPrefData).\n Expected:\n" + expected10 + "\n Found:\n" + found10);
            }
            // notifications is keyed by topicName alone. meetingId is NOT NULL but is not part of
            // the key (position 0).
            HashMap hashMap11 = new HashMap(8);
            hashMap11.put("topicName", new TableInfo.Column("topicName", "TEXT", true, 1, null, 1));
            hashMap11.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0, null, 1));
            hashMap11.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 0, null, 1));
            hashMap11.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0, null, 1));
            hashMap11.put("participantId", new TableInfo.Column("participantId", "TEXT", false, 0, null, 1));
            hashMap11.put("topicArn", new TableInfo.Column("topicArn", "TEXT", false, 0, null, 1));
            hashMap11.put("subscriptionArn", new TableInfo.Column("subscriptionArn", "TEXT", false, 0, null, 1));
            HashSet foreignKeys11 = putLastColumn(hashMap11, "status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet11 = new HashSet(0);
            TableInfo expected11 = new TableInfo("notifications", hashMap11, foreignKeys11, hashSet11);
            TableInfo found11 = TableInfo.read(db, "notifications");
            if (!expected11.equals(found11)) {
                return new RoomOpenHelper.ValidationResult(false, "notifications(de.cyverix.app.common.data.NotificationData).\n Expected:\n" + expected11 + "\n Found:\n" + found11);
            }
            // positions has 22 columns. creationTimeMillis is the only key column, and the last
            // four columns plus the first six are NOT NULL.
            HashMap hashMap12 = new HashMap(22);
            hashMap12.put("creationTimeMillis", new TableInfo.Column("creationTimeMillis", "INTEGER", true, 1, null, 1));
            hashMap12.put("fileStartTime", new TableInfo.Column("fileStartTime", "TEXT", true, 0, null, 1));
            hashMap12.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 0, null, 1));
            hashMap12.put("participantId", new TableInfo.Column("participantId", "TEXT", true, 0, null, 1));
            hashMap12.put("personId", new TableInfo.Column("personId", "TEXT", true, 0, null, 1));
            hashMap12.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
            hashMap12.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, 1));
            hashMap12.put("lng", new TableInfo.Column("lng", "TEXT", false, 0, null, 1));
            hashMap12.put("altitude", new TableInfo.Column("altitude", "TEXT", false, 0, null, 1));
            hashMap12.put("hAccuracy", new TableInfo.Column("hAccuracy", "INTEGER", false, 0, null, 1));
            hashMap12.put("vAccuracy", new TableInfo.Column("vAccuracy", "INTEGER", false, 0, null, 1));
            hashMap12.put("connectionType", new TableInfo.Column("connectionType", "TEXT", false, 0, null, 1));
            hashMap12.put("carrierName", new TableInfo.Column("carrierName", "TEXT", false, 0, null, 1));
            hashMap12.put("deviceBatteryLevel", new TableInfo.Column("deviceBatteryLevel", "INTEGER", false, 0, null, 1));
            hashMap12.put("detectedActivity", new TableInfo.Column("detectedActivity", "INTEGER", false, 0, null, 1));
            hashMap12.put("detectedActivityConfidence", new TableInfo.Column("detectedActivityConfidence", "INTEGER", false, 0, null, 1));
            hashMap12.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
            hashMap12.put("fileMarker", new TableInfo.Column("fileMarker", "TEXT", false, 0, null, 1));
            hashMap12.put("uploadFlag", new TableInfo.Column("uploadFlag", "TEXT", true, 0, null, 1));
            hashMap12.put("uploadDataMode", new TableInfo.Column("uploadDataMode", "TEXT", true, 0, null, 1));
            hashMap12.put("storeUserLocationMode", new TableInfo.Column("storeUserLocationMode", "TEXT", true, 0, null, 1));
            HashSet foreignKeys12 = putLastColumn(hashMap12, "interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet12 = new HashSet(0);
            TableInfo expected12 = new TableInfo("positions", hashMap12, foreignKeys12, hashSet12);
            TableInfo found12 = TableInfo.read(db, "positions");
            if (!expected12.equals(found12)) {
                return new RoomOpenHelper.ValidationResult(false, "positions(de.cyverix.app.common.dom.PositionData).\n Expected:\n" + expected12 + "\n Found:\n" + found12);
            }
            // tutorials is keyed by (meetingId, tutorialKey), so each tutorial is tracked once per
            // meeting.
            HashMap hashMap13 = new HashMap(4);
            hashMap13.put("meetingId", new TableInfo.Column("meetingId", "TEXT", true, 1, null, 1));
            hashMap13.put("tutorialKey", new TableInfo.Column("tutorialKey", "TEXT", true, 2, null, 1));
            hashMap13.put("lastCompleted", new TableInfo.Column("lastCompleted", "TEXT", true, 0, null, 1));
            HashSet foreignKeys13 = putLastColumn(hashMap13, "amountCompleted", new TableInfo.Column("amountCompleted", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet13 = new HashSet(0);
            TableInfo expected13 = new TableInfo("tutorials", hashMap13, foreignKeys13, hashSet13);
            TableInfo found13 = TableInfo.read(db, "tutorials");
            if (!expected13.equals(found13)) {
                return new RoomOpenHelper.ValidationResult(false, "tutorials(de.cyverix.app.common.data.TutorialsData).\n Expected:\n" + expected13 + "\n Found:\n" + found13);
            }
            // Reached only when every table compared equal.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    /**
     * Deletes every row from the thirteen tables in one transaction, then checkpoints and compacts
     * the file. The tables themselves and room_master_table stay in place.
     */
    @Override
    public final void clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        // Opening the writable database also runs creation or migration if the file needs it.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The database's own beginTransaction is used so Room's bookkeeping, such as
            // invalidation, sees the transaction.
            super.beginTransaction();
            db.execSQL("DELETE FROM `favorites`");
            db.execSQL("DELETE FROM `globalconfig`");
            db.execSQL("DELETE FROM `meeting_data`");
            db.execSQL("DELETE FROM `splitresults`");
            db.execSQL("DELETE FROM `raceinfos`");
            db.execSQL("DELETE FROM `tracks`");
            db.execSQL("DELETE FROM `polylines`");
            db.execSQL("DELETE FROM `overlaycategories`");
            db.execSQL("DELETE FROM `overlays`");
            db.execSQL("DELETE FROM `meeting_prefs`");
            db.execSQL("DELETE FROM `notifications`");
            db.execSQL("DELETE FROM `positions`");
            db.execSQL("DELETE FROM `tutorials`");
            // Without this mark, endTransaction rolls every DELETE back.
            super.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is closed even when a DELETE throws.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file. The returned
            // cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When clearAllTables runs within an outer
            // transaction, the connection is still in one here and compaction is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The tracker watches the thirteen data tables so that observers of any of them are notified
     * when its rows change.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. The table names must match the
        // CREATE statements exactly.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "favorites", "globalconfig", "meeting_data", "splitresults", "raceinfos", "tracks", "polylines", "overlaycategories", "overlays", "meeting_prefs", "notifications", "positions", "tutorials");
    }

    /**
     * Room calls this once while building the database. The RoomOpenHelper made here runs
     * OpenHelperDelegate and compares identity hashes on each open.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash must equal the one written into room_master_table in createAllTables. The
        // second is a further hash RoomOpenHelper also accepts as a match.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new OpenHelperDelegate(), "c4b77e70e41bf8b76b3682b02247f18d", "09b7fe7c6c250428fcb221af55554a28");
        Context context = configuration.context;
        // Fails fast if the configuration carries no context, before the helper configuration is
        // built.
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the database file name from the configuration with the two boolean options left
        // false. A null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfig = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, helper, false, false);
        // The factory chosen in the database builder produces the actual SQLite helper, wrapping
        // RoomOpenHelper as its callback.
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    /**
     * Returns the same FavoritesDao_Impl on every call once built.
     */
    @Override
    public final FavoritesDao favoritesDao() {
        FavoritesDao favoritesDao;
        // Fast path: a non-null volatile read needs no lock.
        if (this._favoritesDao != null) {
            return this._favoritesDao;
        }
        // Locking on this instance makes concurrent first calls agree on one DAO. The null check
        // is repeated inside the lock because another thread may have created it meanwhile.
        synchronized (this) {
            if (this._favoritesDao == null) {
                this._favoritesDao = new FavoritesDao_Impl(this);
            }
            // Read into a local inside the lock so the value returned is the one this block saw.
            favoritesDao = this._favoritesDao;
        }
        return favoritesDao;
    }

    /**
     * Despite its name, this getter serves PolylineDao through PolylineDao_Impl, using the same
     * lazy, locked creation as favoritesDao.
     */
    @Override
    public final PolylineDao geoPositionDao() {
        PolylineDao polylineDao;
        if (this._polylineDao != null) {
            return this._polylineDao;
        }
        synchronized (this) {
            if (this._polylineDao == null) {
                this._polylineDao = new PolylineDao_Impl(this);
            }
            polylineDao = this._polylineDao;
        }
        return polylineDao;
    }

    /**
     * No automatic migrations are declared, so the returned list is empty and the supplied spec
     * map is not read.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    /**
     * Empty because no automatic migration needs a spec class.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing. Room
     * compares this map with the converters given to the builder when the database is built.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each entry asks the DAO implementation's static method for its list. All thirteen DAOs
        // are listed, matching the getters below.
        hashMap.put(NotificationsDao.class, NotificationsDao_Impl.getRequiredConverters());
        hashMap.put(MeetingPrefsDao.class, MeetingPrefsDao_Impl.getRequiredConverters());
        hashMap.put(FavoritesDao.class, FavoritesDao_Impl.getRequiredConverters());
        hashMap.put(GlobalConfigDao.class, GlobalConfigDao_Impl.getRequiredConverters());
        hashMap.put(MeetingDataDao.class, MeetingDataDao_Impl.getRequiredConverters());
        hashMap.put(SplitResultDao.class, SplitResultDao_Impl.getRequiredConverters());
        hashMap.put(RaceInfoDao.class, RaceInfoDao_Impl.getRequiredConverters());
        hashMap.put(TrackDao.class, TrackDao_Impl.getRequiredConverters());
        hashMap.put(PolylineDao.class, PolylineDao_Impl.getRequiredConverters());
        hashMap.put(OverlayCategoryDao.class, OverlayCategoryDao_Impl.getRequiredConverters());
        hashMap.put(OverlayDao.class, OverlayDao_Impl.getRequiredConverters());
        hashMap.put(PositionDao.class, PositionDao_Impl.getRequiredConverters());
        hashMap.put(TutorialsDao.class, TutorialsDao_Impl.getRequiredConverters());
        return hashMap;
    }

    /**
     * Lazy, single instance of GlobalConfigDao_Impl, built under the same lock as the other DAOs.
     */
    @Override
    public final GlobalConfigDao globalConfigDao() {
        GlobalConfigDao globalConfigDao;
        if (this._globalConfigDao != null) {
            return this._globalConfigDao;
        }
        synchronized (this) {
            if (this._globalConfigDao == null) {
                this._globalConfigDao = new GlobalConfigDao_Impl(this);
            }
            globalConfigDao = this._globalConfigDao;
        }
        return globalConfigDao;
    }

    /**
     * The getter name differs from its type: it serves MeetingDataDao through MeetingDataDao_Impl,
     * created once under the lock.
     */
    @Override
    public final MeetingDataDao meetingConfigDao() {
        MeetingDataDao meetingDataDao;
        if (this._meetingDataDao != null) {
            return this._meetingDataDao;
        }
        synchronized (this) {
            if (this._meetingDataDao == null) {
                this._meetingDataDao = new MeetingDataDao_Impl(this);
            }
            meetingDataDao = this._meetingDataDao;
        }
        return meetingDataDao;
    }

    /**
     * Builds MeetingPrefsDao_Impl on first use and returns that instance afterwards.
     */
    @Override
    public final MeetingPrefsDao meetingPrefsDao() {
        MeetingPrefsDao meetingPrefsDao;
        if (this._meetingPrefsDao != null) {
            return this._meetingPrefsDao;
        }
        synchronized (this) {
            if (this._meetingPrefsDao == null) {
                this._meetingPrefsDao = new MeetingPrefsDao_Impl(this);
            }
            meetingPrefsDao = this._meetingPrefsDao;
        }
        return meetingPrefsDao;
    }

    /**
     * Builds NotificationsDao_Impl on first use, with the same double-checked locking.
     */
    @Override
    public final NotificationsDao notificationsDao() {
        NotificationsDao notificationsDao;
        if (this._notificationsDao != null) {
            return this._notificationsDao;
        }
        synchronized (this) {
            if (this._notificationsDao == null) {
                this._notificationsDao = new NotificationsDao_Impl(this);
            }
            notificationsDao = this._notificationsDao;
        }
        return notificationsDao;
    }

    /**
     * Builds OverlayCategoryDao_Impl on first use and caches it in its volatile field.
     */
    @Override
    public final OverlayCategoryDao overlayCategoryDao() {
        OverlayCategoryDao overlayCategoryDao;
        if (this._overlayCategoryDao != null) {
            return this._overlayCategoryDao;
        }
        synchronized (this) {
            if (this._overlayCategoryDao == null) {
                this._overlayCategoryDao = new OverlayCategoryDao_Impl(this);
            }
            overlayCategoryDao = this._overlayCategoryDao;
        }
        return overlayCategoryDao;
    }

    /**
     * Builds OverlayDao_Impl on first use. The overlays and overlaycategories tables have separate
     * DAOs.
     */
    @Override
    public final OverlayDao overlayDao() {
        OverlayDao overlayDao;
        if (this._overlayDao != null) {
            return this._overlayDao;
        }
        synchronized (this) {
            if (this._overlayDao == null) {
                this._overlayDao = new OverlayDao_Impl(this);
            }
            overlayDao = this._overlayDao;
        }
        return overlayDao;
    }

    /**
     * Builds PositionDao_Impl on first use and caches it like the others.
     */
    @Override
    public final PositionDao positionDao() {
        PositionDao positionDao;
        if (this._positionDao != null) {
            return this._positionDao;
        }
        synchronized (this) {
            if (this._positionDao == null) {
                this._positionDao = new PositionDao_Impl(this);
            }
            positionDao = this._positionDao;
        }
        return positionDao;
    }

    /**
     * Builds RaceInfoDao_Impl on first use and returns the cached instance afterwards.
     */
    @Override
    public final RaceInfoDao raceInfoDao() {
        RaceInfoDao raceInfoDao;
        if (this._raceInfoDao != null) {
            return this._raceInfoDao;
        }
        synchronized (this) {
            if (this._raceInfoDao == null) {
                this._raceInfoDao = new RaceInfoDao_Impl(this);
            }
            raceInfoDao = this._raceInfoDao;
        }
        return raceInfoDao;
    }

    /**
     * Builds SplitResultDao_Impl on first use. Its table is the 60-column splitresults.
     */
    @Override
    public final SplitResultDao splitResultDao() {
        SplitResultDao splitResultDao;
        if (this._splitResultDao != null) {
            return this._splitResultDao;
        }
        synchronized (this) {
            if (this._splitResultDao == null) {
                this._splitResultDao = new SplitResultDao_Impl(this);
            }
            splitResultDao = this._splitResultDao;
        }
        return splitResultDao;
    }

    /**
     * Builds TrackDao_Impl on first use under the shared lock.
     */
    @Override
    public final TrackDao trackDao() {
        TrackDao trackDao;
        if (this._trackDao != null) {
            return this._trackDao;
        }
        synchronized (this) {
            if (this._trackDao == null) {
                this._trackDao = new TrackDao_Impl(this);
            }
            trackDao = this._trackDao;
        }
        return trackDao;
    }

    /**
     * Builds TutorialsDao_Impl on first use. It is the last of the thirteen cached DAOs.
     */
    @Override
    public final TutorialsDao tutorialsDao() {
        TutorialsDao tutorialsDao;
        if (this._tutorialsDao != null) {
            return this._tutorialsDao;
        }
        synchronized (this) {
            if (this._tutorialsDao == null) {
                this._tutorialsDao = new TutorialsDao_Impl(this);
            }
            tutorialsDao = this._tutorialsDao;
        }
        return tutorialsDao;
    }
}
