package de.cyverix.app.tracking.fragment

import kotlinx.coroutines.CoroutineScope

// Refreshes the race info layout whenever the logged-in split results change.
internal class TrackingInfoFragmentSubscribeUiClosure1x1(
    private val fragment: TrackingInfoFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The emitted value is ignored. Every emission only triggers updateRaceInfoLayout.
        fragment.loggedInSplitResultData.collect {
            fragment.updateRaceInfoLayout()
        }
    }
}
