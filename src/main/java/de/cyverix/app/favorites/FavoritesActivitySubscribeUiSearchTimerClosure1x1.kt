/*
 * Debounces participant search: start stores the query and arms a one-second timer. When it
 * finishes, the timer runs the activity's search, unless a tick finds the query blank and cancels
 * it first.
 */
package de.cyverix.app.favorites

import android.os.CountDownTimer

class FavoritesActivitySubscribeUiSearchTimerClosure1x1(private val activity: FavoritesActivity) : CountDownTimer(1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        if (activity.viewModel.searchQuery.isBlank()) this.cancel()
    }

    override fun onFinish() {
        activity.initParticipantSearch()
    }

    fun start(query: String) {
        activity.viewModel.searchQuery = query
        start()
    }
}
