package de.cyverix.app.map.widget

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the split results of the view model and updates the participant buttons.
 */
internal class AthleteDetailFragmentSubscribeUiClosure4x1(private val fragment: AthleteDetailFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the scope is cancelled. Every emission refreshes all buttons.
        fragment.viewModel.splitResultsStateFlow.collect(SplitResultsEmitter(fragment))
    }
}
