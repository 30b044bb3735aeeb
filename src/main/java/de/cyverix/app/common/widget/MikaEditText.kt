/*
 * An AppCompatEditText that goes through the shared font setup of CustomFontAwareView whichever
 * constructor creates it.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class MikaEditText: AppCompatEditText, CustomFontAwareView {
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
		// With the default interface method, the text view keeps its current font.
		initTextViewFont(context, this)
	}
}
