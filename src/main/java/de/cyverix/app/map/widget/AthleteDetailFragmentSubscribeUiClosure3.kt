/*
 * Runs as a suspending block against the fragment. It first requests participant data for the
 * login id, for each favorite id, and for the argument participant unless that one is already a
 * favorite. It then sets up the bottom sheet. The sheet state depends on the meeting's map
 * visibility setting and on which participant is shown: the argument first, then the login id,
 * then the first participant on the map. Last, the status bar height becomes top padding and the
 * peek height is set. All sheet work is skipped when the binding, the sheet root or the map
 * visibility setting is null.
 */
package de.cyverix.app.map.widget

import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import kotlinx.coroutines.CoroutineScope

/**
 * Requests participant data and sets up the athlete detail bottom sheet.
 */
internal class AthleteDetailFragmentSubscribeUiClosure3(private val fragment: AthleteDetailFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // Request participant data for login participant if needed
            if (!viewModel.loginId.isNullOrBlank()) {
                initParticipant(viewModel.loginId!!)
            }
            // Request participant data for favorite participants if needed
            viewModel.getFavoriteIds().forEach {
                initParticipant(it)
            }
            // Request participant data for selected participant if needed
            arguments?.getString("participantId")?.let {
                // Favorites were already requested in the loop above, so this check avoids a
                // second request for the same id.
                if (!viewModel.getFavoriteIds().contains(it)) {
                    initParticipant(it)
                }
            }
            binding?.bottomSheet?.root?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Set dimensions of bottom sheet
                activity.meetingConfig?.global?.screenAthleteDetail?.mapVisibility?.let { mapVisibility ->
                    val participantId = arguments?.getString("participantId")
                        ?: viewModel.loginId
                        ?: mapViewModel.participantIds.firstOrNull()
                    // Check if there are participants to display
                    if (participantId.isNullOrBlank()) {
                        // If there is no participant to show in a public event,
                        // collapse the sheet and hide its drag handle
                        if (mapVisibility == ScreenAthleteDetail.MapVisibilityState.PUBLIC) {
                            // With a public map and no participant, the sheet stays collapsed,
                            // cannot be dragged and has no visible handle.
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            behavior.isDraggable = false
                            binding?.bottomSheet?.bottomSheetDragHandle?.visibility = View.GONE
                        } else {
                            setFixedExpandedBottomSheet(behavior)
                        }
                    } else {
                        // Check if detail sheet shall be visible
                        val isVisible = (mapVisibility == ScreenAthleteDetail.MapVisibilityState.PUBLIC) ||
                                (viewModel.isLoggedIn && participantId == viewModel.loginId && mapVisibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN)
                        // The sheet is visible for any participant on a public map. On a LOGGED_IN
                        // map it is visible only for the user's own id while logged in. For
                        // example, a logged-in user opening another participant under LOGGED_IN
                        // gets the fixed expanded sheet, not the half-expanded one.
                        if (!isVisible) {
                            setFixedExpandedBottomSheet(behavior)
                        } else {
                            behavior.state =
                                BottomSheetBehavior.STATE_HALF_EXPANDED
                        }
                        // The non-null assertion holds because the null or blank case was handled
                        // in the branch above.
                        selectParticipant(participantId!!)
                    }
                    // Apply window insets
                    try {
                        // On API 30 and higher the insets are read directly. rootWindowInsets is
                        // null while the decor view is not attached, and the resulting
                        // NullPointerException is caught and logged below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val statusBarHeight = activity.window.decorView.rootWindowInsets.getInsets(
                                WindowInsets.Type.statusBars()
                            ).top
                            initPadding(statusBarHeight)
                            // On these versions the peek height is 0. Older versions instead
                            // follow the height of the favorites bar.
                            behavior.peekHeight = 0
                        } else {
                            // Pads again on every inset dispatch and returns the insets unchanged,
                            // so they still reach other listeners.
                            ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { _, insets ->
                                val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                                initPadding(statusBarHeight)
                                insets
                            }

                            // This listener runs on every layout pass and is never removed, so the
                            // peek height keeps following the favorites bar height. It falls back
                            // to 0 once the binding is gone.
                            binding?.bottomSheet?.favoritesBarScrollView?.viewTreeObserver?.addOnGlobalLayoutListener {
                                val height = binding?.bottomSheet?.favoritesBarScrollView?.height ?: 0
                                behavior.peekHeight = height
                            }
                        }
                    } catch (e: NullPointerException) {
                        // A failure only logs the stack trace under the fragment's tag. The sheet
                        // state set above stays in place.
                        Log.w(tag, e.stackTraceToString())
                    }
                }
            }
        }
    }
}
