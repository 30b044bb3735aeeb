package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Model class containing split results and their count
 */
data class Splits (

	@Expose
	@SerializedName("results")
	val results: List<SplitResult>? = null,
	@Expose
	@SerializedName("countResults")
	val countResults: Int? = null
):Serializable
