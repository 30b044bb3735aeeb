package de.cyverix.app.tracking

import android.util.Log

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.work.WorkInfo

import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.I18N

import kotlinx.coroutines.launch

/**
 * Only the first WorkInfo is checked; states other than SUCCEEDED and FAILED are ignored.
 */
internal class LoginFragmentInitThemeClosure1x3x1x2(
  private val fragment: LoginFragment,
  private val recordLocatorId: String
) : (List<WorkInfo>) -> Unit {

  override fun invoke(workInfos: List<WorkInfo>) { // If there are no matching work info, do nothing
    if (workInfos.isNotEmpty() && workInfos[0].state ==
      WorkInfo.State.SUCCEEDED
    ) {
      val workInfoIssueData = workInfos[0].outputData.getString("issue")
      if (workInfoIssueData != null) Log.w(fragment.logTag, workInfoIssueData)
      fragment.viewModel.requestSplitCalls(fragment.viewModel.loginId)
      val viewLifecycleOwner = fragment.viewLifecycleOwner
      viewLifecycleOwner.lifecycleScope.launch { // Launch a coroutine in the lifecycleScope
        viewLifecycleOwner.whenStarted { // Runs the block only while the lifecycle is at least STARTED.
          // Every emission stops the animation and navigates. loginId must be non-null here or !!
          // throws.
          fragment.viewModel.getSplitResultStateFlow(fragment.viewModel.loginId!!).collect { // navigate to the tracking module when splits have been loaded in the logged-in scenario.
            fragment.stopLoginAnimation()
            fragment.meetingActivity.navigateTo("tracking", true, true)
          }
        }
      }
      // This runs right away, not after the splits have loaded.
      fragment.meetingActivity.updateBotNavMenu()
    } else if (workInfos.isNotEmpty() && workInfos[0].state == WorkInfo.State.FAILED) {
      val workInfoCauseData = workInfos[0].outputData.getString("cause")
      // The failure cause is logged only outside the PROD environment.
      if (SharedPrefsManager.getAppEnvironment(
          fragment.requireContext()
        ) != "PROD"
      ) {
        Log.d(fragment.logTag, "Login failed: $workInfoCauseData")
      }
      fragment.viewModel.sendFirebaseEvent(
        "login_failure",
        Pair("username", recordLocatorId)
      )
      fragment.stopLoginAnimation()
      AppUtils.showSnackBar(
        fragment.binding.root,
        fragment.viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_LOGIN_FAILED)
      )
    }
  }
}
