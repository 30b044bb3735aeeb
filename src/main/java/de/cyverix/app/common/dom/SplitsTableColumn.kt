/*
 * Describes one column of a splits table: which key it reads, its header, its alignment, its digit
 * style and a width template, all with defaults.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SplitsTableColumn(

        @Expose
        @SerializedName("key")
        val key: String = "",

        // Table Header
        @Expose
        @SerializedName("header")
        val header: String = "",

        @Expose
        @SerializedName("textAlignment")
        val textAlignment: TextAlignment = TextAlignment.START,


        // The font used in the table column will show equal-width digits
        @Expose
        @SerializedName("monospacedDigits")
        val monoSpacedDigits: Boolean = false,

        // a string which determines the overall column width
        @Expose
        @SerializedName("widthTemplate")
        val widthTemplate: String? = null


) : Serializable {

    /**
     * KEY_NAME, KEY_TIME and KEY_DIFF equal the serialized names name, timeStr and diffStr of
     * Split.
     */
    companion object {
        const val KEY_NAME = "name"
        const val KEY_TIME = "timeStr"
        const val KEY_DIFF = "diffStr"
        const val KEY_SPEED = "_speed"
    }

    enum class TextAlignment {
        @Expose
        @SerializedName("leading")
        START,
        @Expose
        @SerializedName("trailing")
        END,
        @Expose
        @SerializedName("center")
        CENTER
    }
}
