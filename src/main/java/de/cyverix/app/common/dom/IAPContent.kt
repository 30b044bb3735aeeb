/*
 * Describes an in-app purchase as Gson reads it from JSON: the Android product id, the features
 * and meetings it unlocks, and the lock-screen texts. Every constructor parameter has a default,
 * so Kotlin emits a no-arg constructor and Gson keeps these defaults for keys absent from the
 * JSON.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IAPContent(
        @SerializedName("productID_android")
        @Expose val productId: String = "",

        @SerializedName("features")
        @Expose val features: List<IAPFeatures> = listOf(),

        @SerializedName("meetings")
        @Expose val meetings: List<String> = listOf(),

        @SerializedName("strings")
        @Expose val strings: IAPStrings = IAPStrings()

) {

    /**
     * Gson matches JSON strings to these constants by their SerializedName value rather than the
     * constant name, so "splitstable" becomes SPLITS_TABLE.
     */
    enum class IAPFeatures {
        @Expose
        @SerializedName("map")
        MAP,

        @Expose
        @SerializedName("splitstable")
        SPLITS_TABLE,

        @Expose
        @SerializedName("favoritepush")
        FAVORITE_PUSH
    }

    data class IAPStrings(
            @SerializedName("lockscreen_title_android")
            @Expose val lockscreenTitle: String = "",

            @SerializedName("lockscreen_description_android")
            @Expose val lockscreenDescription: String = "",

            @SerializedName("lockscreen_placeholder_packagename_android")
            @Expose val placeholderPackageName: String = "",

            @SerializedName("lockscreen_placeholder_price_android")
            @Expose val placeholderPrice: String = "",

            @SerializedName("button_buy_title_android")
            @Expose val lockscreenButtonBuyTitle: String = ""
    )
}
