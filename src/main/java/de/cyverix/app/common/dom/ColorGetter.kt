/*
 * Turns hex color strings from an implementer's colors list into Android ARGB ints. getColor picks
 * an entry by index and falls back to the caller's default when the list is missing, the index is
 * bad or the text cannot be parsed.
 */
package de.cyverix.app.common.dom

import java.util.regex.Pattern

interface ColorGetter {
    val colors: List<String>?

    companion object {
        // Returns defaultColor when colors is null or colorIndex is outside 0 until size; a null
        // entry also yields the default.
        private fun extractColor(colors: List<String>?, colorIndex: Int, defaultColor: Int): Int {
            var resultColor = defaultColor
            if (colors != null && colorIndex < colors.size && colorIndex >= 0) {
                val inputString = colors[colorIndex] ?: ""
                resultColor = ColorGetter.convertToAndroidColor(inputString, resultColor)
            }
            return resultColor
        }

        /**
         * convert a colordefinition of 3, 4, 6 or 8 hex digits (rgb, rgba, rrggbb, rrggbbaa) to android
         *
         * @param inputString the 3, 4, 6 or 8 letter text
         * @param defaultColor the default to return when the inputString is not convertable
         * @return the color for android
         */
        @JvmStatic
        fun convertToAndroidColor(inputString: String?, defaultColor: Int): Int {
            var resultColor = defaultColor
            if (inputString != null) {
                // One to eight hex digits pass this check, but only lengths 3, 4, 6 and 8 are
                // converted; 1, 2, 5 or 7 digits return the default.
                val p = Pattern.compile("[A-Fa-f0-9]{1,8}")
                val m = p.matcher(inputString)
                if (!m.matches()) {
                    return resultColor
                }
                val raw = java.lang.Long.parseLong(inputString, 16)
                val len = inputString.length
                if (len == 3) {
                    // Multiplying each nibble by 17 doubles it, so "f80" becomes 0xFFFF8800 with
                    // full alpha.
                    resultColor = (0xff000000L + ((((raw and 0x0f00) shr 8) * 17) shl 16) +
                            ((((raw and 0x00f0) shr 4) * 17) shl 8) + (raw and 0x000f) * 17).toInt()
                } else if (len == 4) {
                    // The fourth nibble is alpha and moves to the top byte, so "f80c" gives
                    // 0xCCFF8800.
                    resultColor = ((((raw and 0x000f) * 17) shl 24) + ((((raw and 0xf000) shr 12) * 17) shl 16) +
                            ((((raw and 0x0f00) shr 8) * 17) shl 8) + ((raw and 0x00f0) shr 4) * 17).toInt()
                } else if (len == 6) {
                    resultColor = (0x00ffffffffL and (0xff000000L or raw)).toInt()
                } else if (len == 8) {
                    // rrggbbaa is rotated to aarrggbb, so "11223380" gives 0x80112233.
                    resultColor = (((raw and 0xff) shl 24) + ((raw and 0xffffff00L) shr 8)).toInt()
                }
            }
            return resultColor
        }
    }


    fun getColor(colorIndex: Int, defaultValue: Int): Int {
        return ColorGetter.extractColor(colors, colorIndex, defaultValue)
    }
}
