/*
 * Hands out the app's data repositories, each built from one DAO of the shared AppDatabase. Every
 * getter follows the same path: it looks up the database through the caller's application context,
 * takes one DAO from it and passes that DAO to the matching repository's getInstance factory.
 * Callers need nothing but a Context, and no state is kept in this object itself. Two
 * repositories, MeetingPrefsRepository and NotificationsRepository, also receive the Context
 * exactly as the caller passed it.
 */
package de.cyverix.app.common.util

import android.content.Context

import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.FavoritesRepository
import de.cyverix.app.common.data.GlobalConfigRepository
import de.cyverix.app.common.data.MeetingDataRepository
import de.cyverix.app.common.data.MeetingPrefsRepository
import de.cyverix.app.common.data.NotificationsRepository
import de.cyverix.app.common.data.OverlayCategoryRepository
import de.cyverix.app.common.data.OverlayRepository
import de.cyverix.app.common.data.PolylineRepository
import de.cyverix.app.common.data.PositionRepository
import de.cyverix.app.common.data.RaceInfoRepository
import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.common.data.TrackRepository
import de.cyverix.app.common.data.TutorialsRepository

/**
 * Singleton object providing the repositories backed by the app database.
 */
object InjectorUtils {
    /**
     * Uses context.applicationContext for the database lookup, so the Activity or Service passed
     * in is not what AppDatabase.getInstance receives; the same holds for every getter below.
     */
    fun getFavoritesRepository(context: Context): FavoritesRepository {
        return FavoritesRepository.getInstance(AppDatabase.getInstance(context.applicationContext).favoritesDao())
    }

    fun getGlobalConfigRepository(context: Context): GlobalConfigRepository {
        return GlobalConfigRepository.getInstance(AppDatabase.getInstance(context.applicationContext).globalConfigDao())
    }

    /**
     * The repository type and DAO name differ here: meetingConfigDao backs MeetingDataRepository.
     */
    fun getMeetingConfigRepository(context: Context): MeetingDataRepository {
        return MeetingDataRepository.getInstance(AppDatabase.getInstance(context.applicationContext).meetingConfigDao())
    }

    /**
     * Unlike most getters, this one also hands the caller's original context, not its application
     * context, to the repository factory.
     */
    fun getMeetingPrefsRepository(context: Context): MeetingPrefsRepository {
        return MeetingPrefsRepository.getInstance(AppDatabase.getInstance(context.applicationContext).meetingPrefsDao(), context)
    }

    /**
     * Like getMeetingPrefsRepository, this passes both the DAO and the caller's original context
     * to the factory.
     */
    fun getNotificationsRepository(context: Context): NotificationsRepository {
        return NotificationsRepository.getInstance(AppDatabase.getInstance(context.applicationContext).notificationsDao(), context)
    }

    fun getOverlayCategoryRepository(context: Context): OverlayCategoryRepository {
        return OverlayCategoryRepository.getInstance(AppDatabase.getInstance(context.applicationContext).overlayCategoryDao())
    }

    fun getOverlayRepository(context: Context): OverlayRepository {
        return OverlayRepository.getInstance(AppDatabase.getInstance(context.applicationContext).overlayDao())
    }

    /**
     * PolylineRepository is built on geoPositionDao, not on a DAO named after polylines.
     */
    fun getPolylineRepository(context: Context): PolylineRepository {
        return PolylineRepository.getInstance(AppDatabase.getInstance(context.applicationContext).geoPositionDao())
    }

    fun getPositionRepository(context: Context): PositionRepository {
        return PositionRepository.getInstance(AppDatabase.getInstance(context.applicationContext).positionDao())
    }

    fun getRaceInfoRepository(context: Context): RaceInfoRepository {
        return RaceInfoRepository.getInstance(AppDatabase.getInstance(context.applicationContext).raceInfoDao())
    }

    fun getSplitResultRepository(context: Context): SplitResultRepository {
        return SplitResultRepository.getInstance(AppDatabase.getInstance(context.applicationContext).splitResultDao())
    }

    fun getTrackRepository(context: Context): TrackRepository {
        return TrackRepository.getInstance(AppDatabase.getInstance(context.applicationContext).trackDao())
    }

    fun getTutorialsRepository(context: Context): TutorialsRepository {
        return TutorialsRepository.getInstance(AppDatabase.getInstance(context.applicationContext).tutorialsDao())
    }
}
