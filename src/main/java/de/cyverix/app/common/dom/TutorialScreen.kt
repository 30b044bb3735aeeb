package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents a tutorial screen element.
 */
data class TutorialScreen(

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
        @field:SerializedName("argsFromApiContent") @Expose val argsFromApiContent: List<String>? = null,

        /**
         * Filters the android devices on which the tutorial should be displayed.
         */
        @field:SerializedName("filterAndroid") @Expose val filterAndroid: String? = null,

        /**
         * The call to action energy settings screen button text of the tutorial element.
         */
        @field:SerializedName("actionEnergySettings") @Expose val actionEnergySettings: String? = null,

        /**
         * The call to action link of the tutorial element.
         */
        @field:SerializedName("actionLink") @Expose val actionLink: String? = null,

        /**
         * The url of the call to action link.
         */
        @field:SerializedName("actionLinkUrl") @Expose val actionLinkUrl: String? = null,

        /**
         * The call to action download audio experience button text of the tutorial element.
         */
        @field:SerializedName("actionDownloadAudioExperience") @Expose val actionDownloadAudioExperience: String? = null,

        /**
         * The call to action push settings button text of the tutorial element.
         */
        @field:SerializedName("actionPushSettings") @Expose val actionPushSettings: String? = null

) : Serializable
