/*
 * Shows a square tile whose side is the screen width divided by 2.5. It restyles itself for an
 * active or inactive state, can show a round favorites counter, and passes its click listener on
 * to its main children. Every constructor inflates the layout into this view before anything else,
 * so the accessors below can read the binding. The caller supplies styling as a drawable map keyed
 * by state and as a color list read by index.
 */
package de.cyverix.app.map.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.TrackVisibilityButtonBinding

class TrackVisibilityButton : ConstraintLayout {

    /**
     * Set in initializeViews, which every constructor calls, so the non-null assertions in the
     * accessors hold once construction has finished.
     */
    private var binding: TrackVisibilityButtonBinding? = null

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeViews(context)
    }

    private val poiButtonFavorites get() = binding!!.mapPoiButtonFavorites

    private fun initializeViews(context: Context) {
        // Passing this as the parent attaches the inflated children directly to this
        // ConstraintLayout.
        binding = TrackVisibilityButtonBinding
            .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

        // calculate right size
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        // defaults
        val defaultPadding = resources.getDimension(R.dimen.default_content_padding_small).toInt()

        // This uses the whole device screen width, not the parent's width; for example, 1080 px /
        // 2.5 = 432.0, which rounds up to 432 px, and 1081 px gives 432.4, which rounds up to 433
        // px.
        val layoutDimension: Int = Math.ceil((screenWidth / 2.5)).toInt()

        // These params replace any size from XML attributes with a square of layoutDimension, with
        // margins equal to the padding below.
        this.layoutParams = LayoutParams(layoutDimension, layoutDimension).apply {
            this.setMargins(
                defaultPadding,
                defaultPadding,
                defaultPadding,
                defaultPadding
            )
        }

        this.setPadding(
            defaultPadding,
            defaultPadding,
            defaultPadding,
            defaultPadding
        )
    }

    val poiButtonBar: View get() {
        return binding!!.mapPoiButtonTrackColor
    }

    val poiButtonImage: ShapeableImageView get() {
        return binding!!.mapPoiButtonImage
    }

    fun getPoiButtonOverlay(): MikaTextView {
        return binding!!.mapPoiButtonOverlay
    }

    fun getPoiButtonSubtitle(): MikaTextView {
        return binding!!.mapPoiButtonSubtitle
    }

    fun getPoiButtonTitle(): MikaTextView {
        return binding!!.mapPoiButtonTitle
    }

    fun setButtonStyle(
        shapes: Map<String, Drawable>,
        isActive: Boolean,
        colors: List<String>?
    ) {
        if (isActive) {
            // Caps the title at two pixels less than one line of text while the tile is active.
            getPoiButtonTitle().maxHeight = getPoiButtonTitle().lineHeight - 2
            // The active state reads color indexes 3 and 7, and the inactive state reads 2 and 6.
            // The subtitle falls back to the title color that was just set, so the title must be
            // colored first.
            getPoiButtonTitle().setTextColor(AppUtils.extractColor(colors, 3, Color.WHITE))
            getPoiButtonSubtitle().setTextColor(AppUtils.extractColor(colors, 7, getPoiButtonTitle().textColors.defaultColor))
            // A missing key in shapes returns null and clears the background or foreground.
            background = shapes["activeBg"]
            foreground = shapes["activeFg"]
        } else {
            getPoiButtonTitle().setTextColor(AppUtils.extractColor(colors, 2, Color.WHITE))
            getPoiButtonSubtitle().setTextColor(AppUtils.extractColor(colors, 6, getPoiButtonTitle().textColors.defaultColor))
            background = shapes["inactiveBg"]
            foreground = shapes["inactiveFg"]
        }
    }

    fun setFavoritesCircle(
        amountFavorites: Int,
        backgroundColor: Int = Color.BLACK,
        textColor: Int = Color.WHITE
    ) {
        poiButtonFavorites.apply {
            visibility = View.VISIBLE
            setBackgroundColor(backgroundColor)
            setTextColor(textColor)
            text = amountFavorites.toString()
        }.run {
            // change size
            val newWidthAndHeight = poiButtonFavorites.lineHeight + 24
            val params = poiButtonFavorites.layoutParams
            params.height = newWidthAndHeight
            params.width = newWidthAndHeight
            poiButtonFavorites.layoutParams = params
            // create round shape drawable
            poiButtonFavorites.background = ShapeDrawable(OvalShape())
        }
    }

    /**
     * The image, title and subtitle receive the same listener, so a tap on them acts like a tap on
     * the tile. The bar, overlay and favorites circle do not get it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding!!.mapPoiButtonImage.setOnClickListener(l)
        binding!!.mapPoiButtonTitle.setOnClickListener(l)
        binding!!.mapPoiButtonSubtitle.setOnClickListener(l)
    }

}
