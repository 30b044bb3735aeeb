/*
 * Holds a cell's background and text colors as eight-digit hex strings, with opaque defaults.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CellProfile(
        @SerializedName("colorBg") @Expose val colorBg: String = "FFFFFFFF",
        @SerializedName("colorText") @Expose val colorText: String = "000000FF")
