/*
 * Shared base for the tracking fragments: it reaches the hosting MeetingActivity through the
 * fragment's context and exposes that activity's view model, application and race-info repository
 * through getters. onCreate must run before any member that reads module, because it fills that
 * lateinit field from the meeting config and then picks myRace out of the module content using the
 * index passed in the arguments. Subclasses collect loggedInSplitResultData and can use
 * createNoDateTextView as a placeholder when there is nothing to show.
 */
package de.cyverix.app.tracking.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.data.RaceInfoData
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.tracking.dom.MyRace
import kotlinx.coroutines.flow.filterNotNull

abstract class TrackingBaseFragment : Fragment() {
    companion object {
        const val KEY_MY_RACE_INDEX = "myRaceIndex"
    }

    lateinit var module: TrackingModule

    var myRace: MyRace? = null

    val viewModel: MeetingViewModel
        get() = meetingActivity.viewModel

    /**
     * Unchecked cast, so this throws unless the fragment is attached to a MeetingActivity; every
     * getter above depends on it.
     */
    val meetingActivity: MeetingActivity
        get() = context as MeetingActivity

    val mikaActivity: MeetingActivity
        get() = meetingActivity

    val mikaApplication: MikaApplication
        get() = meetingActivity.mikaApplication

    /**
     * Built once on first access and then reused, so the login id must already be set by then or
     * the !! throws. filterNotNull means collectors only ever receive non-null data.
     */
    val loggedInSplitResultData by lazy {
        viewModel.getSplitResultStateFlow(viewModel.loginId!!).filterNotNull()
    }

    /**
     * Unlike the lazy flow above, this getter asks the repository again on every access.
     */
    val raceInfoData: LiveData<RaceInfoData>
        get() = meetingActivity
            .raceInfoRepository
            .getRaceInfoData(
                meetingActivity.viewModel
                    .loginId!!
            )

    open fun cleanUp() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to a default tracking module when the meeting config has none
        module =
            (meetingActivity.meetingConfig?.getModuleByName("tracking")
                ?: TrackingModule()) as TrackingModule
        val args = arguments

        args?.let {
            // getInt returns 0 when the key is missing, so a bundle without the index selects the
            // first race.
            val myRaceIndex = it.getInt(KEY_MY_RACE_INDEX)
            // Falls to -1 when content or myRaces is null, so the check below fails and myRace
            // stays null.
            val size = module.content?.myRaces?.size ?: -1

            // With 3 races, index 2 passes and index 3 leaves myRace null.
            if (size > myRaceIndex) {
                myRace = module.content!!.myRaces!![myRaceIndex]
            }
        }
    }

    /**
     * Needs module, so call it only after onCreate. Its id lets callers find and remove the
     * placeholder later.
     */
    fun createNoDateTextView(): TextView {
        val nodataTv = MikaTextView(context)
        nodataTv.text = viewModel.getI18nString(I18N.Key.TRACKING_NODATA)
        nodataTv.setTextColor(module.getColor(13, -7894902))
        nodataTv.setBackgroundColor(module.getColor(12, Color.parseColor("#C0C0C0FF")))
        nodataTv.textSize = 22f
        val padding = resources.getDimension(R.dimen.simple_text_padding).toInt()
        nodataTv.setPadding(padding, padding, padding, padding)
        nodataTv.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        nodataTv.setGravity(Gravity.CENTER)
        nodataTv.id = R.id.tracking_no_data
        return nodataTv
    }
}
