/*
 * A Material Chip whose bold and italic flags combine into a single typeface style, with helpers
 * that set background, stroke and text colors for the activated and non-activated states.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet

import com.google.android.material.chip.Chip

class MikaChip: Chip, CustomFontAwareView {
	var bold: Boolean = false
		set(value) {
			// The new style uses the new bold value and the stored italic flag; for example, with
			// italic already true, setting bold to true applies BOLD_ITALIC.
			setTypeface(typeface,
				when {
					value && italic -> Typeface.BOLD_ITALIC
					value -> Typeface.BOLD
					italic -> Typeface.ITALIC
					else -> Typeface.NORMAL
				})
			field = value
		}
	var italic: Boolean = false
		set(value) {
			// This mirrors the bold setter: the style comes from the new italic value and the
			// stored bold flag.
			setTypeface(typeface,
				when {
					value && bold -> Typeface.BOLD_ITALIC
					value -> Typeface.ITALIC
					bold -> Typeface.BOLD
					else -> Typeface.NORMAL
			})
			field = value
		}
	/**
	 * ColorStateList uses the first state set that matches, so in each helper below the first
	 * color is for activated chips and the second for all others.
	 */
	private val states = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf(-android.R.attr.state_activated))

	/**
	 * A null context throws here before the Chip constructor runs.
	 */
	constructor(context: Context?) : super(context!!) {
		init(context)
	}

	constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
		init(context)
	}

	constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
		init(context)
	}

	/**
	 * Does nothing, so the chip keeps its font, since initTextViewFont is not called.
	 */
	override fun init(context: Context) {
	}

	fun setBackgroundColorStates(activeBgColor: Int, inactiveBgColor: Int) {
		val colors = intArrayOf(activeBgColor, inactiveBgColor)
		chipBackgroundColor = ColorStateList(states, colors)
	}

	fun setStrokeColorStates(activeStrokeColor: Int, inactiveStrokeColor: Int) {
		val colors = intArrayOf(activeStrokeColor, inactiveStrokeColor)
		chipStrokeColor = ColorStateList(states, colors)
	}

	fun setTextColorStates(activeTextColor: Int, inactiveTextColor: Int) {
		val colors = intArrayOf(activeTextColor, inactiveTextColor)
		setTextColor(ColorStateList(states, colors))
	}
}
