/*
 * Verifies a privacy key with the splits endpoint and, if it is accepted, stores it and reveals
 * the athlete's splits. The request runs on the invoking coroutine, and view changes are posted to
 * the view lifecycle scope. Online status is set true after any call that doesn't throw and false
 * on UnknownHostException.
 */
package de.cyverix.app.map.widget

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitResultList
import de.cyverix.app.common.dom.SplitsRequestBody
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Checks the entered privacy key against the server and, if it is valid,
 * shows the split updates with the lifted privacy lock on this device.
 */
internal class AthleteDetailFragmentShowPrivacyLockClosure1x1(
    private val fragment: AthleteDetailFragment,
    private val splitResultData: SplitResultData,
    private val input: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val splitsRequestBody = SplitsRequestBody(splitResultData.idParticipant, input)
            val response = fragment.apiClient.getSplits(
                splitResultData.idMeeting,
                splitsRequestBody
            )?.execute()

            if (fragment.validResponse(response)) {
                // Only the first result is considered; a null or empty results list yields null,
                // and nothing is unlocked.
                val result = fragment.gson.fromJson(response!!.body()!!.string(), SplitResultList::class.java).results?.firstOrNull()

                // A result for another participant, or one with trackingPrivacyKeyValid false,
                // leaves the lock shown.
                if (result != null && result.idParticipant == splitResultData.idParticipant && result.trackingPrivacyKeyValid) {
                    fragment.viewModel.addPrivacyKey(splitResultData.idParticipant, input)
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.updateSplitsTable(result)
                        fragment.mapViewModel.followParticipant = true
                        // By this point the splits table and follow flag are already set; the
                        // remaining sheet changes are skipped if the view binding is gone.
                        val binding = fragment.binding ?: return@launch

                        fragment.updateFavoriteVisibilityTextView(result)
                        binding.bottomSheet.trackingPrivacyLayout.visibility = View.GONE
                        fragment.meetingActivity.hideKeyboard(binding.bottomSheet.privacyKeyEditText)
                        // Restores the sheet state saved in resetPosition, then clears it so that
                        // it is applied only once.
                        fragment.resetPosition?.let {
                            BottomSheetBehavior.from(binding.bottomSheet.root).state = it
                        }
                        fragment.resetPosition = null
                        binding.bottomSheet.infoSectionScrollView.fullScroll(View.FOCUS_UP)
                    }
                }
            }
            fragment.viewModel.setOnlineStatus(true)
        } catch (e: UnknownHostException) {
            Log.w(fragment.tag, "Could not download SplitResults. Retrying...")
            // Only this exception is caught; any other exception escapes invoke and skips the
            // error-text step below.
            fragment.viewModel.setOnlineStatus(false)
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.binding?.bottomSheet?.privacyKeyErrorText?.visibility = View.VISIBLE
        }
    }
}
