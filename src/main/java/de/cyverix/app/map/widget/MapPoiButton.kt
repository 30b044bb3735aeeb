package de.cyverix.app.map.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.MaterialShapeDrawable
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.databinding.MapPoiButtonBinding
import kotlin.math.ceil

/**
 * A square button sized to a quarter of the screen width, with the image shrunk to leave room for
 * two lines of text.
 */
class MapPoiButton : LinearLayoutCompat {
    private var binding: MapPoiButtonBinding? = null

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ) {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MapPoiButtonBinding.inflate(inflater, this)
        // The system display metrics give the full screen width, not the width of the parent or
        // the window.
        val radius = Resources.getSystem().displayMetrics.widthPixels
        val padding = resources.getDimension(R.dimen.default_content_padding_small).toInt()
        // Example: 1081 px wide gives 270.25, which ceil rounds up to a 271 px square.
        val buttonSize = ceil(radius.toFloat() / 4).toInt()
        val layoutParams = ConstraintLayout.LayoutParams(buttonSize, buttonSize)
        layoutParams.setMargins(
            padding,
            padding,
            padding,
            padding
        )
        setLayoutParams(layoutParams)
        setPadding(
            padding,
            padding,
            padding,
            padding
        )
        // Three paddings are subtracted: top, bottom, and one between image and text. Example:
        // size 270, line height 40 and padding 8 give 270 - 80 - 24 = 166 px.
        val textHeight = poiButtonText.lineHeight * 2
        val imageSize = buttonSize - textHeight - padding * 3
        poiButtonImage.layoutParams = LinearLayoutCompat.LayoutParams(
            imageSize,
            imageSize
        )
        setGravity(Gravity.CENTER)
    }

    /**
     * Get image view of point of interest button
     * @return Point of interest button image as [ShapeableImageView]
     */
    val poiButtonImage: ShapeableImageView
        get() = binding!!.mapPoiButtonImage

    /**
     * Get text view of point of interest button
     * @return Point of interest button text as [TextView]
     */
    val poiButtonText: TextView
        get() = binding!!.mapPoiButtonText

    /**
     * Apply point of interest button style
     * @param shapes Map of button asset drawables
     *     with first layer drawable under the key "activeBg" and "inactiveBg",
     *     and second layer drawable under the key "activeFg" and "inactiveFg".
     * @param isActive Is button activated
     * @param colors List of colors
     */
    fun setButtonStyle(
        shapes: Map<String, MaterialShapeDrawable>,
        isActive: Boolean,
        colors: List<String>?
    ) {
        if (isActive) {
            // The active state uses color index 3 (default white). The inactive state uses index 2
            // (default light gray). A missing key in shapes sets a null drawable.
            poiButtonText.setTextColor(AppUtils.extractColor(colors, 3, Color.WHITE))
            setBackground(shapes["activeBg"])
            setForeground(shapes["activeFg"])
        } else {
            poiButtonText.setTextColor(
                AppUtils.extractColor(
                    colors,
                    2,
                    Color.LTGRAY
                )
            )
            setBackground(shapes["inactiveBg"])
            setForeground(shapes["inactiveFg"])
        }
    }

    /**
     * A null listener clears the listener on the button and on both children.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // Forward the click listener to the child views so that clicks on them are handled too
        binding!!.mapPoiButtonImage.setOnClickListener(listener)
        binding!!.mapPoiButtonText.setOnClickListener(listener)
    }
}
