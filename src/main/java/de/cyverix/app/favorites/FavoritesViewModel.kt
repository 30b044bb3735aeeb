/*
 * Holds the favorites screen's state. The favorites and their ids for the current meeting are
 * exposed as LiveData, and plain fields carry search state between calls. Split result LiveData is
 * cached per participant id, so repeated lookups share one instance. Observers are recorded so the
 * remove methods can detach them later.
 */
package de.cyverix.app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.data.FavoritesRepository
import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.util.InjectorUtils

class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    val mikaApplication: MikaApplication = application as MikaApplication

    private val favoritesRepository: FavoritesRepository by lazy {
        InjectorUtils.getFavoritesRepository(application)
    }

    private val splitResultRepository: SplitResultRepository by lazy {
        InjectorUtils.getSplitResultRepository(application)
    }

    val loginId: String? by lazy { mikaApplication.meetingPrefs?.loginId }
    /**
     * Both streams are bound to the meeting id when the view model is constructed, so a null
     * meetingId makes construction throw.
     */
    val favorites: LiveData<List<FavoriteData>> = favoritesRepository.getAll(mikaApplication.meetingId!!).asLiveData()
    val favoriteIds: LiveData<List<String>> = favoritesRepository.getAllIds(mikaApplication.meetingId!!).asLiveData()

    var currentSearchFilter = ""
    var countParticipations = 0
    var nextResultIndex = 0
    var searchModeActive = false
    var searchQuery = ""

    val searchResult = MutableLiveData<List<FavoriteData>>(emptyList())

    private val splitResultData = mutableMapOf<String, LiveData<SplitResultData>>()
    private val splitResultObserverMap = mutableMapOf<String, Observer<SplitResultData>>()
    private val favoriteObserverList = mutableListOf<Observer<List<String>>>()

    fun getSplitResultData(participantId: String): LiveData<SplitResultData> {
        // The repository is asked only on the first lookup for an id; later calls return the
        // cached LiveData.
        if (splitResultData[participantId] == null) {
            splitResultData[participantId] = splitResultRepository.getSplitResult(participantId)
        }
        return splitResultData[participantId]!!
    }

    fun addFavoritesObserver(observer: Observer<List<String>>) {
        favoriteObserverList.add(observer)
    }

    // Detaches the observer previously remembered for this participant before remembering the new one.
    fun addSplitResultObserver(participantId: String, observer: Observer<SplitResultData>) {
        splitResultObserverMap[participantId]?.run {
            getSplitResultData(participantId).removeObserver(this)
        }
        // The observer is only stored here and is not attached to any LiveData.
        splitResultObserverMap[participantId] = observer
    }

    fun removeFavoritesObservers() {
        // Observers are removed from favoriteIds only, and the list is never cleared.
        favoriteObserverList.forEach { observer ->
            favoriteIds.removeObserver(observer)
        }
    }

    fun removeSplitResultObservers() {
        // getSplitResultData fetches and caches LiveData for ids not looked up yet, so this loop
        // can add cache entries.
        splitResultObserverMap.forEach {
            getSplitResultData(it.key).removeObserver(it.value)
        }
    }
}
