package de.cyverix.app.tracking

import android.view.View

/**
 * Runs while the tracking screen is started (TrackingFragment's repeatOnLifecycle): the status line's map button opens
 * the logged-in runner's race map, and the toolbar shows the runner's name from his latest split result.
 */
internal suspend fun observeLoginWhileStarted(fragment: TrackingFragment, loginId: String) {
    val openMap = View.OnClickListener { fragment.meetingActivity.navigateToMap(loginId, "tracking") }
    fragment.binding.trackingStatusLineMapButton.setOnClickListener(openMap)
    fragment.binding.trackingStatusLineMapText.setOnClickListener(openMap)

    fragment.viewModel.getSplitResultStateFlow(loginId).collect { result ->
        if (result != null) {
            fragment.binding.toolbarTitle.text = listOfNotNull(result.firstname, result.lastname).joinToString(" ")
        }
    }
}
