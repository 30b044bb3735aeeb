/*
 * Builds a full-width action button for one section of an athlete detail screen. The constructor
 * styles the button from the section's button options, falling back to global settings or fixed
 * defaults. It loads an optional left icon asynchronously and wires a click handler that can open
 * a web link. The button is added as the only child of this layout.
 */
package de.cyverix.app.map

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import coil.request.ImageRequest

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.AthleteDetailInfoSection
import de.cyverix.app.common.widget.MikaButton
import de.cyverix.app.map.widget.AthleteDetailFragment

class MapDetailsButtonItem : ConstraintLayout {
    val button = MikaButton(context)

    constructor(context: Context) : super(context)
    /**
     * The fragment supplies the activity used as context, the view model for translated text, the
     * image loader and the ability to start activities.
     */
    constructor(athleteDetailFragment: AthleteDetailFragment, infoSection: AthleteDetailInfoSection) : super(athleteDetailFragment.meetingActivity) {
        val rootView = rootView
        val sidePadding = AppUtils.convertDpToPixel(16)
        rootView.setPadding(sidePadding, 0, sidePadding, 0)
        button.id = View.generateViewId()
        button.layoutParams = LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Each color is picked from the section's color list by one of the companion indexes. A
        // missing list or entry falls back to black background, white border or white text.
        button.setBackgroundColor(AppUtils.extractColor(infoSection.buttonOptions?.colors, COLOR_BACKGROUND, Color.BLACK))
        // Radius resolution order: the section's own value, then the global button radius, then
        // 1000 dp. For example, with neither set, convertDpToPixel(1000) is used.
        button.cornerRadius =
            AppUtils.convertDpToPixel(infoSection.buttonOptions?.cornerRadius ?: athleteDetailFragment.meetingActivity.meetingConfig?.global?.buttonCornerRadius ?: 1000)
        button.strokeColor = ColorStateList.valueOf(AppUtils.extractColor(infoSection.buttonOptions?.colors, COLOR_BORDER, Color.WHITE))
        button.setTextColor(AppUtils.extractColor(infoSection.buttonOptions?.colors, COLOR_TEXT, Color.WHITE))
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.button_text_size_small))
        button.text = athleteDetailFragment.viewModel.getI18nString(infoSection.caption)
        val buttonIcon = infoSection.buttonOptions?.getAssetUrl("imgButtonIconLeft")
        // With no icon asset the button stays text-only. On load failure the callbacks do nothing,
        // so the icon is simply absent.
        if (!buttonIcon.isNullOrBlank()) {
            val request = ImageRequest.Builder(athleteDetailFragment.requireContext())
                .data(AppUtils.getImageUrl(buttonIcon))
                .target(
                    onStart = {
                    },
                    onSuccess = { result ->
                        // Handle the successful result.
                        button.icon = result
                    },
                    onError = {
                    }
                )
                .build()
            athleteDetailFragment.imageLoader.enqueue(request)
        }
        // The link is resolved only when the button is tapped. A key already starting with "http"
        // opens as is. A key starting with "mtapp.screenAthleteDetail." is looked up as a
        // translation; its fallback "***key***" is not a link, so nothing opens. Any other key
        // becomes empty and the tap does nothing.
        button.setOnClickListener {
            // safety check for http link url
            var link = infoSection.key
            if (!link.startsWith("http")) {
                link = if (link.startsWith("mtapp.screenAthleteDetail.")) {
                    athleteDetailFragment.viewModel.getI18nString(link, "***$link***")
                } else ""
            }
            if (link.startsWith("http")) {
                athleteDetailFragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
        addView(button)
    }

    companion object {
        /**
         * Indexes into the button options' color list, as read by AppUtils.extractColor.
         */
        const val COLOR_BACKGROUND = 0
        const val COLOR_BORDER = 1
        const val COLOR_TEXT = 2
    }
}
