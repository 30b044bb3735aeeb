/*
 * A MaterialButton with its own stroke, padding, casing, font and text sizing, and a dimmed look
 * while it is disabled.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils

import androidx.core.widget.TextViewCompat

class MikaButton: MaterialButton, CustomFontAwareView {
	/**
	 * Stores the last value given to setEnabled, so isEnabled reports that value.
	 */
	private var isEnabled = true

	constructor(context: Context) : super(context) {
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		init(context)
	}

	override fun init(context: Context) {
		val borderWidth = resources.getDimension(R.dimen.button_stroke_width)
		strokeWidth = AppUtils.convertDpToPixel(borderWidth.toInt())

		val padding = resources.getDimension(R.dimen.button_padding)
		val paddingPx = AppUtils.convertDpToPixel(padding.toInt())
		setPadding(paddingPx,paddingPx,paddingPx,paddingPx)

		// Keeps the text's own casing, and removing the state list animator drops the press and
		// elevation animation the Material style adds.
		isAllCaps = false
		stateListAnimator = null

		initTextViewFont(context, this)
		// Uniform auto-sizing scales the text to fit the button's bounds.
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
	}

	override fun isEnabled(): Boolean {
		return isEnabled
	}

	/**
	 * The super call runs first, so the framework's enabled state changes along with the stored
	 * flag.
	 */
	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		isEnabled = enabled
		// A disabled button is drawn at 40% opacity, for example a black label then shows as gray.
		alpha = if (enabled) {
			1f
		} else {
			0.4f
		}
	}
}
