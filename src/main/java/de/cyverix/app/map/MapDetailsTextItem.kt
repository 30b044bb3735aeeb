/*
 * Shows one labelled row of an athlete detail view: a bold translated caption, an optional tooltip
 * icon beside it and a value line below. The second constructor creates and constrains the three
 * views once. updateData is then called with each split result to fill the value, choose tooltip
 * text, load a value icon and decide the row's visibility. The tooltip handling in updateData
 * works only if the constructor left the tooltip icon visible, which it does only when a callout
 * image is configured.
 */
package de.cyverix.app.map

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import coil.imageLoader
import coil.request.ImageRequest

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.AthleteDetailInfoSection
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.map.widget.AthleteDetailFragment

class MapDetailsTextItem : ConstraintLayout {
    private val tvHeader = MikaTextView(context)
    private val ivTooltip = ImageView(context)
    private val tvContent = MikaTextView(context)

    constructor(context: Context) : super(context)

    /**
     * Views get generated ids before the ConstraintSet runs, because constraints are keyed by id.
     */
    constructor(athleteDetailFragment: AthleteDetailFragment, infoSection: AthleteDetailInfoSection) : super(athleteDetailFragment.meetingActivity) {
        val sidePadding = AppUtils.convertDpToPixel(8)
        rootView.setPadding(sidePadding, 0, sidePadding, 0)
        tvHeader.id = View.generateViewId()
        ivTooltip.id = View.generateViewId()
        tvContent.id = View.generateViewId()
        addView(tvHeader)
        addView(ivTooltip)
        addView(tvContent)
        tvHeader.setTextColor(athleteDetailFragment.primaryTextColor)
        tvHeader.textSize = 15f
        tvHeader.setTypeface(tvHeader.typeface, Typeface.BOLD)
        tvHeader.text = athleteDetailFragment.viewModel.getI18nString(infoSection.caption)
        tvContent.setTextColor(athleteDetailFragment.primaryTextColor)
        tvContent.textSize = 15f
        // An "eventTitle" row gets label padding and stays empty until updateData styles it. Other
        // rows show "-" until data arrives.
        if (infoSection.key == "eventTitle") {
            val pad = resources.getDimension(R.dimen.event_label_padding).toInt()
            tvContent.setPadding(pad, 0, pad, 0)
        } else tvContent.text = "-"
        if (infoSection.callOutImg == null) {
            ivTooltip.visibility = GONE
        } else {
            val imgURL = AppUtils.getImageUrl(infoSection.callOutImg)
            val imageLoader = ivTooltip.context.imageLoader
            val request = ImageRequest.Builder(ivTooltip.context)
                .data(imgURL)
                .target(ivTooltip)
                .build()
            imageLoader.enqueue(request)
        }
        // Layout
        val constraintSet = ConstraintSet()
        val margin = resources.getDimension(R.dimen.default_content_margin).toInt()
        // Cloning captures the already-added children so that applyTo keeps them.
        constraintSet.clone(this)
        constraintSet.connect(tvHeader.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)
        constraintSet.connect(tvHeader.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(ivTooltip.id, ConstraintSet.TOP, tvHeader.id, ConstraintSet.TOP)
        constraintSet.connect(ivTooltip.id, ConstraintSet.BOTTOM, tvHeader.id, ConstraintSet.BOTTOM)
        constraintSet.connect(ivTooltip.id, ConstraintSet.START, tvHeader.id, ConstraintSet.END, margin)
        constraintSet.connect(tvContent.id, ConstraintSet.TOP, tvHeader.id, ConstraintSet.BOTTOM)
        constraintSet.connect(tvContent.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin)
        constraintSet.connect(tvContent.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.applyTo(this)
    }

    /**
     * Can be called repeatedly. Visibility is reset at the start and the text is overwritten, so
     * earlier results do not stick, apart from a previously attached tooltip listener or value
     * icon.
     */
    fun updateData(athleteDetailFragment: AthleteDetailFragment, infoSection: AthleteDetailInfoSection, splitResultData: SplitResultData) {

        //** handle tooltip

        if (!infoSection.callOutImg.isNullOrBlank() && ivTooltip.visibility == VISIBLE) {

            // With no value map, the "_default" headline is used. Otherwise the headline is keyed
            // by the raw field value; for example, raw "DNF" selects callOutHeadline["DNF"]. A
            // missing entry yields "".
            val textTooltipHeadline = when {
                infoSection.values.isEmpty() -> {
                    infoSection.callOutHeadline["_default"]
                }

                else -> {
                    infoSection.callOutHeadline[splitResultData.extractStringByReflection(infoSection.key, "")]
                }
            } ?: ""


            val textTooltipValue = when {
                infoSection.values.isEmpty() -> {
                    infoSection.callOutContent["_default"]
                }

                else -> {
                    infoSection.callOutContent[splitResultData.extractStringByReflection(infoSection.key, "")]
                }
            } ?: ""

            // No listener is attached when both texts are blank, so the icon is shown but does
            // nothing on tap.
            if (textTooltipValue.isNotBlank() || textTooltipHeadline.isNotBlank()) {
                ivTooltip.setOnClickListener { v ->
                    AppUtils.showTooltip(
                        v!!,
                        athleteDetailFragment.viewModel.getI18nString(textTooltipValue, "*** $textTooltipValue"),
                        athleteDetailFragment.viewModel.getI18nString(textTooltipHeadline, "*** $textTooltipHeadline")
                    )
                }
            }
        }


        // ** handle value

        visibility = VISIBLE

        // For event titles, the event config for the split's event key supplies the text, text
        // color and label background. If no config is found, the content keeps its previous text.
        if (infoSection.key == "eventTitle") {
            val event = athleteDetailFragment.meetingActivity.meetingConfig?.global?.getEventOrDefault(splitResultData.eventKey)
            event?.let {
                tvContent.text = it.eventName
                tvContent.setTextColor(it.getColor(14, Color.WHITE))
                tvContent.background = AppUtils.getEventLabelBackground(
                    it.getColor(12, Color.BLUE),
                    it.eventLabelCornerRadius,
                    it.getColor(13, Color.DKGRAY),
                    it.eventLabelBorderWidth
                )
            }
        } else tvContent.text = splitResultData.extractStringByReflection(infoSection.key, "-")


        // The empty check uses the raw text before value mapping. "hidden" keeps the row's space
        // but hides it, while "invisible" removes it from layout; any other setting leaves it
        // shown.
        if (tvContent.text == "-") {
            when (infoSection.visibilityIfEmpty) {
                "hidden" -> visibility = INVISIBLE
                "invisible" -> visibility = GONE
                else -> {
                    // nothing to do here
                }
            }
        }

        val value = splitResultData.extractStringByReflection(infoSection.key, "-")

        // The icon is keyed by the raw field value. The context check keeps requireContext from
        // throwing when the fragment is detached.
        if (infoSection.icons.containsKey(value) && athleteDetailFragment.context != null) {
            val request = ImageRequest.Builder(athleteDetailFragment.requireContext())
                .data(AppUtils.getImageUrl(infoSection.icons[value] ?: ""))
                .target(
                    onStart = {
                    },
                    onSuccess = { result ->
                        // Handle the successful result.
                        tvContent.setCompoundDrawablesWithIntrinsicBounds(result, null, null, null)
                    },
                    onError = {
                    }
                )
                .build()
            athleteDetailFragment.imageLoader.enqueue(request)
        }

        val valueMapped = splitResultData.extractStringByReflection(infoSection.key, "-")
        // The value map turns a raw value into a translation key and replaces the text set above.
        // For example, values["DNF"] is resolved through getI18nString, showing "-" if it has no
        // translation.
        if (infoSection.values.containsKey(valueMapped)) {
            tvContent.text = athleteDetailFragment.viewModel.getI18nString(infoSection.values[valueMapped], "-")
            tvContent.gravity = Gravity.CENTER_VERTICAL

        }
    }
}
