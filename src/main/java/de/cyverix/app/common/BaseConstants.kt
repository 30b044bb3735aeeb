package de.cyverix.app.common

import android.os.Build
import java.util.Locale

/**
 * Constants shared by the app and its API requests
 */
object BaseConstants {

    /** language of the device, sent as `lang` to the API and used as suffix of localized push texts */
    @JvmField
    val PARAM_USER_LANG: String = Locale.getDefault().language

    /** device string matched against the `filterAndroid` regex of tutorial screens */
    @JvmField
    val PARAM_DEVICE_STRING: String =
        "${Build.MANUFACTURER}-${Build.MODEL}-${Build.VERSION.SDK_INT}".replace(" ", "").lowercase(Locale.ROOT)

    /** prefix of the app's shared preferences files */
    const val SHARED_PREFERENCES_I18N_FILE_PREFIX = "de.cyverix.athensmarathon."
}
