/*
 * Enumerates the usage concepts of a MyRace, each with a numeric value; Gson maps each constant to
 * and from the JSON name in its SerializedName annotation.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Determines the usage concept for a `MyRace`. */
enum class MyRaceType(val value: Int): Serializable {
    /**
     * Changing a SerializedName string changes which JSON value maps to that constant, whereas
     * renaming the constant itself does not.
     */
    @Expose
    @SerializedName("splitTimes")
    SPLITS(0),

    @Expose
    @SerializedName("splitDiff")
    DIFFS(1),

    @Expose
    @SerializedName("splitPredicted")
    PREDICTED(2),

    @Expose
    @SerializedName("info")
    INFO(3);
}
