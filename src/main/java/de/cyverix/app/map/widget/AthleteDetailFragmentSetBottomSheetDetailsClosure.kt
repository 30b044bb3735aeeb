/*
 * Fills the athlete detail bottom sheet from the latest split result of the participant selected
 * on the map. When such a result exists, it looks up the result's event, sets the favorite button
 * and rotating sponsor image, and rebuilds the top info section from the screen configuration. It
 * then sets the race time header, starts race time updates and background work, and chooses
 * between the splits table and a privacy lock. The timing hint at the end is set whether or not a
 * split result was found. All output goes through the fragment's nullable binding, so every view
 * access is skipped while that binding is null.
 */
package de.cyverix.app.map.widget

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import coil.load
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.widget.MikaTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Implements suspend (CoroutineScope) -> Unit so an instance can be passed wherever a coroutine
 * block is expected; participantSwitch only decides whether the privacy error text is hidden for
 * participants not in the user's privacy data.
 */
internal class AthleteDetailFragmentSetBottomSheetDetailsClosure(
    private val fragment: AthleteDetailFragment,
    private val screenAthleteDetail: ScreenAthleteDetail,
    private val participantSwitch: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no latest split result for the selected participant, the whole bottom-sheet block
        // is skipped and only the timing hint below is updated.
        fragment.viewModel.getLatestSplitResult(fragment.mapViewModel.selectedParticipantId)
            ?.let { latestSplitResult ->

                fragment.meetingActivity.meetingConfig?.global?.getEventOrDefault(latestSplitResult.eventKey)
                    ?.let { event ->

                    // add favorite button
                    if(latestSplitResult.idParticipant == fragment.viewModel.loginId){
                        // if the selected split result is from login user,
                        // don't add to favorites
                        fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.visibility = View.GONE
                    }else{
                        // observe live data, changes to add favorite button needed
                        val favouritesLiveData = fragment.viewModel.favoriteIdsLiveData
                        // The observer is bound to the view lifecycle owner, so it stops receiving
                        // favorite id lists once the fragment's view is destroyed; the closure
                        // gets each value as Any?.
                        favouritesLiveData.observe(
                            fragment.viewLifecycleOwner,
                            AthleteDetailFragmentSamAndroidxLifecycleObserverClosure0(
                                AthleteDetailFragmentSetBottomSheetDetailsClosure1x1x1x1(
                                    fragment,
                                    latestSplitResult,
                                    event
                                ) as (Any?) -> Unit
                            )
                        )
                    }

                    // add sponsor image
                    fragment.sponsorImageJob?.cancel()
                    // The non-null assertions on sponsorLinks inside this branch rely on this
                    // check that the list is neither null nor empty.
                    if (event.sponsorLinks.isNullOrEmpty().not() ) {

                        // initially show a random sponsor link
                        val randomStart = Random.nextInt(event.sponsorLinks!!.size)
                        val randomStartSponsorLink = event.sponsorLinks!![randomStart]
                        fragment.binding?.bottomSheet?.raceTimeSponsorImage?.load(
                            AppUtils.getImageUrl(randomStartSponsorLink.imgDetailScreen)
                        )
                        // A click listener that opens the link in a browser activity is attached
                        // only when the chosen sponsor entry has a link.
                        randomStartSponsorLink.link?.let { link ->
                            fragment.binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                fragment.meetingActivity.startActivity(intent)
                            }
                        }
                        // Rotation is started only when there is more than one sponsor; with a
                        // single link the image stays fixed.
                        if (event.sponsorLinks?.size!! > 1) {
                            // The timer starts at the link after the one already shown, wrapping
                            // to the start: with 3 links and randomStart 2 it starts at 0, with
                            // randomStart 0 at 1.
                            val iteratorStart =
                                if (randomStart + 1 < event.sponsorLinks?.size!!) randomStart + 1 else 0
                            fragment.startSponsorImageTimer(
                                randomStartSponsorLink.durationMs,
                                event.sponsorLinks!!,
                                iteratorStart
                            )
                        }

                        // sponsor links exist, so the sponsor image is shown
                        fragment.binding?.bottomSheet?.raceTimeSponsorImage?.visibility = View.VISIBLE
                    }else{
                        // hide sponsor image
                        fragment.binding?.bottomSheet?.raceTimeSponsorImage?.visibility = View.GONE
                    }
                }

                // Cleared first so that calling this again does not append a second set of info
                // views.
                fragment.binding?.bottomSheet?.infoSectionTop?.removeAllViews()
                // An empty configuration falls back to a single bold display-name line styled like
                // the displayName case below.
                if (screenAthleteDetail.infoSectionTop.isEmpty()) {
                    // Show default view
                    val infoTextView = MikaTextView(fragment.requireContext())
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(
                        0, fragment.resources.getDimension(
                            R.dimen.default_content_margin
                        ).toInt(), 0, 0
                    )
                    infoTextView.textSize = 26F
                    infoTextView.maxLines = 5
                    infoTextView.setTypeface(infoTextView.typeface, Typeface.BOLD)
                    infoTextView.setTextColor(fragment.primaryTextColor)
                    infoTextView.text = latestSplitResult.displayName
                    infoTextView.layoutParams = params
                    fragment.binding?.bottomSheet?.infoSectionTop?.addView(infoTextView)

                } else {

                    // add the elements of the top info section
                    for (element in screenAthleteDetail.infoSectionTop) {

                        val infoTextView = MikaTextView(fragment.requireContext())

                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        // The event is resolved per element; if it is not found, the view is still
                        // added below with no text and no top margin.
                        fragment.meetingActivity.meetingConfig?.global?.getEventOrDefault(latestSplitResult.eventKey)
                            ?.let{ event ->

                            when (element.key) {

                                "eventTitle" -> {

                                    // Only the event title and display name get the default top
                                    // margin; other keys are added without one.
                                    params.setMargins(
                                        0, fragment.resources.getDimension(
                                            R.dimen.default_content_margin
                                        ).toInt(), 0, 0
                                    )

                                    infoTextView.text = event.eventName

                                    // set event background
                                    fragment.binding?.bottomSheet?.infoSectionTopContainer?.setBackgroundColor(
                                        event.getColor(26, Color.LTGRAY))

                                    // getColor takes a palette index and a fallback colour that is
                                    // used when the event provides none.
                                    infoTextView.setTextColor(event.getColor(14, Color.WHITE))

                                    // set event title background
                                    infoTextView.background = AppUtils.getEventLabelBackground(event.getColor(
                                        12, Color.BLUE),
                                        event.eventLabelCornerRadius, event.getColor(
                                            13, Color.DKGRAY
                                        ), event.eventLabelBorderWidth
                                    )

                                    // Padding is applied horizontally only, so the label hugs the
                                    // text vertically.
                                    val padding = fragment.resources.getDimension(
                                        R.dimen.event_label_padding
                                    ).toInt()
                                    infoTextView.setPadding(padding, 0, padding, 0)

                                }

                                "displayName" -> {
                                    params.setMargins(
                                        0, fragment.resources.getDimension(
                                            R.dimen.default_content_margin
                                        ).toInt(), 0, 0
                                    )
                                    infoTextView.textSize = 26F
                                    infoTextView.maxLines = 5
                                    infoTextView.setTypeface(infoTextView.typeface, Typeface.BOLD)

                                    infoTextView.setTextColor(event.getColor(27, fragment.primaryTextColor))

                                    infoTextView.text = latestSplitResult.displayName
                                }

                                else -> {
                                    val key = element.key
                                    // Any other key is treated as a property name and read from
                                    // the split result; a null or blank value hides its view while
                                    // still adding it.
                                    val stringValue = latestSplitResult.extractStringByReflection(key)
                                    if (stringValue.isNullOrBlank()) {
                                        infoTextView.visibility = View.GONE
                                    } else {
                                        infoTextView.maxLines = 5

                                        infoTextView.setTextColor(event.getColor(27, fragment.primaryTextColor))

                                        infoTextView.text = stringValue
                                    }
                                }
                            }

                        }

                        // Applied to every element, hidden or not, so each created view ends up in
                        // the container.
                        infoTextView.layoutParams = params
                        fragment.binding?.bottomSheet?.infoSectionTop?.addView(infoTextView)
                    }

                }

                // Only status "F" shows the finish-time header; any other status, including null,
                // shows the running race-time header.
                if (latestSplitResult.status == "F") {
                    fragment.binding?.bottomSheet?.raceTimeHeader?.text =
                        fragment.viewModel.getI18nString(
                            I18N.Key.SCREENATHLETEDETAIL_FINISH_TIME
                        )
                } else {
                    fragment.binding?.bottomSheet?.raceTimeHeader?.text =
                        fragment.viewModel.getI18nString(
                            I18N.Key.SCREENATHLETEDETAIL_RACE_TIME
                        )
                }
                fragment.binding?.bottomSheet?.raceTimeTextView?.startRaceTimeUpdates(
                    latestSplitResult.idParticipant
                )

                // Runs on the Default dispatcher in the view lifecycle scope, so it is cancelled
                // with the view and stays off the main thread.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Default,
                    block = AthleteDetailFragmentSetBottomSheetDetailsClosure1x1x3(fragment, latestSplitResult)
                )

                // A null meetingPrefs or null privacyData counts as not stored.
                val inUserPrefs =
                    fragment.viewModel.meetingPrefs?.privacyData?.any { it.participantId == latestSplitResult.idParticipant }
                        ?: false

                // When the participant is not stored and this is not a participant switch, the
                // error text keeps whatever visibility it already had.
                if (inUserPrefs) {
                    fragment.binding?.bottomSheet?.privacyKeyErrorText?.visibility = View.VISIBLE
                } else if (participantSwitch) {
                    fragment.binding?.bottomSheet?.privacyKeyErrorText?.visibility = View.GONE
                }

                val privacyEnabled = fragment.meetingActivity.meetingConfig?.global?.trackingPrivacyEnabled ?: false

                // With privacy tracking disabled in the global config, the splits table is always
                // shown.
                if (privacyEnabled) {
                    // PRIVATE always locks (second argument false); SHARED shows the table only
                    // with a valid key, otherwise locks (true); any other value shows the table.
                    when (latestSplitResult.trackingPrivacy) {
                        "PRIVATE" -> fragment.showPrivacyLock(latestSplitResult, false)
                        "SHARED" -> {
                            if (latestSplitResult.trackingPrivacyKeyValid) {
                                fragment.updateSplitsTable(latestSplitResult)
                            } else {
                                fragment.showPrivacyLock(latestSplitResult, true)
                            }
                        }
                        else -> fragment.updateSplitsTable(latestSplitResult)
                    }
                } else {
                    fragment.updateSplitsTable(latestSplitResult)
                }

            }

        // The empty default makes a missing translation blank, which hides the hint below.
        val timingHint = fragment.viewModel.getI18nString(
            I18N.Key.SCREENATHLETEDETAIL_TIMING_HINT, ""
        )
        // The if-else is an expression: text and colour are set only in the branch that returns
        // VISIBLE.
        fragment.binding?.bottomSheet?.splitsTableTimingHint?.visibility =
            if (timingHint.isBlank()) View.GONE else {
                fragment.binding?.bottomSheet?.splitsTableTimingHint?.text = timingHint
                fragment.binding?.bottomSheet?.splitsTableTimingHint?.setTextColor(fragment.secondaryTextColor)
                View.VISIBLE
            }
    }
}
