/*
 * Debounces participant search with a one-second timer that runs initParticipantSearch when it
 * finishes. A tick that sees a blank query cancels the timer first.
 */
package de.cyverix.app.favorites

import android.os.CountDownTimer
import android.util.Log

class FavoritesFragmentSubscribeUiSearchTimerClosure1x1(private val fragment: FavoritesFragment) : CountDownTimer(1000, 1000) {
    override fun onFinish() {
        try {
            fragment.initParticipantSearch()
        } catch (e: IllegalStateException) {
            Log.w(fragment.tag, e.stackTraceToString())
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // cancel timer if the search query is blank
        if (fragment.viewModel.searchQuery.isBlank()) cancel()
    }

    /**
     * The query is stored before starting so that onTick and the search both read it.
     */
    fun start(query: String) {
        fragment.viewModel.searchQuery = query
        start()
    }
}
