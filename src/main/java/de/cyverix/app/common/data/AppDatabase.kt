/*
 * Defines the app's single Room database: thirteen entity tables, thirteen abstract DAO accessors,
 * one lazily created process-wide instance, and the chain of schema migrations from version 1 to
 * version 20. Callers get the database only through getInstance, which builds it once with every
 * migration registered and then returns that same object. When an installed database is older than
 * version 20, Room runs the registered steps in sequence, each moving the schema forward by one
 * version. It then checks the resulting tables against the entity classes. Values that SQLite
 * cannot store directly are mapped by Converters.
 */
package de.cyverix.app.common.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.cyverix.app.common.dom.PositionData
import de.cyverix.app.common.dom.SplitResultData

/**
 * The version must equal the end version of the newest migration. When it is raised, add a
 * Migration from the previous number to buildDatabase, or Room finds no upgrade path for existing
 * installs. Every table a migration creates must match its entity in column names, types,
 * nullability and primary key, because Room validates the migrated schema and throws on any
 * mismatch.
 */
@Database(
    entities = [
        SplitResultData::class,
        RaceInfoData::class,
        PolylineData::class,
        TrackData::class,
        OverlayCategoryData::class,
        OverlayData::class,
        GlobalConfigData::class,
        MeetingData::class,
        FavoriteData::class,
        MeetingPrefData::class,
        NotificationData::class,
        TutorialsData::class,
        PositionData::class
    ],
    version = 20,
    exportSchema = true
)
/**
 * Registers the Converters object, so entity fields of types such as lists, DateTime, enums and
 * overlay options can be stored as TEXT or INTEGER columns.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of each accessor. The return types are used as they stand,
     * even where an accessor's name differs from its DAO's name.
     */
    abstract fun splitResultDao(): SplitResultDao
    abstract fun raceInfoDao(): RaceInfoDao
    abstract fun geoPositionDao(): PolylineDao
    abstract fun trackDao(): TrackDao
    abstract fun overlayCategoryDao(): OverlayCategoryDao
    abstract fun overlayDao(): OverlayDao
    abstract fun globalConfigDao(): GlobalConfigDao
    abstract fun meetingConfigDao(): MeetingDataDao
    abstract fun favoritesDao(): FavoritesDao
    abstract fun meetingPrefsDao(): MeetingPrefsDao
    abstract fun notificationsDao(): NotificationsDao
    abstract fun tutorialsDao(): TutorialsDao
    abstract fun positionDao(): PositionDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Double-checked locking. The first unsynchronized read keeps the common path lock-free.
         * The second read inside synchronized stops two threads that both saw null from building
         * two separate database objects.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }

        /**
         * Room chains these steps by their start and end numbers. For example, a version-17
         * install runs 17_18, then 18_19, then 19_20. Both columns are nullable, so existing rows
         * receive NULL.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE splitresults  ADD COLUMN raceScheduledStartDateTime TEXT")
                db.execSQL("ALTER TABLE splitresults  ADD COLUMN raceScheduledEndDateTime TEXT")
            }
        }
        /**
         * The first polylines table, keyed only by fileStartTime. Migration 15_16 drops it and
         * replaces it with a different shape.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE polylines " +
                    "(`fileStartTime` TEXT NOT NULL, " +
                    "`polyline` TEXT NOT NULL, " +
                    "`lastModified` TEXT NOT NULL, " +
                    "PRIMARY KEY(`fileStartTime`))")
            }
        }
        /**
         * This table exists only from version 4 to version 15; migration 15_16 drops it.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE workdatapayload " +
                    "(id INTEGER NOT NULL, " +
                    "payload TEXT NOT NULL, " +
                    "PRIMARY KEY(id))")
            }
        }
        /**
         * Drops every stored split result and recreates the table with the full column set, so
         * stored rows are not carried into version 5. Only idParticipant, status and estimatedKm
         * are NOT NULL. The last two carry defaults 'S' and 0.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE splitresults")
                db.execSQL(
                    "CREATE TABLE splitresults (" +
                            "    idParticipant TEXT NOT NULL,  " +
                            " idMeeting TEXT ,  " +
                            " meetingTitle TEXT ,  " +
                            " meetingDate INTEGER ,  " +
                            " idRace TEXT ,  " +
                            " raceTitle TEXT ,  " +
                            " idEvent TEXT ,  " +
                            " eventKey TEXT ,  " +
                            " eventTitle TEXT ,  " +
                            " startNo TEXT ,  " +
                            " gimmick02 TEXT ,  " +
                            " firstname TEXT ,  " +
                            " lastname TEXT ,  " +
                            " title TEXT ,  " +
                            " addressCity TEXT ,  " +
                            " addressState TEXT ,  " +
                            " addressCountry TEXT ,  " +
                            " birthYear INTEGER ,  " +
                            " birthDate INTEGER ,  " +
                            " ageGroup TEXT ,  " +
                            " finishTimeNetSeconds REAL ,  " +
                            " finishTimeNet TEXT ,   " +
                            "finishTimeGrossSeconds REAL ,  " +
                            " finishTimeGross TEXT ,  " +
                            " placeNoSex INTEGER ,  " +
                            " place INTEGER ,  " +
                            " placeAgeGroup INTEGER ,  " +
                            " nationality TEXT ,  " +
                            " sex TEXT ,  " +
                            " club TEXT ,  " +
                            " company TEXT ,  " +
                            " splits TEXT ,  " +
                            " status TEXT NOT NULL DEFAULT 'S',  " +
                            " disqual TEXT ,  " +
                            " startTime TEXT ,  " +
                            " startTimeSeconds REAL ,  " +
                            " startTimeNet TEXT ,  " +
                            " startTimeNetSeconds REAL ,  " +
                            " startTimeGross TEXT ,  " +
                            " startTimeGrossSeconds REAL ,  " +
                            " estimatedFinishTime TEXT ,  " +
                            " estimatedKm REAL NOT NULL DEFAULT 0,  " +
                            " estimatedValidUntilKm REAL ,  " +
                            " estimatedMetersH REAL ,  " +
                            " estimatedPosDateTimeLastChange TEXT ,  " +
                            " estimatedPosSource TEXT ,  " +
                            " totalKmPerHour REAL ,  " +
                            " additionalFields TEXT ,  " +
                            " idTrack TEXT ,  " +
                            " idPerson TEXT ,  " +
                            " rounds REAL ,  " +
                            " displayName TEXT ,  " +
                            " displayNameShort TEXT ,  " +
                            " startGroup TEXT ,  " +
                            " team TEXT ,  " +
                            " startDateTime TEXT ,  " +
                            " raceScheduledStartDateTime TEXT ,  " +
                            " raceScheduledEndDateTime TEXT , " +
                            " PRIMARY KEY(idParticipant))")
            }
        }

        /**
         * The composite key allows one row per participant and fileId. The same participant can
         * appear once for each file.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE raceinfos " +
                        "(idParticipant TEXT NOT NULL, " +
                        "fileId TEXT NOT NULL, " +
                        "totalDistance REAL NOT NULL, " +
                        "speed REAL NOT NULL, " +
                        "pace REAL NOT NULL, " +
                        "PRIMARY KEY(idParticipant, fileId))")
            }
        }

        /**
         * The key is (trackId, meetingId), so the same trackId may exist separately in different
         * meetings.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE tracks " +
                    "(" +
                    "meetingId Text NOT NULL, " +
                    "trackId TEXT NOT NULL, " +
                    "colorCss TEXT NOT NULL, " +
                    "encodedPolyline TEXT NOT NULL, " +
                    "PRIMARY KEY(trackId, meetingId))")
            }
        }

        /**
         * A first geopositions shape holding one payload per participant and meeting. Migration
         * 8_9 replaces it.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE geopositions " +
                    "(" +
                    "idParticipant TEXT NOT NULL, " +
                    "idMeeting TEXT NOT NULL, " +
                    "payload TEXT NOT NULL, " +
                    "PRIMARY KEY (idParticipant, idMeeting))")
            }
        }

        /**
         * Recreating the table discards existing rows. Adding fileStartTime to the key lets one
         * participant have several rows per meeting, one per file start time.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE geopositions")
                db.execSQL("CREATE TABLE geopositions " +
                    "(" +
                    "idParticipant TEXT NOT NULL, " +
                    "idMeeting TEXT NOT NULL, " +
                    "fileStartTime TEXT NOT NULL, " +
                    "nextDateTime TEXT NOT NULL, " +
                    "nextDateTimeUrlEncoded TEXT NOT NULL, " +
                    "lastDateTime TEXT NOT NULL, " +
                    "encodedPolyline TEXT NOT NULL, " +
                    "PRIMARY KEY (idParticipant, idMeeting, fileStartTime))")
            }
        }
        /**
         * The flags defaultActive and fixed, and sortIndex, are separate columns here. Migration
         * 16_17 folds all three into one options text column.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE overlaycategories " +
                    "(" +
                    "id TEXT NOT NULL, " +
                    "idMeeting TEXT NOT NULL, " +
                    "title TEXT, " +
                    "description TEXT, " +
                    "defaultActive INTEGER NOT NULL, " +
                    "fixed INTEGER NOT NULL, " +
                    "sortIndex INTEGER NOT NULL, " +
                    "icons TEXT, " +
                    "PRIMARY KEY(id, idMeeting))")
            }
        }
        /**
         * The key is category, title and coordinates. Two overlays in one category with the same
         * title are distinct rows only if their lat or lng differ.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE overlays " +
                    "(" +
                    "idCategory TEXT NOT NULL, " +
                    "title TEXT NOT NULL, " +
                    "titleShort TEXT, " +
                    "description TEXT, " +
                    "descriptionHtml TEXT, " +
                    "contactUrl TEXT, " +
                    "contactPhone TEXT, " +
                    "lat REAL NOT NULL, " +
                    "lng REAL NOT NULL, " +
                    "icons TEXT, " +
                    "PRIMARY KEY(idCategory, title, lat, lng))")
            }
        }
        /**
         * Creates two tables in one step. Migration 16_17 later renames meetingconfig to
         * meeting_data.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE globalconfig " +
                    "(" +
                    "apiKey TEXT NOT NULL, " +
                    "nextRequest INTEGER NOT NULL, " +
                    "json TEXT NOT NULL, " +
                    "PRIMARY KEY(apiKey))")
                // SQLite identifiers are case-insensitive, so apikey in the key refers to the
                // apiKey column.
                db.execSQL("CREATE TABLE meetingconfig " +
                    "(" +
                    "apiKey TEXT NOT NULL, " +
                    "idMeeting TEXT NOT NULL, " +
                    "nextRequest INTEGER NOT NULL, " +
                    "config TEXT NOT NULL, " +
                    "strings TEXT NOT NULL, " +
                    "PRIMARY KEY(apikey, idMeeting))")
            }
        }
        /**
         * The key allows one favorite row per participant per meeting.
         */
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE favorites " +
                    "(" +
                    "participantId TEXT NOT NULL, " +
                    "meetingId TEXT NOT NULL, " +
                    "displayName TEXT, " +
                    "displayNameShort TEXT, " +
                    "club TEXT, " +
                    "eventKey TEXT, " +
                    "pushNotificationTopicName TEXT, " +
                    "PRIMARY KEY(meetingId, participantId))")
            }
        }
        /**
         * One step creates two tables and rebuilds overlays. SQLiteOpenHelper runs the upgrade
         * inside a transaction, so if any statement throws, the database keeps its old version.
         */
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE meeting_prefs " +
                    "(" +
                    "meetingId TEXT NOT NULL, " +
                    "showTutorial INTEGER NOT NULL, " +
                    "lastVisited TEXT, " +
                    "loginId TEXT, " +
                    "audioFeedbackEnabled INTEGER, " +
                    "audioExperienceEnabled INTEGER, " +
                    "favoritesPush INTEGER, " +
                    "newsPushes TEXT, " +
                    "mapPreferences TEXT NOT NULL, " +
                    "PRIMARY KEY(meetingId))")
                // Keyed by topicName alone. messageType and status hold enum ordinals written by
                // Converters, so both columns depend on the order of the enum constants.
                db.execSQL("CREATE TABLE notifications " +
                    "(" +
                    "topicName TEXT NOT NULL, " +
                    "messageType INTEGER NOT NULL, " +
                    "meetingId TEXT NOT NULL, " +
                    "moduleName TEXT, " +
                    "participantId TEXT, " +
                    "topicArn TEXT, " +
                    "subscriptionArn TEXT, " +
                    "status INT NOT NULL, " +
                    "PRIMARY KEY(topicName))")
                // incompatible change
                db.execSQL("DROP TABLE overlays")
                // meetingId joins the key so that overlays from different meetings no longer
                // collide. Overlay rows stored before this step are not carried over.
                db.execSQL("CREATE TABLE overlays " +
                    "(" +
                    "meetingId TEXT NOT NULL, " +
                    "idCategory TEXT NOT NULL, " +
                    "title TEXT NOT NULL, " +
                    "titleShort TEXT, " +
                    "description TEXT, " +
                    "descriptionHtml TEXT, " +
                    "contactUrl TEXT, " +
                    "contactPhone TEXT, " +
                    "lat REAL NOT NULL, " +
                    "lng REAL NOT NULL, " +
                    "icons TEXT, " +
                    "PRIMARY KEY(meetingId, idCategory, title, lat, lng))")
            }
        }

        /**
         * SQLite accepts ADD without the COLUMN keyword. The column is nullable, so existing rows
         * get NULL.
         */
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE meeting_prefs " +
                        "ADD recordLocator TEXT")
            }
        }

        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE meeting_prefs " +
                        "ADD personId TEXT")
                // These three tables and their rows are dropped outright. None of their data
                // survives into version 16.
                db.execSQL("DROP TABLE polylines")
                db.execSQL("DROP TABLE geopositions")
                db.execSQL("DROP TABLE workdatapayload")
                // polylines takes the composite-key shape that geopositions had since version 9.
                // This includes one row per participant, meeting and file start time.
                db.execSQL("CREATE TABLE polylines " +
                        "(" +
                        "idParticipant TEXT NOT NULL, " +
                        "idMeeting TEXT NOT NULL, " +
                        "fileStartTime TEXT NOT NULL, " +
                        "nextDateTime TEXT NOT NULL, " +
                        "nextDateTimeUrlEncoded TEXT NOT NULL, " +
                        "lastDateTime TEXT NOT NULL, " +
                        "encodedPolyline TEXT NOT NULL, " +
                        "PRIMARY KEY (idParticipant, idMeeting, fileStartTime))")
                // Keyed by creationTimeMillis alone, so two positions created in the same
                // millisecond share a key. lat, lng and altitude are stored as text, not numbers.
                db.execSQL("CREATE TABLE positions " +
                        "(" +
                        "creationTimeMillis INTEGER NOT NULL, " +
                        "fileStartTime TEXT NOT NULL, " +
                        "meetingId TEXT NOT NULL, " +
                        "participantId TEXT NOT NULL, " +
                        "personId TEXT NOT NULL, " +
                        "timestamp TEXT NOT NULL, " +
                        "lat TEXT, " +
                        "lng TEXT, " +
                        "altitude TEXT, " +
                        "hAccuracy INTEGER, " +
                        "vAccuracy INTEGER, " +
                        "connectionType TEXT, " +
                        "carrierName TEXT, " +
                        "deviceBatteryLevel INTEGER, " +
                        "detectedActivity INTEGER, " +
                        "detectedActivityConfidence INTEGER, " +
                        "distance REAL, " +
                        "fileMarker TEXT, " +
                        "uploadFlag TEXT NOT NULL, " +
                        "uploadDataMode TEXT NOT NULL, " +
                        "storeUserLocationMode TEXT NOT NULL, " +
                        "interval INTEGER NOT NULL, " +
                        "PRIMARY KEY(creationTimeMillis))")
            }
        }
        /**
         * Each of the two overlay tables is dropped and rebuilt, so its stored rows are lost.
         */
        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE overlaycategories")
                // options is the single text column that Converters writes as
                // "defaultActive,fixed,sortIndex". Both options and icons are now NOT NULL.
                db.execSQL("CREATE TABLE overlaycategories " +
                        "(" +
                        "meetingId TEXT NOT NULL, " +
                        "id TEXT NOT NULL, " +
                        "title TEXT, " +
                        "description TEXT, " +
                        "options TEXT NOT NULL, " +
                        "icons TEXT NOT NULL, " +
                        "PRIMARY KEY(meetingId, id))")
                db.execSQL("DROP TABLE overlays")
                // lat and lng are replaced by one location text column produced by
                // overlayLocationToString, and the primary key now uses it.
                db.execSQL("CREATE TABLE overlays " +
                        "(" +
                        "meetingId TEXT NOT NULL, " +
                        "categoryId TEXT NOT NULL, " +
                        "title TEXT NOT NULL, " +
                        "titleShort TEXT, " +
                        "description TEXT, " +
                        "descriptionHtml TEXT, " +
                        "contactUrl TEXT, " +
                        "contactPhone TEXT, " +
                        "location TEXT NOT NULL, " +
                        "icons TEXT NOT NULL, " +
                        "PRIMARY KEY(meetingId, categoryId, title, location))")
                // Renaming keeps every row, so meeting configuration survives into meeting_data,
                // unlike the tables rebuilt above.
                db.execSQL("ALTER TABLE meetingconfig RENAME TO meeting_data")
            }
        }

        /**
         * Tracks each tutorial once per meeting. The added roleProfile column is nullable, so
         * existing meeting_prefs rows get NULL.
         */
        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE tutorials " +
                        "(" +
                        "meetingId TEXT NOT NULL, " +
                        "tutorialKey TEXT NOT NULL, " +
                        "lastCompleted TEXT NOT NULL, " +
                        "amountCompleted INTEGER NOT NULL, " +
                        "PRIMARY KEY(meetingId, tutorialKey))")
                db.execSQL("ALTER TABLE meeting_prefs " +
                      "ADD roleProfile TEXT")
            }
        }

        private val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite requires a default when adding a NOT NULL column. Existing rows get '[]',
                // which stringToPrivacyDataList reads back as an empty list.
                db.execSQL("ALTER TABLE meeting_prefs " +
                    "ADD COLUMN privacyData TEXT NOT NULL DEFAULT '[]'")
                db.execSQL("ALTER TABLE splitresults " +
                    "ADD COLUMN trackingPrivacy TEXT")
                // Existing split results get 1, which intToBool reads as true.
                db.execSQL("ALTER TABLE splitresults " +
                    "ADD COLUMN trackingPrivacyKeyValid INTEGER NOT NULL DEFAULT 1")
            }
        }

        private val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE meeting_prefs " +
                    "ADD COLUMN loginTimeout TEXT")
            }
        }

        /**
         * Registers every single-step migration, so any install from version 1 to 19 has a
         * consecutive path to 20. There is no destructive fallback, so a database whose version
         * has no path, such as a file with a higher version, makes opening throw. Room opens the
         * file on first use rather than in build(), so migration failures surface at the first
         * query.
         */
        private fun buildDatabase(context: Context): AppDatabase = Room
            .databaseBuilder(context, AppDatabase::class.java, "athensmarathon-db")
            .addMigrations(MIGRATION_1_2)
            .addMigrations(MIGRATION_2_3)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_5_6)
            .addMigrations(MIGRATION_6_7)
            .addMigrations(MIGRATION_7_8)
            .addMigrations(MIGRATION_8_9)
            .addMigrations(MIGRATION_9_10)
            .addMigrations(MIGRATION_10_11)
            .addMigrations(MIGRATION_11_12)
            .addMigrations(MIGRATION_12_13)
            .addMigrations(MIGRATION_13_14)
            .addMigrations(MIGRATION_14_15)
            .addMigrations(MIGRATION_15_16)
            .addMigrations(MIGRATION_16_17)
            .addMigrations(MIGRATION_17_18)
            .addMigrations(MIGRATION_18_19)
            .addMigrations(MIGRATION_19_20)
            .build()
    }
}
