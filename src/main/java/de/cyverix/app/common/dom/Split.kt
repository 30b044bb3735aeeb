/*
 * Holds one split as a Gson-mapped, Java-serializable value. It stores distance, time and
 * difference both as numbers and as preformatted strings, and it stores a speed in metersH from
 * which four readings in other units are derived.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor for this class.
 */
data class Split(

        @Expose
        @SerializedName("key")
        val key: String? = null,

        @Expose
        @SerializedName("name")
        val name: String? = null,

        @Expose
        @SerializedName("km")
        val km: Double? = null,

        @Expose
        @SerializedName("time")
        val time: Double? = null,

        @Expose
        @SerializedName("timeStr")
        val timeStr: String? = null,

        @Expose
        @SerializedName("diff")
        val diff: Double? = null,

        @Expose
        @SerializedName("diffStr")
        val diffStr: String? = null,

        @Expose
        @SerializedName("metersH")
        val metersH: Double? = null,

        // estimated split or not
        @Expose
        @SerializedName("estimated")
        val estimated: Boolean? = null,

        // formatted time of day on the arrival of that split
        @Expose
        @SerializedName("timeOfDay")
        val timeOfDay: String? = null,

        @Expose
        @SerializedName("tags")
        val tags: List<String>? = null

) : Serializable, ReflectiveClass {

    /**
     * These four getters have no backing field and recompute from metersH through AppUtils on each
     * access, so they are not serialized and take no part in equals or copy.
     */
    val kmh
        get() = AppUtils.metersHToKmh(metersH)

    val kmPace
        get() = AppUtils.metersHToKmPace(metersH)

    val mph
        get() = AppUtils.metersHToMph(metersH)

    val milesPace
        get() = AppUtils.metersHToMilesPace(metersH)
}
