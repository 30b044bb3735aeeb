/*
 * Material switch that applies the custom font whichever constructor creates it. Each constructor
 * calls init, which hands the switch to initTextViewFont, and that override simply calls the
 * CustomFontAwareView default.
 */
package de.cyverix.app.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Silences the lint check named in the annotation for this class.
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
class MikaSwitch: com.google.android.material.switchmaterial.SwitchMaterial, CustomFontAwareView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    override fun init(context: Context) {
        initTextViewFont(context,this)
    }

    override fun initTextViewFont(context: Context, htcv: TextView) {
        super.initTextViewFont(context, htcv)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

}
