/*
 * Describes one filter read from JSON: a name, a type and style string that callers compare
 * against the companion constants, a scrollable flag that defaults to true, and a replaceable list
 * of items.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Filter(
    @Expose @SerializedName(value = "name") val name: String? = null,
    @Expose @SerializedName(value = "type") val type: String? = null,
    @Expose @SerializedName(value = "style") val style: String? = null,
    @Expose @SerializedName(value = "scrollable") val scrollable: Boolean = true,
    @Expose @SerializedName(value = "items") var items: List<String>? = null
) : Serializable {
    /**
     * A null or unrecognised style makes both checks false, so a filter may be neither menu nor
     * bar.
     */
    fun hasMenuStyle() = style == STYLE_MENU
    fun hasBarStyle() = style == STYLE_BAR

    companion object {
        const val STYLE_MENU = "menu"
        const val STYLE_BAR = "bar"

        const val TYPE_EVENT_KEY = "eventkey"
        const val TYPE_SPLIT = "split"
        const val TYPE_SEX = "sex"
        const val TYPE_NATIONALITY = "nationality"
        const val TYPE_AGE_GROUP = "ageGroup"

        const val KEY_ALL_FROM_API = "_allfromapi"
    }
}
