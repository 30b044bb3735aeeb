/*
 * Builds and refreshes a panel of race info sections for one race during tracking. initTheme
 * inflates one view per configured section. Section 0 goes into the header container
 * trackingInfoSection0, and every later section i goes into trackingRaceInfoSectionList at child
 * index i - 1. subscribeUi and updateRaceInfoLayout both look children up by that same mapping.
 * Values come from the latest split result in updateRaceInfoLayout, which runs when an EventBus
 * String message arrives. When useLocalDataForRaceInfo is set, distance, speed and pace come
 * instead from the observed raceInfoData. Setup happens in onCreateView, EventBus registration is
 * undone in onDestroy, and cleanUp stops the header's race time updates.
 */
package de.cyverix.app.tracking.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.whenStarted
import androidx.lifecycle.lifecycleScope
import coil.load
import de.cyverix.app.R
import de.cyverix.app.audioexperience.AudioExperienceDialogFragment
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.widget.MikaButton
import de.cyverix.app.common.widget.RaceTimeTextView
import de.cyverix.app.databinding.FragmentTrackingInfoBinding
import de.cyverix.app.databinding.InfoSectionButtonBinding
import de.cyverix.app.databinding.InfoSectionDefaultBinding
import de.cyverix.app.databinding.InfoSectionImageBinding
import de.cyverix.app.databinding.InfoSectionRaceTimeBinding
import de.cyverix.app.databinding.InfoSectionSwitchBinding
import de.cyverix.app.databinding.InfoSectionTextBinding
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.tracking.TrackingFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime

class TrackingInfoFragment : TrackingBaseFragment() {
  /**
   * Assigned in onCreateView before any other method touches it, so reading it earlier throws for
   * an uninitialized lateinit.
   */
  lateinit var binding: FragmentTrackingInfoBinding

  private fun calculateEstimatedMeters(estimatedMetersH: Double?): String {
    var estimatedMetersKmTxt = "-"
    estimatedMetersH?.takeIf { it != 0.0 }?.let {
      estimatedMetersKmTxt = String.format(Locale.US, "%.2f", it / 1000)
    }
    return estimatedMetersKmTxt
  }

  private fun calculateEstimatedMiles(estimatedMetersH: Double?): String {
    var estimatedMetersMileTxt = "-"
    estimatedMetersH?.takeIf { it != 0.0 }?.let {
      estimatedMetersMileTxt = String.format(Locale.US, "%.2f", (it / 1000 / 1.609344))
    }
    return estimatedMetersMileTxt
  }

  /**
   * Takes meters and truncates rather than rounds to two decimals, because floor drops the
   * remainder. For example, 12345 m gives floor(1234.5) = 1234, shown as "12.34 km". In miles,
   * 16093.44 m gives 16093.44 / 1.609344 / 10 = 1000, shown as "10.00 mi". This format call passes
   * no Locale, so the decimal separator follows the device default.
   */
  private fun formatDistance(estimatedM: Float): String {
    val isMetricUnits = SharedPrefsManager.areMetricUnitsEnabled(requireContext())
    // Format to 2 decimal places
    return if (isMetricUnits) {
      String.format(
        "%.2f km", Math.floor((estimatedM / 10).toDouble()).toFloat() / 100
      )
    } else {
      String.format(
        "%.2f mi", Math.floor(estimatedM / 1.609344 / 10) / 100
      )
    }
  }

