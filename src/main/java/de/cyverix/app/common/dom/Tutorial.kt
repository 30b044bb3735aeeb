package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents a tutorial element.
 */
data class Tutorial(

        /**
         * The header of the tutorial element.
         */
        @field:SerializedName("textHeader") @Expose val textHeader: String? = null,

        /**
         * The content of the tutorial element.
         */
        @field:SerializedName("textContent") @Expose val textContent: String? = null,

        /**
         * The header formatting arguments.
         */
        @field:SerializedName("argsFromApiHeader") @Expose val argsFromApiHeader: List<String>? = null,

        /**
         * The content formatting arguments.
         */
        @field:SerializedName("argsFromApiContent") @Expose val argsFromApiContent: List<String>? = null

) : Serializable
