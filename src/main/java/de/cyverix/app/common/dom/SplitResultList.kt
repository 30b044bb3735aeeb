/*
 * Gson-mapped, serializable wrapper that pairs a list of SplitResultData with a countResults
 * value; both are nullable.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SplitResultList (

        @Expose
        @SerializedName("results")
        val results: List<SplitResultData>? = null,

        @Expose
        @SerializedName("countResults")
        val countResults: Int? = null

        ) : Serializable
