/*
 * Shows a radio-button picker on the debug screen for the TEST, STAGE or PROD environment. Once
 * inflated, it labels the three buttons and checks the one matching the environment stored through
 * SharedPrefsManager. Only then does it attach a listener that passes each later choice to
 * DebugActivity.switchEnvironmentIfNeeded.
 */
package de.cyverix.app.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import de.cyverix.app.R
import de.cyverix.app.common.SharedPrefsManager

class EnvironmentSwitchDialog:LinearLayoutCompat {
    private lateinit var debugActivity: DebugActivity

    /**
     * Every constructor casts the context to DebugActivity, so this view can only be inflated
     * inside that activity; any other context throws ClassCastException.
     */
    constructor(context: Context) : super(context){debugActivity = context as DebugActivity}
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs){debugActivity = context as DebugActivity}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context,attrs,defStyleAttr){debugActivity = context as DebugActivity}

    private fun initEnvSelectionText(){
        val testEnv: TextView = this.findViewById<RadioButton>(R.id.radio_btn_test)!!
        testEnv.text = "TEST 'mtapp-test'".format()
        val stageEnv: TextView = this.findViewById<RadioButton>(R.id.radio_btn_stage)!!
        stageEnv.text = "STAGE 'mtapp-athens-2024'".format()
        val prodEnv: TextView = this.findViewById<RadioButton>(R.id.radio_btn_prod)!!
        prodEnv.text = "PROD 'mtapp-athens-feb72mu-2024'".format()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initEnvSelectionText()
        val radioGroup: RadioGroup = findViewById(R.id.radio_btn_grp)!!
        // A stored value that is neither "TEST" nor "STAGE" (for example "PROD" or anything
        // unknown) checks the PROD button.
        when (SharedPrefsManager.getAppEnvironment(context)) {
            "TEST" -> radioGroup.check(R.id.radio_btn_test)
            "STAGE" -> radioGroup.check(R.id.radio_btn_stage)
            else -> radioGroup.check(R.id.radio_btn_prod)
        }

        // The listener is attached after the initial check, so restoring the stored selection does
        // not itself call switchEnvironmentIfNeeded.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_btn_test -> debugActivity.switchEnvironmentIfNeeded("TEST")
                R.id.radio_btn_stage -> debugActivity.switchEnvironmentIfNeeded("STAGE")
                R.id.radio_btn_prod -> debugActivity.switchEnvironmentIfNeeded("PROD")
            }
        }
    }


}
