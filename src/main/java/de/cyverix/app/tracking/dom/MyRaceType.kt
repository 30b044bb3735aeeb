/*
 * Enumerates four race display kinds, each with an integer value.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class MyRaceType(val value: Int) :
    Serializable {
    /**
     * Gson matches the JSON string "splitTimes", not the constant name or its integer.
     */
    @SerializedName("splitTimes")
    @Expose
    SPLITS(0),

    @SerializedName("splitDiff")
    @Expose
    DIFFS(1),

    @SerializedName("splitPredicted")
    @Expose
    PREDICTED(2),

    @SerializedName("info")
    @Expose
    INFO(3);
}
