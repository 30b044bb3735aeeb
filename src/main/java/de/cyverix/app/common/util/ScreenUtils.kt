/*
 * Converts dp to pixels and reads the default display's size in pixels, all through static
 * companion functions that take a Context.
 */
package de.cyverix.app.common.util

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

class ScreenUtils {
    companion object {
        /**
         * applyDimension multiplies by the display density, and toInt then truncates: at density
         * 2.625, 10 dp gives 26.25, which becomes 26.
         */
        fun dpToPx(context: Context, value: Int): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
        }

        fun getScreenHeight(context: Context): Int {
            val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            // Fills the new DisplayMetrics from the default display; only its pixel height or
            // width is returned.
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            return displayMetrics.heightPixels
        }

        fun getScreenWidth(context: Context): Int {
            val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            return displayMetrics.widthPixels
        }
    }
}