  /**
   * Section colors come from module.getColor(index, fallback), and the second argument is used
   * whenever the module supplies no color. Only the first section gets header styling. All others
   * are styled per key and appended in order to the list below the header.
   */
  private fun initTheme() {
    binding.trackingInfoMain.setBackgroundColor(module.getColor(12, Color.WHITE))
    binding.trackingInfoSection0.setBackgroundColor(module.getColor(9, Color.LTGRAY))
    myRace?.infoSection?.forEachIndexed { i, infoSection ->
      if (i == 0) {
        when (infoSection.key) {
          "_raceTime" -> {
            InfoSectionRaceTimeBinding.inflate(layoutInflater).apply {
              this.infoSectionHeader.setTextColor(
                module.getColor(11, Color.DKGRAY)
              )
              this.infoSectionRaceTimeTextView.setTextColor(
                module.getColor(10, Color.BLACK)
              )
              divider.visibility = View.GONE
              binding.trackingInfoSection0.addView(root)
            }
          }
          "_raceCountdown" -> {
            InfoSectionRaceTimeBinding.inflate(layoutInflater).apply {
              this.infoSectionHeader.setTextColor(
                module.getColor(11, Color.DKGRAY)
              )
              this.infoSectionRaceTimeTextView.setTextColor(
                module.getColor(10, Color.BLACK)
              )
              // If trackingBegin is in the future, the view counts down to the start and the end
              // branch is skipped. Otherwise, if trackingEnd is set, it counts down to the end or
              // shows the race-over text. For example, with begin at 10:00, end at 14:00 and now
              // at 12:00, it shows the DURING caption counting to 14:00. With neither value set,
              // no caption or countdown is applied.
              val now = DateTime()
              var beforeStart = false
              module.startConditions?.trackingBegin?.let {
                val start = DateTime(it)
                if (now < start) {
                  beforeStart = true
                  infoSectionHeader.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_BEFORE)
                  infoSectionRaceTimeTextView.startCountdown(start)
                }
              }
              module.startConditions?.trackingEnd?.takeIf { !beforeStart }?.let {
                val end = DateTime(it)
                if (now < end) {
                  infoSectionHeader.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_DURING)
                  infoSectionRaceTimeTextView.startCountdown(end)
                } else {
                  infoSectionHeader.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_AFTER)
                  infoSectionRaceTimeTextView.text = viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_RACEOVER)
                }
              }

              divider.visibility = View.GONE
              binding.trackingInfoSection0.addView(root)
            }
          }
          else -> {
            InfoSectionDefaultBinding.inflate(layoutInflater).apply {
              this.infoSectionHeader.setTextColor(module.getColor(11, Color.DKGRAY))
              infoSectionHeader.text = viewModel.getI18nString(infoSection.caption)
              this.infoSectionContent.setTextColor(module.getColor(10, Color.BLACK))
              this.infoSectionContent.maxLines = 2
              // Section text falls back to the second argument, and the content is capped at two
              // lines to keep the header compact.
              infoSectionContent.text = viewModel.getI18nString(infoSection.text, "")
              divider.visibility = View.GONE
              binding.trackingInfoSection0.addView(root)
            }
          }
        }
      } else {
        when (infoSection.key) {
          "_text" -> {
            val view = InfoSectionTextBinding.inflate(layoutInflater)
            view.infoSectionContent.text = AppUtils.formatString(viewModel.getI18nString(infoSection.caption))
            view.infoSectionContent.setTextColor(module.getColor(14, Color.RED))
            // Hides the divider under the last section. Otherwise it colors it, so the list never
            // ends with a trailing separator.
            if (i >= (myRace?.infoSection?.size ?: 0) - 1) {
              view.divider.visibility = View.GONE
            } else {
              view.divider.setBackgroundColor(module.getColor(14, Color.RED))
            }
            // Sections arrive in ascending order, so index i - 1 equals the current end of the
            // list. This keeps list child k tied to section k + 1, which later lookups by
            // getChildAt depend on.
            binding.trackingRaceInfoSectionList.addView(view.root, i - 1)
          }
          "_button" -> {
            val view = InfoSectionButtonBinding.inflate(layoutInflater)
            view.infoSectionHeader.text = viewModel.getI18nString(infoSection.caption)
            view.infoSectionHeader.setTextColor(module.getColor(13, Color.WHITE))
            view.infoSectionContent.text = viewModel.getI18nString(infoSection.text)
            view.infoSectionContent.setTextColor(module.getColor(14, Color.WHITE))
            view.infoSectionButton.text = viewModel.getI18nString(infoSection.buttonText)
            view.infoSectionButton.setTextColor(module.getColor(13, Color.WHITE))
            view.infoSectionButton.strokeColor =
              ColorStateList.valueOf(module.getColor(13, Color.WHITE))
            // When the section carries its own buttonOptions, they override the background,
            // stroke, text color and corner radius set from the module just above.
            infoSection.buttonOptions?.let { buttonOptions ->
              view.infoSectionButton.setBackgroundColor(buttonOptions.getColor(0, Color.WHITE))
              view.infoSectionButton.strokeColor =
                ColorStateList.valueOf(buttonOptions.getColor(1, Color.YELLOW))
              view.infoSectionButton.setTextColor(buttonOptions.getColor(2, Color.YELLOW))
              view.infoSectionButton.cornerRadius = buttonOptions.cornerRadius
            }
            view.infoSectionButton.setOnClickListener {
              // A section without an action gets a listener that does nothing.
              infoSection.action?.let { action ->
                when (action) {
                  "_photosharing" -> {
                    val mIntent = Intent(
                      mikaActivity, SelfieActivity::class.java
                    )
                    mIntent.putExtra(
                      "intent_key_module_name", "selfie"
                    )
                    startActivity(mIntent)
                  }
                  "_audioExperience" -> {
                    val audioExperienceDialogFragment = AudioExperienceDialogFragment()
                    audioExperienceDialogFragment.show(
                      mikaActivity.supportFragmentManager, "audioexperience_dialog_fragment"
                    )
                  }
                  "_resultslink" -> {
                    // Both meetingId and loginId are forced non-null here, so a click with either
                    // missing throws.
                    val url = AppUtils.getSharingLink(
                      mikaActivity.mikaApplication.baseURL, mikaActivity.meetingId!!,
                      viewModel.loginId!!, ""
                    )
                    startActivity(
                      Intent(
                        Intent.ACTION_VIEW, Uri.parse(url)
                      )
                    )
                  }
                  else -> {
                    // Any other action is used as a format template. Its arguments come from
                    // linkTemplates in order. A template starting with "_" is resolved:
                    // "_recordlocator" from the meeting prefs, anything else by reflection on the
                    // latest split result, passing the name itself as the second argument.
                    // Templates without "_" are passed literally, and a null resolution stays null
                    // in the array.
                    var retLinks: Array<String?> = arrayOf()

                    for (link in infoSection.linkTemplates) {
                      var linkTemplate: String? = link
                      if (link.startsWith("_")) {
                        linkTemplate = if (link == "_recordlocator") {
                          viewModel.meetingPrefs?.recordLocator
                        } else {
                          viewModel.getLatestSplitResult(viewModel.loginId)
                            ?.extractStringByReflection(link, link)
                        }
                      }
                      retLinks = retLinks.plus(linkTemplate)
                    }

                    // getStaticUrlOnClickListener may return null, in which case the click has no
                    // effect.
                    mikaActivity.getStaticUrlOnClickListener(
                      AppUtils.formatString(action, null, *retLinks)
                    )?.onClick(view.infoSectionButton)
                  }
                }
              }
            }
            if (i >= (myRace?.infoSection?.size ?: 0) - 1) {
              view.divider.visibility = View.GONE
            } else {
              view.divider.setBackgroundColor(module.getColor(14, Color.RED))
            }
            binding.trackingRaceInfoSectionList.addView(view.root, i - 1)
          }
          "_image" -> {
            val view = InfoSectionImageBinding.inflate(layoutInflater)
            view.infoSectionImageButton.load(AppUtils.getImageUrl(infoSection.img))
            // The image only becomes clickable when the activity can build a listener for the
            // action. Otherwise it stays a plain image.
            val sectionClickListener = mikaActivity.getStaticUrlOnClickListener(
              infoSection.action
            )
            if (sectionClickListener != null) {
              view.infoSectionImageButton.setOnClickListener(sectionClickListener)
            }
            if (i >= (myRace?.infoSection?.size ?: 0) - 1) {
              view.divider.visibility = View.GONE
            } else {
              view.divider.setBackgroundColor(module.getColor(14, Color.RED))
            }
            binding.trackingRaceInfoSectionList.addView(view.root, i - 1)
          }
          "_switch" -> {
            val view = InfoSectionSwitchBinding.inflate(layoutInflater)
            view.infoSectionSwitch.text =
              viewModel.getI18nString(I18N.Key.TRACKING_HEADLINE_AUDIOFEEDBACK)
            view.infoSectionSwitch.setTextColor(module.getColor(13, Color.WHITE))
            view.infoSectionContent.text =
              viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_AUDIOFEEDBACK)
            view.infoSectionContent.setTextColor(module.getColor(14, Color.LTGRAY))
            view.divider.setBackgroundColor(module.getColor(13, Color.WHITE))
            // Only the "_audioFeedback" action binds the switch. It starts from the stored
            // preference, which defaults to off. Each toggle persists the choice for the current
            // meeting and pushes it to the parent's service. This requires meetingId to be
            // non-null and the parent fragment to be a TrackingFragment.
            if (infoSection.action == "_audioFeedback") {
              view.infoSectionSwitch.isChecked =
                mikaApplication.meetingPrefs?.audioFeedbackEnabled ?: false
              view.infoSectionSwitch.setOnCheckedChangeListener { _, isChecked ->
                mikaActivity.meetingPrefsRepository.setAudioFeedback(
                  mikaActivity.meetingId!!, isChecked
                )
                (parentFragment as TrackingFragment).mService?.audioFeedbackEnabled = isChecked
              }
            }
            if (i >= (myRace?.infoSection?.size ?: 0) - 1) {
              view.divider.visibility = View.GONE
            } else {
              view.divider.setBackgroundColor(module.getColor(14, Color.RED))
            }
            binding.trackingRaceInfoSectionList.addView(view.root, i - 1)
          }
          else -> {
            val view = InfoSectionDefaultBinding.inflate(layoutInflater)
            view.infoSectionContent.setTextColor(module.getColor(13, Color.WHITE))
            view.infoSectionHeader.setTextColor(module.getColor(14, Color.LTGRAY))
            // A caption holding a comma is read as a metric key, then an imperial key. For
            // example, "A,B" uses A with metric units and B otherwise. The caption must be
            // non-null. Content starts as "-" until a data update fills it in.
            val infoSectionCaptionSplit = infoSection.caption!!.split(",".toRegex()).toTypedArray()
            val headerCaption = if (infoSectionCaptionSplit.size > 1) {
              if (SharedPrefsManager.areMetricUnitsEnabled(requireContext()))
                viewModel.getI18nString(infoSectionCaptionSplit[0], "***")
              else viewModel.getI18nString(infoSectionCaptionSplit[1], "***")
            } else viewModel.getI18nString(infoSection.caption, "***")
            view.infoSectionHeader.text = headerCaption
            view.infoSectionContent.text = "-"
            if (i >= (myRace?.infoSection?.size ?: 0) - 1) {
              view.divider.visibility = View.GONE
            } else {
              view.divider.setBackgroundColor(module.getColor(14, Color.RED))
            }
            binding.trackingRaceInfoSectionList.addView(view.root, i - 1)
          }
        }
      }
    }
  }

  private fun subscribeUi() {
    // Runs the closure once the view lifecycle reaches STARTED, scoped to the view so it does not
    // outlive it.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.whenStarted(TrackingInfoFragmentSubscribeUiClosure1x1(this@TrackingInfoFragment))
    }
    val useLocal = mikaActivity.meetingConfig?.global?.useLocalDataForRaceInfo == true
    if (useLocal) {
      // In local mode, every emission rewrites the distance, speed and pace sections from
      // raceInfoData. If a list child is missing, the whole emission is abandoned rather than just
      // that section.
      raceInfoData.observe(viewLifecycleOwner) {
        if (it != null) {
          // Forces infoSection non-null once data arrives, so local mode assumes the race has
          // sections configured.
          myRace?.infoSection!!.forEachIndexed { i, infoSection ->
            // The first section lives in the header, not in the section list
            if (i == 0) return@forEachIndexed
            val child: View = binding.trackingRaceInfoSectionList.getChildAt(i - 1) ?: return@observe
            when (infoSection.key) {
              "_distance" -> {
                val infoSectionContent = child.findViewById<View>(R.id.infoSectionContent) as TextView
                infoSectionContent.text =
                  formatDistance(it.totalDistance)
              }
              "_speed" -> {
                val isMetricUnits = SharedPrefsManager.areMetricUnitsEnabled(requireContext())
                // Format to 2 decimal places
                val speed = if (isMetricUnits) {
                  // Multiplying by 3.6 converts meters per second to km/h, and 2.236936 converts
                  // to mph. For example, 5 m/s shows "18.00 km/h" or "11.18" mph. A negative value
                  // is shown without its unit.
                  val formatted = String.format("%.2f", it.speed * 3.6f)
                  if (!formatted.startsWith("-"))
                    formatted + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_KM_H)
                  else formatted
                } else {
                  val formatted = String.format("%.2f", it.speed * 2.236936f)
                  if (!formatted.startsWith("-"))
                    formatted + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MILES_H)
                  else formatted
                }
                val infoSectionContent = child.findViewById<View>(R.id.infoSectionContent) as TextView
                infoSectionContent.text = speed
              }
              "_pace" -> {
                val isMetricUnits = SharedPrefsManager.areMetricUnitsEnabled(requireContext())
                // Pace is treated as seconds per kilometer and scaled by 1.609344 for miles, then
                // truncated to whole seconds by toLong. For example, 300 s/km becomes 482 s per
                // mile before being turned into a time string and given its unit caption.
                val pace = String.format(
                  AppUtils.convertSecondsToTimeString(
                    BigDecimal((if (isMetricUnits) it.pace else it.pace * 1.609344f).toLong()).setScale(
                      1, RoundingMode.HALF_UP
                    ).toLong()
                  ) + " " + viewModel.getI18nString(
                    if (isMetricUnits) I18N.Key.TRACKING_CAPTION_MINKM else I18N.Key.TRACKING_CAPTION_MINMILE
                  )
                )
                val infoSectionContent = child.findViewById<View>(R.id.infoSectionContent) as TextView
                infoSectionContent.text = pace
              }
            }
          }
        }
      }
    }
  }

  fun updateRaceInfoLayout() {
    // Does nothing until a split result exists for the current login.
    val result = mikaActivity.viewModel.getLatestSplitResult(viewModel.loginId) ?: return
    myRace?.let { race ->
      race.infoSection?.forEachIndexed { i, infoSection ->
        val statusConsideringTracking = result.getStatusConsideringTracking(mikaActivity.meetingId)
        // Uses the same child mapping as initTheme. If any expected view is missing, the method
        // returns and skips all remaining sections.
        val child: View = (if (i == 0) binding.trackingInfoSection0.getChildAt(0) else {
          binding.trackingRaceInfoSectionList.getChildAt(i - 1)
        }) ?: return
        val raceStatus = infoSection.raceStatus
        // raceStatus is a comma-separated list of statuses. A blank list shows the section always.
        // Otherwise the section is visible only when the current status is listed. For example,
        // "X,F" shows it for status "F" and hides it (GONE) for any other status.
        if (raceStatus.isNullOrBlank() || raceStatus.split(",").contains(statusConsideringTracking)) {
          when (infoSection.key) {
            "_image" -> {
              val imageButton = child.findViewById<ImageView>(R.id.infoSectionImageButton)!!
              val image = infoSection.img
              // An img or action starting with "mtapp" or "http" is already a usable address and
              // keeps the setup from initTheme. Any other value is read as a field name on the
              // split result, and its value supplies the URL.
              if (!image.startsWith("mtapp") && !image.startsWith("http")) {
                val url = AppUtils.getImageUrl(result.extractStringByReflection(image))
                imageButton.load(url)
              }
              infoSection.action?.let {
                if (!it.startsWith("mtapp") && !it.startsWith("http")) {
                  val sectionClickListener = result.extractStringByReflection(it)
                  if (sectionClickListener != null) {
                    // The listener is only replaced when reflection yields a value, and a blank
                    // value makes clicks do nothing.
                    imageButton.setOnClickListener {
                      if (sectionClickListener.isNotBlank()) {
                        startActivity(
                          Intent(
                            Intent.ACTION_VIEW, Uri.parse(sectionClickListener)
                          )
                        )
                      }
                    }
                  }
                }
              }
            }
            "_button" -> {
              infoSection.action?.let {
                if (!it.startsWith("mtapp") && !it.startsWith("http")) {
                  val sectionClickListener = result.extractStringByReflection(it)
                  if (sectionClickListener != null) {
                    child.findViewById<MikaButton>(R.id.infoSectionButton)!!
                      .setOnClickListener {
                        // Link templates are resolved at click time, so they use the newest split
                        // result. Unlike initTheme, every template here is resolved, not only
                        // those starting with "_".
                        var retLinks: Array<String?> = arrayOf()

                        for (link in infoSection.linkTemplates) {
                          val linkTemplate: String? = if (link == "_recordlocator") {
                            viewModel.meetingPrefs?.recordLocator
                          } else {
                            viewModel.getLatestSplitResult(viewModel.loginId)
                              ?.extractStringByReflection(link, link)
                          }
                          retLinks = retLinks.plus(linkTemplate)
                        }

                        if (sectionClickListener.isNotBlank()) {
                          startActivity(
                            Intent(
                              Intent.ACTION_VIEW,
                              Uri.parse(
                                AppUtils.formatString(sectionClickListener, null, *retLinks)
                              )
                            )
                          )
                        }
                      }
                  }
                }
              }
            }
            "_distance" -> {
              val useLocal = mikaActivity.meetingConfig?.global?.useLocalDataForRaceInfo == true
              if (!useLocal) {
                // The server's estimate is in kilometers, so it is converted to meters for
                // formatDistance. In local mode this section is left to the raceInfoData observer.
                val formattedText = formatDistance((result.estimatedKm * 1000).toFloat())
                child.findViewById<TextView>(R.id.infoSectionContent)!!.text =
                  formattedText
              }
            }
            "_pace" -> {
              // When the position source is "estimated_initial_speed", pace is shown as a dash
              // instead of a value.
              if (result.estimatedPosSource == "estimated_initial_speed") {
                child.findViewById<TextView>(R.id.infoSectionContent)!!.text = "–"
              } else {
                val useLocal = mikaActivity.meetingConfig?.global?.useLocalDataForRaceInfo == true
                if (!useLocal) {
                  // Uses the server's preformatted pace strings and appends the unit caption. A
                  // missing value shows a dash.
                  val speedValue =
                    if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) {
                      result.estimatedKmPace?.let {
                        it + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MINKM)
                      }
                    } else {
                      result.estimatedMilesPace?.let {
                        it + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MINMILE)
                      }
                    }

                  child.findViewById<TextView>(R.id.infoSectionContent)!!.text =
                    speedValue ?: "–"
                }
              }
            }
            "_speed" -> {
              if (result.estimatedPosSource == "estimated_initial_speed") {
                child.findViewById<TextView>(R.id.infoSectionContent)!!.text = "-"
              } else {
                val useLocal = mikaActivity.meetingConfig?.global?.useLocalDataForRaceInfo == true
                if (!useLocal) {
                  val speedValue =
                    if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) {
                      // The km/h value is shown as its plain toString, while mph is formatted to
                      // two decimals with US separators.
                      result.estimatedKmh?.let {
                        it.toString() + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_KM_H)
                      }
                    } else {
                      result.estimatedMph?.let {
                        String.format(Locale.US, "%.2f", it) + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MILES_H)
                      }
                    }
                  child.findViewById<TextView>(R.id.infoSectionContent)!!.text =
                    speedValue ?: "–"
                }
              }
            }
            "_text" -> {
            }
            "_lastspotted" -> {
              // Shows the name of the last split with a recorded time, or "-" before any exists.
              val timedSplitName =
                result.lastTimedSplit?.name ?: "-"
              child.findViewById<TextView>(R.id.infoSectionContent)!!.text =
                timedSplitName
            }
            "_raceTime" -> {
              // Status "F" switches the caption to finish time.
              val infoSectionCaption =
                if (statusConsideringTracking == "F") I18N.Key.TRACKING_CAPTION_FINISHTIME else I18N.Key.TRACKING_CAPTION_RACETIME
              child.findViewById<TextView>(R.id.infoSectionHeader)!!.text =
                viewModel.getI18nString(infoSectionCaption)
              val racetextView = child.findViewById<View>(R.id.infoSectionRaceTimeTextView) as RaceTimeTextView
              // A null loginId returns from the whole method, so sections after this one are not
              // refreshed.
              racetextView.startRaceTimeUpdates(viewModel.loginId ?: return)
            }
            "_raceCountdown" -> {
              val now = DateTime()
              // Module start conditions take precedence, and the result's scheduled times are the
              // fallback.
              val start = DateTime(
                module.startConditions?.trackingBegin ?: result.raceScheduledStartDateTime
              )
              val end = DateTime(
                module.startConditions?.trackingEnd ?: result.raceScheduledEndDateTime
              )
              // The comparisons are strict, so at exactly the end instant no branch runs and the
              // view keeps its previous state.
              when {
                now < start -> {
                  child.findViewById<TextView>(R.id.infoSectionHeader)!!.text =
                    viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_BEFORE)
                  val racetextView = child.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView)!!
                  racetextView.startCountdown(start)
                }
                now < end -> {
                  child.findViewById<TextView>(R.id.infoSectionHeader)!!.text =
                    viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_DURING)
                  val racetextView = child.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView)!!
                  racetextView.startCountdown(end)
                }
                now > end -> {
                  child.findViewById<TextView>(R.id.infoSectionHeader)!!.text =
                    viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_AFTER)
                  child.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView)!!
                    .text =
                    viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_RACEOVER)
                }
              }
            }
            "_switch" -> {
            }
            else -> {
              // Any other key is read as a field name on the split result, with "-" passed as the
              // second argument.
              val tmpContent = result.extractStringByReflection(infoSection.key, "-")
              child.findViewById<TextView>(R.id.infoSectionContent)!!.text = tmpContent
            }
          }
          // Only sections that pass the status filter are made visible again, after any earlier
          // hiding.
          child.visibility = View.VISIBLE
        } else {
          child.visibility = View.GONE
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    // The base implementation runs first, and its return value is ignored. This fragment's own
    // binding root is what gets returned.
    super.onCreateView(inflater, container, savedInstanceState)
    binding = FragmentTrackingInfoBinding.inflate(inflater, container, false)
    // Without a config or a non-blank loginId, no sections are built and no events are subscribed,
    // so the returned layout stays empty.
    if (!mikaActivity.missingConfig && !viewModel.loginId.isNullOrBlank()) {
      initTheme()
      subscribeUi()
      // The check avoids registering twice when the view is recreated while this instance lives.
      // Unregistering happens only in onDestroy.
      if (!EventBus.getDefault().isRegistered(this@TrackingInfoFragment)) {
        EventBus.getDefault().register(this@TrackingInfoFragment)
      }
    }
    return binding.root
  }

  override fun cleanUp() {
    // Only the race time and countdown header layouts contain this view. For other header types
    // the lookup returns null and nothing is stopped.
    val view0 = binding.trackingInfoSection0.getChildAt(0)
    if (view0 != null) {
      val racetextView = view0.findViewById<RaceTimeTextView?>(R.id.infoSectionRaceTimeTextView)
      racetextView?.stopRaceTimeUpdates()
    }
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this@TrackingInfoFragment)
    super.onDestroy()
  }

  /**
   * Every String posted on the default EventBus reaches this method. Only "_onNetStart" and
   * "_onManualAbort" trigger a refresh.
   */
  @Subscribe
  fun onMessageEvent(messageString: String) {
    if (messageString.equals("_onNetStart") || messageString.equals("_onManualAbort")) updateRaceInfoLayout()
  }

  companion object {
    /**
     * Stores the race index in the arguments under the key "myRaceIndex", so it survives fragment
     * recreation.
     */
    fun newInstance(myRaceIndex: Int): TrackingInfoFragment {
      val fragment = TrackingInfoFragment()
      val bundle = Bundle()
      bundle.putInt("myRaceIndex", myRaceIndex)
      fragment.arguments = bundle
      return fragment
    }
  }
}
