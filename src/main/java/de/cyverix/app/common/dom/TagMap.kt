/*
 * Maps the split_tags JSON object, each key to a list of strings.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TagMap (

    @Expose
    @SerializedName("split_tags")
    val splitTags: Map<String, List<String>>

)
