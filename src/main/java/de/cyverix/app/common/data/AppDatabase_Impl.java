package de.cyverix.app.common.data;

import ab.k_2;

import android.content.Context;

import androidx.camera.core.j0_2;
import androidx.room.e;
import androidx.room.l_2;
import androidx.room.t_2;
import androidx.room.u_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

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

    private class OpenHelperDelegate extends u_2.a_2 {
        public OpenHelperDelegate() {
            super(20);
        }

        @Override
        public final void createAllTables(f2.b_2 db) {
            db.o("CREATE TABLE IF NOT EXISTS `favorites` (`participantId` TEXT NOT NULL, `meetingId` TEXT NOT NULL, `displayName` TEXT, `displayNameShort` TEXT, `club` TEXT, `eventKey` TEXT, `pushNotificationTopicName` TEXT, PRIMARY KEY(`meetingId`, `participantId`))");
            db.o("CREATE TABLE IF NOT EXISTS `globalconfig` (`apiKey` TEXT NOT NULL, `nextRequest` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`apiKey`))");
            db.o("CREATE TABLE IF NOT EXISTS `meeting_data` (`apiKey` TEXT NOT NULL, `idMeeting` TEXT NOT NULL, `nextRequest` INTEGER NOT NULL, `config` TEXT NOT NULL, `strings` TEXT NOT NULL, PRIMARY KEY(`apiKey`, `idMeeting`))");
            db.o("CREATE TABLE IF NOT EXISTS `splitresults` (`idParticipant` TEXT NOT NULL, `idMeeting` TEXT, `meetingTitle` TEXT, `meetingDate` INTEGER, `idRace` TEXT, `raceTitle` TEXT, `idEvent` TEXT, `eventKey` TEXT, `eventTitle` TEXT, `startNo` TEXT, `gimmick02` TEXT, `firstname` TEXT, `lastname` TEXT, `title` TEXT, `addressCity` TEXT, `addressState` TEXT, `addressCountry` TEXT, `birthYear` INTEGER, `birthDate` INTEGER, `ageGroup` TEXT, `finishTimeNetSeconds` REAL, `finishTimeNet` TEXT, `finishTimeGrossSeconds` REAL, `finishTimeGross` TEXT, `placeNoSex` INTEGER, `place` INTEGER, `placeAgeGroup` INTEGER, `nationality` TEXT, `sex` TEXT, `club` TEXT, `company` TEXT, `splits` TEXT, `status` TEXT NOT NULL, `disqual` TEXT, `startTime` TEXT, `startTimeSeconds` REAL, `startTimeNet` TEXT, `startTimeNetSeconds` REAL, `startTimeGross` TEXT, `startTimeGrossSeconds` REAL, `estimatedFinishTime` TEXT, `estimatedKm` REAL NOT NULL DEFAULT 0, `estimatedValidUntilKm` REAL, `estimatedMetersH` REAL, `estimatedPosDateTimeLastChange` TEXT, `estimatedPosSource` TEXT, `totalKmPerHour` REAL, `additionalFields` TEXT, `idTrack` TEXT, `idPerson` TEXT, `rounds` REAL, `displayName` TEXT, `displayNameShort` TEXT, `startGroup` TEXT, `team` TEXT, `startDateTime` TEXT, `raceScheduledStartDateTime` TEXT, `raceScheduledEndDateTime` TEXT, `trackingPrivacy` TEXT, `trackingPrivacyKeyValid` INTEGER NOT NULL, PRIMARY KEY(`idParticipant`))");
            db.o("CREATE TABLE IF NOT EXISTS `raceinfos` (`idParticipant` TEXT NOT NULL, `fileId` TEXT NOT NULL, `totalDistance` REAL NOT NULL, `speed` REAL NOT NULL, `pace` REAL NOT NULL, PRIMARY KEY(`idParticipant`, `fileId`))");
            db.o("CREATE TABLE IF NOT EXISTS `tracks` (`meetingId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `colorCss` TEXT NOT NULL, `encodedPolyline` TEXT NOT NULL, PRIMARY KEY(`trackId`, `meetingId`))");
            db.o("CREATE TABLE IF NOT EXISTS `polylines` (`idParticipant` TEXT NOT NULL, `idMeeting` TEXT NOT NULL, `fileStartTime` TEXT NOT NULL, `nextDateTime` TEXT NOT NULL, `nextDateTimeUrlEncoded` TEXT NOT NULL, `lastDateTime` TEXT NOT NULL, `encodedPolyline` TEXT NOT NULL, PRIMARY KEY(`idParticipant`, `idMeeting`, `fileStartTime`))");
            db.o("CREATE TABLE IF NOT EXISTS `overlaycategories` (`meetingId` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `options` TEXT NOT NULL, `icons` TEXT NOT NULL, PRIMARY KEY(`meetingId`, `id`))");
            db.o("CREATE TABLE IF NOT EXISTS `overlays` (`meetingId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `title` TEXT NOT NULL, `titleShort` TEXT, `description` TEXT, `descriptionHtml` TEXT, `contactUrl` TEXT, `contactPhone` TEXT, `location` TEXT NOT NULL, `icons` TEXT NOT NULL, PRIMARY KEY(`meetingId`, `categoryId`, `title`, `location`))");
            db.o("CREATE TABLE IF NOT EXISTS `meeting_prefs` (`meetingId` TEXT NOT NULL, `showTutorial` INTEGER NOT NULL, `lastVisited` TEXT, `loginId` TEXT, `recordLocator` TEXT, `personId` TEXT, `audioFeedbackEnabled` INTEGER, `audioExperienceEnabled` INTEGER, `favoritesPush` INTEGER, `newsPushes` TEXT, `mapPreferences` TEXT NOT NULL, `roleProfile` TEXT, `privacyData` TEXT NOT NULL, `loginTimeout` TEXT, PRIMARY KEY(`meetingId`))");
            db.o("CREATE TABLE IF NOT EXISTS `notifications` (`topicName` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `meetingId` TEXT NOT NULL, `moduleName` TEXT, `participantId` TEXT, `topicArn` TEXT, `subscriptionArn` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`topicName`))");
            db.o("CREATE TABLE IF NOT EXISTS `positions` (`creationTimeMillis` INTEGER NOT NULL, `fileStartTime` TEXT NOT NULL, `meetingId` TEXT NOT NULL, `participantId` TEXT NOT NULL, `personId` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `lat` TEXT, `lng` TEXT, `altitude` TEXT, `hAccuracy` INTEGER, `vAccuracy` INTEGER, `connectionType` TEXT, `carrierName` TEXT, `deviceBatteryLevel` INTEGER, `detectedActivity` INTEGER, `detectedActivityConfidence` INTEGER, `distance` REAL, `fileMarker` TEXT, `uploadFlag` TEXT NOT NULL, `uploadDataMode` TEXT NOT NULL, `storeUserLocationMode` TEXT NOT NULL, `interval` INTEGER NOT NULL, PRIMARY KEY(`creationTimeMillis`))");
            db.o("CREATE TABLE IF NOT EXISTS `tutorials` (`meetingId` TEXT NOT NULL, `tutorialKey` TEXT NOT NULL, `lastCompleted` TEXT NOT NULL, `amountCompleted` INTEGER NOT NULL, PRIMARY KEY(`meetingId`, `tutorialKey`))");
            db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4b77e70e41bf8b76b3682b02247f18d')");
        }

        @Override
        public final void dropAllTables(f2.b_2 db) {
            db.o("DROP TABLE IF EXISTS `favorites`");
            db.o("DROP TABLE IF EXISTS `globalconfig`");
            db.o("DROP TABLE IF EXISTS `meeting_data`");
            db.o("DROP TABLE IF EXISTS `splitresults`");
            db.o("DROP TABLE IF EXISTS `raceinfos`");
            db.o("DROP TABLE IF EXISTS `tracks`");
            db.o("DROP TABLE IF EXISTS `polylines`");
            db.o("DROP TABLE IF EXISTS `overlaycategories`");
            db.o("DROP TABLE IF EXISTS `overlays`");
            db.o("DROP TABLE IF EXISTS `meeting_prefs`");
            db.o("DROP TABLE IF EXISTS `notifications`");
            db.o("DROP TABLE IF EXISTS `positions`");
            db.o("DROP TABLE IF EXISTS `tutorials`");
            List<? extends t_2.b_2> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                for (t_2.b_2 callback : list) {
                    callback.getClass();
                }
            }
        }

        @Override
        public final void onCreate(f2.b_2 db) {
            List<? extends t_2.b_2> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                for (t_2.b_2 callback : list) {
                    callback.getClass();
                    k_2.f(db, "db");
                }
            }
        }

        @Override
        public final void onOpen(f2.b_2 db) {
            AppDatabase_Impl.this.mDatabase = db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<? extends t_2.b_2> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                for (t_2.b_2 callback : list) {
                    callback.a(db);
                }
            }
        }

        @Override
        public final void onPostMigrate(f2.b_2 db) {
        }

        @Override
        public final void onPreMigrate(f2.b_2 db) {
            d2.b_2.a(db);
        }

        @Override
        public final u_2.b_2 onValidateSchema(f2.b_2 db) {
            HashMap hashMap = new HashMap(7);
            hashMap.put("participantId", new d2.c_2.a_2("participantId", "TEXT", true, 2, null, 1));
            hashMap.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 1, null, 1));
            hashMap.put("displayName", new d2.c_2.a_2("displayName", "TEXT", false, 0, null, 1));
            hashMap.put("displayNameShort", new d2.c_2.a_2("displayNameShort", "TEXT", false, 0, null, 1));
            hashMap.put("club", new d2.c_2.a_2("club", "TEXT", false, 0, null, 1));
            hashMap.put("eventKey", new d2.c_2.a_2("eventKey", "TEXT", false, 0, null, 1));
            HashSet foreignKeys = androidx.camera.core.e.f(hashMap, "pushNotificationTopicName", new d2.c_2.a_2("pushNotificationTopicName", "TEXT", false, 0, null, 1), 0);
            HashSet hashSet = new HashSet(0);
            d2.c_2 expected = new d2.c_2("favorites", hashMap, foreignKeys, hashSet);
            d2.c_2 found = d2.c_2.a(db, "favorites");
            if (!expected.equals(found)) {
                return new u_2.b_2(false, j0_2.d("favorites(de.cyverix.app.common.data.FavoriteData).\n Expected:\n", expected, "\n Found:\n", found));
            }
            HashMap hashMap2 = new HashMap(3);
            hashMap2.put("apiKey", new d2.c_2.a_2("apiKey", "TEXT", true, 1, null, 1));
            hashMap2.put("nextRequest", new d2.c_2.a_2("nextRequest", "INTEGER", true, 0, null, 1));
            HashSet foreignKeys2 = androidx.camera.core.e.f(hashMap2, "json", new d2.c_2.a_2("json", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet2 = new HashSet(0);
            d2.c_2 expected2 = new d2.c_2("globalconfig", hashMap2, foreignKeys2, hashSet2);
            d2.c_2 found2 = d2.c_2.a(db, "globalconfig");
            if (!expected2.equals(found2)) {
                return new u_2.b_2(false, j0_2.d("globalconfig(de.cyverix.app.common.data.GlobalConfigData).\n Expected:\n", expected2, "\n Found:\n", found2));
            }
            HashMap hashMap3 = new HashMap(5);
            hashMap3.put("apiKey", new d2.c_2.a_2("apiKey", "TEXT", true, 1, null, 1));
            hashMap3.put("idMeeting", new d2.c_2.a_2("idMeeting", "TEXT", true, 2, null, 1));
            hashMap3.put("nextRequest", new d2.c_2.a_2("nextRequest", "INTEGER", true, 0, null, 1));
            hashMap3.put("config", new d2.c_2.a_2("config", "TEXT", true, 0, null, 1));
            HashSet foreignKeys3 = androidx.camera.core.e.f(hashMap3, "strings", new d2.c_2.a_2("strings", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet3 = new HashSet(0);
            d2.c_2 expected3 = new d2.c_2("meeting_data", hashMap3, foreignKeys3, hashSet3);
            d2.c_2 found3 = d2.c_2.a(db, "meeting_data");
            if (!expected3.equals(found3)) {
                return new u_2.b_2(false, j0_2.d("meeting_data(de.cyverix.app.common.data.MeetingData).\n Expected:\n", expected3, "\n Found:\n", found3));
            }
            HashMap hashMap4 = new HashMap(60);
            hashMap4.put("idParticipant", new d2.c_2.a_2("idParticipant", "TEXT", true, 1, null, 1));
            hashMap4.put("idMeeting", new d2.c_2.a_2("idMeeting", "TEXT", false, 0, null, 1));
            hashMap4.put("meetingTitle", new d2.c_2.a_2("meetingTitle", "TEXT", false, 0, null, 1));
            hashMap4.put("meetingDate", new d2.c_2.a_2("meetingDate", "INTEGER", false, 0, null, 1));
            hashMap4.put("idRace", new d2.c_2.a_2("idRace", "TEXT", false, 0, null, 1));
            hashMap4.put("raceTitle", new d2.c_2.a_2("raceTitle", "TEXT", false, 0, null, 1));
            hashMap4.put("idEvent", new d2.c_2.a_2("idEvent", "TEXT", false, 0, null, 1));
            hashMap4.put("eventKey", new d2.c_2.a_2("eventKey", "TEXT", false, 0, null, 1));
            hashMap4.put("eventTitle", new d2.c_2.a_2("eventTitle", "TEXT", false, 0, null, 1));
            hashMap4.put("startNo", new d2.c_2.a_2("startNo", "TEXT", false, 0, null, 1));
            hashMap4.put("gimmick02", new d2.c_2.a_2("gimmick02", "TEXT", false, 0, null, 1));
            hashMap4.put("firstname", new d2.c_2.a_2("firstname", "TEXT", false, 0, null, 1));
            hashMap4.put("lastname", new d2.c_2.a_2("lastname", "TEXT", false, 0, null, 1));
            hashMap4.put("title", new d2.c_2.a_2("title", "TEXT", false, 0, null, 1));
            hashMap4.put("addressCity", new d2.c_2.a_2("addressCity", "TEXT", false, 0, null, 1));
            hashMap4.put("addressState", new d2.c_2.a_2("addressState", "TEXT", false, 0, null, 1));
            hashMap4.put("addressCountry", new d2.c_2.a_2("addressCountry", "TEXT", false, 0, null, 1));
            hashMap4.put("birthYear", new d2.c_2.a_2("birthYear", "INTEGER", false, 0, null, 1));
            hashMap4.put("birthDate", new d2.c_2.a_2("birthDate", "INTEGER", false, 0, null, 1));
            hashMap4.put("ageGroup", new d2.c_2.a_2("ageGroup", "TEXT", false, 0, null, 1));
            hashMap4.put("finishTimeNetSeconds", new d2.c_2.a_2("finishTimeNetSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("finishTimeNet", new d2.c_2.a_2("finishTimeNet", "TEXT", false, 0, null, 1));
            hashMap4.put("finishTimeGrossSeconds", new d2.c_2.a_2("finishTimeGrossSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("finishTimeGross", new d2.c_2.a_2("finishTimeGross", "TEXT", false, 0, null, 1));
            hashMap4.put("placeNoSex", new d2.c_2.a_2("placeNoSex", "INTEGER", false, 0, null, 1));
            hashMap4.put("place", new d2.c_2.a_2("place", "INTEGER", false, 0, null, 1));
            hashMap4.put("placeAgeGroup", new d2.c_2.a_2("placeAgeGroup", "INTEGER", false, 0, null, 1));
            hashMap4.put("nationality", new d2.c_2.a_2("nationality", "TEXT", false, 0, null, 1));
            hashMap4.put("sex", new d2.c_2.a_2("sex", "TEXT", false, 0, null, 1));
            hashMap4.put("club", new d2.c_2.a_2("club", "TEXT", false, 0, null, 1));
            hashMap4.put("company", new d2.c_2.a_2("company", "TEXT", false, 0, null, 1));
            hashMap4.put("splits", new d2.c_2.a_2("splits", "TEXT", false, 0, null, 1));
            hashMap4.put("status", new d2.c_2.a_2("status", "TEXT", true, 0, null, 1));
            hashMap4.put("disqual", new d2.c_2.a_2("disqual", "TEXT", false, 0, null, 1));
            hashMap4.put("startTime", new d2.c_2.a_2("startTime", "TEXT", false, 0, null, 1));
            hashMap4.put("startTimeSeconds", new d2.c_2.a_2("startTimeSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("startTimeNet", new d2.c_2.a_2("startTimeNet", "TEXT", false, 0, null, 1));
            hashMap4.put("startTimeNetSeconds", new d2.c_2.a_2("startTimeNetSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("startTimeGross", new d2.c_2.a_2("startTimeGross", "TEXT", false, 0, null, 1));
            hashMap4.put("startTimeGrossSeconds", new d2.c_2.a_2("startTimeGrossSeconds", "REAL", false, 0, null, 1));
            hashMap4.put("estimatedFinishTime", new d2.c_2.a_2("estimatedFinishTime", "TEXT", false, 0, null, 1));
            hashMap4.put("estimatedKm", new d2.c_2.a_2("estimatedKm", "REAL", true, 0, "0", 1));
            hashMap4.put("estimatedValidUntilKm", new d2.c_2.a_2("estimatedValidUntilKm", "REAL", false, 0, null, 1));
            hashMap4.put("estimatedMetersH", new d2.c_2.a_2("estimatedMetersH", "REAL", false, 0, null, 1));
            hashMap4.put("estimatedPosDateTimeLastChange", new d2.c_2.a_2("estimatedPosDateTimeLastChange", "TEXT", false, 0, null, 1));
            hashMap4.put("estimatedPosSource", new d2.c_2.a_2("estimatedPosSource", "TEXT", false, 0, null, 1));
            hashMap4.put("totalKmPerHour", new d2.c_2.a_2("totalKmPerHour", "REAL", false, 0, null, 1));
            hashMap4.put("additionalFields", new d2.c_2.a_2("additionalFields", "TEXT", false, 0, null, 1));
            hashMap4.put("idTrack", new d2.c_2.a_2("idTrack", "TEXT", false, 0, null, 1));
            hashMap4.put("idPerson", new d2.c_2.a_2("idPerson", "TEXT", false, 0, null, 1));
            hashMap4.put("rounds", new d2.c_2.a_2("rounds", "REAL", false, 0, null, 1));
            hashMap4.put("displayName", new d2.c_2.a_2("displayName", "TEXT", false, 0, null, 1));
            hashMap4.put("displayNameShort", new d2.c_2.a_2("displayNameShort", "TEXT", false, 0, null, 1));
            hashMap4.put("startGroup", new d2.c_2.a_2("startGroup", "TEXT", false, 0, null, 1));
            hashMap4.put("team", new d2.c_2.a_2("team", "TEXT", false, 0, null, 1));
            hashMap4.put("startDateTime", new d2.c_2.a_2("startDateTime", "TEXT", false, 0, null, 1));
            hashMap4.put("raceScheduledStartDateTime", new d2.c_2.a_2("raceScheduledStartDateTime", "TEXT", false, 0, null, 1));
            hashMap4.put("raceScheduledEndDateTime", new d2.c_2.a_2("raceScheduledEndDateTime", "TEXT", false, 0, null, 1));
            hashMap4.put("trackingPrivacy", new d2.c_2.a_2("trackingPrivacy", "TEXT", false, 0, null, 1));
            HashSet foreignKeys4 = androidx.camera.core.e.f(hashMap4, "trackingPrivacyKeyValid", new d2.c_2.a_2("trackingPrivacyKeyValid", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet4 = new HashSet(0);
            d2.c_2 expected4 = new d2.c_2("splitresults", hashMap4, foreignKeys4, hashSet4);
            d2.c_2 found4 = d2.c_2.a(db, "splitresults");
            if (!expected4.equals(found4)) {
                return new u_2.b_2(false, j0_2.d("splitresults(de.cyverix.app.common.dom.SplitResultData).\n Expected:\n", expected4, "\n Found:\n", found4));
            }
            HashMap hashMap5 = new HashMap(5);
            hashMap5.put("idParticipant", new d2.c_2.a_2("idParticipant", "TEXT", true, 1, null, 1));
            hashMap5.put("fileId", new d2.c_2.a_2("fileId", "TEXT", true, 2, null, 1));
            hashMap5.put("totalDistance", new d2.c_2.a_2("totalDistance", "REAL", true, 0, null, 1));
            hashMap5.put("speed", new d2.c_2.a_2("speed", "REAL", true, 0, null, 1));
            HashSet foreignKeys5 = androidx.camera.core.e.f(hashMap5, "pace", new d2.c_2.a_2("pace", "REAL", true, 0, null, 1), 0);
            HashSet hashSet5 = new HashSet(0);
            d2.c_2 expected5 = new d2.c_2("raceinfos", hashMap5, foreignKeys5, hashSet5);
            d2.c_2 found5 = d2.c_2.a(db, "raceinfos");
            if (!expected5.equals(found5)) {
                return new u_2.b_2(false, j0_2.d("raceinfos(de.cyverix.app.common.data.RaceInfoData).\n Expected:\n", expected5, "\n Found:\n", found5));
            }
            HashMap hashMap6 = new HashMap(4);
            hashMap6.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 2, null, 1));
            hashMap6.put("trackId", new d2.c_2.a_2("trackId", "TEXT", true, 1, null, 1));
            hashMap6.put("colorCss", new d2.c_2.a_2("colorCss", "TEXT", true, 0, null, 1));
            HashSet foreignKeys6 = androidx.camera.core.e.f(hashMap6, "encodedPolyline", new d2.c_2.a_2("encodedPolyline", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet6 = new HashSet(0);
            d2.c_2 expected6 = new d2.c_2("tracks", hashMap6, foreignKeys6, hashSet6);
            d2.c_2 found6 = d2.c_2.a(db, "tracks");
            if (!expected6.equals(found6)) {
                return new u_2.b_2(false, j0_2.d("tracks(de.cyverix.app.common.data.TrackData).\n Expected:\n", expected6, "\n Found:\n", found6));
            }
            HashMap hashMap7 = new HashMap(7);
            hashMap7.put("idParticipant", new d2.c_2.a_2("idParticipant", "TEXT", true, 1, null, 1));
            hashMap7.put("idMeeting", new d2.c_2.a_2("idMeeting", "TEXT", true, 2, null, 1));
            hashMap7.put("fileStartTime", new d2.c_2.a_2("fileStartTime", "TEXT", true, 3, null, 1));
            hashMap7.put("nextDateTime", new d2.c_2.a_2("nextDateTime", "TEXT", true, 0, null, 1));
            hashMap7.put("nextDateTimeUrlEncoded", new d2.c_2.a_2("nextDateTimeUrlEncoded", "TEXT", true, 0, null, 1));
            hashMap7.put("lastDateTime", new d2.c_2.a_2("lastDateTime", "TEXT", true, 0, null, 1));
            HashSet foreignKeys7 = androidx.camera.core.e.f(hashMap7, "encodedPolyline", new d2.c_2.a_2("encodedPolyline", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet7 = new HashSet(0);
            d2.c_2 expected7 = new d2.c_2("polylines", hashMap7, foreignKeys7, hashSet7);
            d2.c_2 found7 = d2.c_2.a(db, "polylines");
            if (!expected7.equals(found7)) {
                return new u_2.b_2(false, j0_2.d("polylines(de.cyverix.app.common.data.PolylineData).\n Expected:\n", expected7, "\n Found:\n", found7));
            }
            HashMap hashMap8 = new HashMap(6);
            hashMap8.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 1, null, 1));
            hashMap8.put("id", new d2.c_2.a_2("id", "TEXT", true, 2, null, 1));
            hashMap8.put("title", new d2.c_2.a_2("title", "TEXT", false, 0, null, 1));
            hashMap8.put("description", new d2.c_2.a_2("description", "TEXT", false, 0, null, 1));
            hashMap8.put("options", new d2.c_2.a_2("options", "TEXT", true, 0, null, 1));
            HashSet foreignKeys8 = androidx.camera.core.e.f(hashMap8, "icons", new d2.c_2.a_2("icons", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet8 = new HashSet(0);
            d2.c_2 expected8 = new d2.c_2("overlaycategories", hashMap8, foreignKeys8, hashSet8);
            d2.c_2 found8 = d2.c_2.a(db, "overlaycategories");
            if (!expected8.equals(found8)) {
                return new u_2.b_2(false, j0_2.d("overlaycategories(de.cyverix.app.common.data.OverlayCategoryData).\n Expected:\n", expected8, "\n Found:\n", found8));
            }
            HashMap hashMap9 = new HashMap(10);
            hashMap9.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 1, null, 1));
            hashMap9.put("categoryId", new d2.c_2.a_2("categoryId", "TEXT", true, 2, null, 1));
            hashMap9.put("title", new d2.c_2.a_2("title", "TEXT", true, 3, null, 1));
            hashMap9.put("titleShort", new d2.c_2.a_2("titleShort", "TEXT", false, 0, null, 1));
            hashMap9.put("description", new d2.c_2.a_2("description", "TEXT", false, 0, null, 1));
            hashMap9.put("descriptionHtml", new d2.c_2.a_2("descriptionHtml", "TEXT", false, 0, null, 1));
            hashMap9.put("contactUrl", new d2.c_2.a_2("contactUrl", "TEXT", false, 0, null, 1));
            hashMap9.put("contactPhone", new d2.c_2.a_2("contactPhone", "TEXT", false, 0, null, 1));
            hashMap9.put("location", new d2.c_2.a_2("location", "TEXT", true, 4, null, 1));
            HashSet foreignKeys9 = androidx.camera.core.e.f(hashMap9, "icons", new d2.c_2.a_2("icons", "TEXT", true, 0, null, 1), 0);
            HashSet hashSet9 = new HashSet(0);
            d2.c_2 expected9 = new d2.c_2("overlays", hashMap9, foreignKeys9, hashSet9);
            d2.c_2 found9 = d2.c_2.a(db, "overlays");
            if (!expected9.equals(found9)) {
                return new u_2.b_2(false, j0_2.d("overlays(de.cyverix.app.common.data.OverlayData).\n Expected:\n", expected9, "\n Found:\n", found9));
            }
            HashMap hashMap10 = new HashMap(14);
            hashMap10.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 1, null, 1));
            hashMap10.put("showTutorial", new d2.c_2.a_2("showTutorial", "INTEGER", true, 0, null, 1));
            hashMap10.put("lastVisited", new d2.c_2.a_2("lastVisited", "TEXT", false, 0, null, 1));
            hashMap10.put("loginId", new d2.c_2.a_2("loginId", "TEXT", false, 0, null, 1));
            hashMap10.put("recordLocator", new d2.c_2.a_2("recordLocator", "TEXT", false, 0, null, 1));
            hashMap10.put("personId", new d2.c_2.a_2("personId", "TEXT", false, 0, null, 1));
            hashMap10.put("audioFeedbackEnabled", new d2.c_2.a_2("audioFeedbackEnabled", "INTEGER", false, 0, null, 1));
            hashMap10.put("audioExperienceEnabled", new d2.c_2.a_2("audioExperienceEnabled", "INTEGER", false, 0, null, 1));
            hashMap10.put("favoritesPush", new d2.c_2.a_2("favoritesPush", "INTEGER", false, 0, null, 1));
            hashMap10.put("newsPushes", new d2.c_2.a_2("newsPushes", "TEXT", false, 0, null, 1));
            hashMap10.put("mapPreferences", new d2.c_2.a_2("mapPreferences", "TEXT", true, 0, null, 1));
            hashMap10.put("roleProfile", new d2.c_2.a_2("roleProfile", "TEXT", false, 0, null, 1));
            hashMap10.put("privacyData", new d2.c_2.a_2("privacyData", "TEXT", true, 0, null, 1));
            HashSet foreignKeys10 = androidx.camera.core.e.f(hashMap10, "loginTimeout", new d2.c_2.a_2("loginTimeout", "TEXT", false, 0, null, 1), 0);
            HashSet hashSet10 = new HashSet(0);
            d2.c_2 expected10 = new d2.c_2("meeting_prefs", hashMap10, foreignKeys10, hashSet10);
            d2.c_2 found10 = d2.c_2.a(db, "meeting_prefs");
            if (!expected10.equals(found10)) {
                return new u_2.b_2(false, j0_2.d("meeting_prefs(de.cyverix.app.common.data.MeetingPrefData).\n Expected:\n", expected10, "\n Found:\n", found10));
            }
            HashMap hashMap11 = new HashMap(8);
            hashMap11.put("topicName", new d2.c_2.a_2("topicName", "TEXT", true, 1, null, 1));
            hashMap11.put("messageType", new d2.c_2.a_2("messageType", "INTEGER", true, 0, null, 1));
            hashMap11.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 0, null, 1));
            hashMap11.put("moduleName", new d2.c_2.a_2("moduleName", "TEXT", false, 0, null, 1));
            hashMap11.put("participantId", new d2.c_2.a_2("participantId", "TEXT", false, 0, null, 1));
            hashMap11.put("topicArn", new d2.c_2.a_2("topicArn", "TEXT", false, 0, null, 1));
            hashMap11.put("subscriptionArn", new d2.c_2.a_2("subscriptionArn", "TEXT", false, 0, null, 1));
            HashSet foreignKeys11 = androidx.camera.core.e.f(hashMap11, "status", new d2.c_2.a_2("status", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet11 = new HashSet(0);
            d2.c_2 expected11 = new d2.c_2("notifications", hashMap11, foreignKeys11, hashSet11);
            d2.c_2 found11 = d2.c_2.a(db, "notifications");
            if (!expected11.equals(found11)) {
                return new u_2.b_2(false, j0_2.d("notifications(de.cyverix.app.common.data.NotificationData).\n Expected:\n", expected11, "\n Found:\n", found11));
            }
            HashMap hashMap12 = new HashMap(22);
            hashMap12.put("creationTimeMillis", new d2.c_2.a_2("creationTimeMillis", "INTEGER", true, 1, null, 1));
            hashMap12.put("fileStartTime", new d2.c_2.a_2("fileStartTime", "TEXT", true, 0, null, 1));
            hashMap12.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 0, null, 1));
            hashMap12.put("participantId", new d2.c_2.a_2("participantId", "TEXT", true, 0, null, 1));
            hashMap12.put("personId", new d2.c_2.a_2("personId", "TEXT", true, 0, null, 1));
            hashMap12.put("timestamp", new d2.c_2.a_2("timestamp", "TEXT", true, 0, null, 1));
            hashMap12.put("lat", new d2.c_2.a_2("lat", "TEXT", false, 0, null, 1));
            hashMap12.put("lng", new d2.c_2.a_2("lng", "TEXT", false, 0, null, 1));
            hashMap12.put("altitude", new d2.c_2.a_2("altitude", "TEXT", false, 0, null, 1));
            hashMap12.put("hAccuracy", new d2.c_2.a_2("hAccuracy", "INTEGER", false, 0, null, 1));
            hashMap12.put("vAccuracy", new d2.c_2.a_2("vAccuracy", "INTEGER", false, 0, null, 1));
            hashMap12.put("connectionType", new d2.c_2.a_2("connectionType", "TEXT", false, 0, null, 1));
            hashMap12.put("carrierName", new d2.c_2.a_2("carrierName", "TEXT", false, 0, null, 1));
            hashMap12.put("deviceBatteryLevel", new d2.c_2.a_2("deviceBatteryLevel", "INTEGER", false, 0, null, 1));
            hashMap12.put("detectedActivity", new d2.c_2.a_2("detectedActivity", "INTEGER", false, 0, null, 1));
            hashMap12.put("detectedActivityConfidence", new d2.c_2.a_2("detectedActivityConfidence", "INTEGER", false, 0, null, 1));
            hashMap12.put("distance", new d2.c_2.a_2("distance", "REAL", false, 0, null, 1));
            hashMap12.put("fileMarker", new d2.c_2.a_2("fileMarker", "TEXT", false, 0, null, 1));
            hashMap12.put("uploadFlag", new d2.c_2.a_2("uploadFlag", "TEXT", true, 0, null, 1));
            hashMap12.put("uploadDataMode", new d2.c_2.a_2("uploadDataMode", "TEXT", true, 0, null, 1));
            hashMap12.put("storeUserLocationMode", new d2.c_2.a_2("storeUserLocationMode", "TEXT", true, 0, null, 1));
            HashSet foreignKeys12 = androidx.camera.core.e.f(hashMap12, "interval", new d2.c_2.a_2("interval", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet12 = new HashSet(0);
            d2.c_2 expected12 = new d2.c_2("positions", hashMap12, foreignKeys12, hashSet12);
            d2.c_2 found12 = d2.c_2.a(db, "positions");
            if (!expected12.equals(found12)) {
                return new u_2.b_2(false, j0_2.d("positions(de.cyverix.app.common.dom.PositionData).\n Expected:\n", expected12, "\n Found:\n", found12));
            }
            HashMap hashMap13 = new HashMap(4);
            hashMap13.put("meetingId", new d2.c_2.a_2("meetingId", "TEXT", true, 1, null, 1));
            hashMap13.put("tutorialKey", new d2.c_2.a_2("tutorialKey", "TEXT", true, 2, null, 1));
            hashMap13.put("lastCompleted", new d2.c_2.a_2("lastCompleted", "TEXT", true, 0, null, 1));
            HashSet foreignKeys13 = androidx.camera.core.e.f(hashMap13, "amountCompleted", new d2.c_2.a_2("amountCompleted", "INTEGER", true, 0, null, 1), 0);
            HashSet hashSet13 = new HashSet(0);
            d2.c_2 expected13 = new d2.c_2("tutorials", hashMap13, foreignKeys13, hashSet13);
            d2.c_2 found13 = d2.c_2.a(db, "tutorials");
            if (!expected13.equals(found13)) {
                return new u_2.b_2(false, j0_2.d("tutorials(de.cyverix.app.common.data.TutorialsData).\n Expected:\n", expected13, "\n Found:\n", found13));
            }
            return new u_2.b_2(true, null);
        }
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        f2.b_2 db = super.getOpenHelper().O();
        try {
            super.beginTransaction();
            db.o("DELETE FROM `favorites`");
            db.o("DELETE FROM `globalconfig`");
            db.o("DELETE FROM `meeting_data`");
            db.o("DELETE FROM `splitresults`");
            db.o("DELETE FROM `raceinfos`");
            db.o("DELETE FROM `tracks`");
            db.o("DELETE FROM `polylines`");
            db.o("DELETE FROM `overlaycategories`");
            db.o("DELETE FROM `overlays`");
            db.o("DELETE FROM `meeting_prefs`");
            db.o("DELETE FROM `notifications`");
            db.o("DELETE FROM `positions`");
            db.o("DELETE FROM `tutorials`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.Q("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.j0()) {
                db.o("VACUUM");
            }
        }
    }

    @Override
    public final l_2 createInvalidationTracker() {
        return new l_2(this, new HashMap(0), new HashMap(0), "favorites", "globalconfig", "meeting_data", "splitresults", "raceinfos", "tracks", "polylines", "overlaycategories", "overlays", "meeting_prefs", "notifications", "positions", "tutorials");
    }

    @Override
    public final f2.c_2 createOpenHelper(e configuration) {
        u_2 helper = new u_2(configuration, new OpenHelperDelegate(), "c4b77e70e41bf8b76b3682b02247f18d", "09b7fe7c6c250428fcb221af55554a28");
        Context context = configuration.a;
        k_2.f(context, "context");
        f2.c_2.b_2 helperConfig = new f2.c_2.b_2(context, configuration.b, helper, false);
        return configuration.c.a(helperConfig);
    }

    @Override
    public final FavoritesDao favoritesDao() {
        FavoritesDao favoritesDao;
        if (this._favoritesDao != null) {
            return this._favoritesDao;
        }
        synchronized (this) {
            if (this._favoritesDao == null) {
                this._favoritesDao = new FavoritesDao_Impl(this);
            }
            favoritesDao = this._favoritesDao;
        }
        return favoritesDao;
    }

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

    @Override
    public final List<c2.a_2> getAutoMigrations(Map<Class<Object>, Object> map) {
        return new ArrayList();
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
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
