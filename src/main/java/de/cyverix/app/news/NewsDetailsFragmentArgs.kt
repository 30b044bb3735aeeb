/*
 * Turns four arguments into a typed value and back, to and from either a Bundle or a
 * SavedStateHandle. Absent keys default to null for moduleName and to -1 for the three ints. The
 * to-methods write the same string keys that the from-methods read, so a key renamed on one side
 * only is silently read back as its default.
 */
package de.cyverix.app.news

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

/**
 * -1 marks an index or hash that was not supplied, so readers must treat it as absent rather than
 * as a real position.
 */
data class NewsDetailsFragmentArgs(
	val moduleName: String? = null,
	val categoryIndex: Int = -1,
	val itemIndex: Int = -1,
	val itemHash: Int = -1,
) {
	fun toBundle(): Bundle {
		val __result = Bundle()
		// A null moduleName is still stored under its key, so fromBundle finds the key and reads
		// null back.
		__result.putString("moduleName", this.moduleName)
		__result.putInt("categoryIndex", this.categoryIndex)
		__result.putInt("itemIndex", this.itemIndex)
		__result.putInt("itemHash", this.itemHash)
		return __result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val __result = SavedStateHandle()
		__result["moduleName"] = this.moduleName
		__result["categoryIndex"] = this.categoryIndex
		__result["itemIndex"] = this.itemIndex
		__result["itemHash"] = this.itemHash
		return __result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): NewsDetailsFragmentArgs {
			// The class loader is set before any key is read, so the Bundle's contents are
			// unparcelled with this class's loader.
			bundle.classLoader = NewsDetailsFragmentArgs::class.java.classLoader
			val __moduleName : String?
			if (bundle.containsKey("moduleName")) {
				__moduleName = bundle.getString("moduleName")
			} else {
				__moduleName = null
			}
			val __categoryIndex : Int
			if (bundle.containsKey("categoryIndex")) {
				// If the key holds a value that is not an int, getInt returns 0, not -1.
				__categoryIndex = bundle.getInt("categoryIndex")
			} else {
				__categoryIndex = -1
			}
			val __itemIndex : Int
			if (bundle.containsKey("itemIndex")) {
				__itemIndex = bundle.getInt("itemIndex")
			} else {
				__itemIndex = -1
			}
			val __itemHash : Int
			if (bundle.containsKey("itemHash")) {
				__itemHash = bundle.getInt("itemHash")
			} else {
				__itemHash = -1
			}
			return NewsDetailsFragmentArgs(__moduleName, __categoryIndex, __itemIndex, __itemHash)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NewsDetailsFragmentArgs {
			val __moduleName : String?
			if (savedStateHandle.contains("moduleName")) {
				__moduleName = savedStateHandle["moduleName"]
			} else {
				__moduleName = null
			}
			val __categoryIndex : Int?
			if (savedStateHandle.contains("categoryIndex")) {
				// A SavedStateHandle can hold null under an int key, so a present null is rejected
				// here rather than defaulted. For example, "itemIndex" mapped to null throws,
				// while a missing "itemIndex" yields -1.
				__categoryIndex = savedStateHandle["categoryIndex"]
				if (__categoryIndex == null) {
					throw IllegalArgumentException("Argument \"categoryIndex\" of type integer does not support null values")
				}
			} else {
				__categoryIndex = -1
			}
			val __itemIndex : Int?
			if (savedStateHandle.contains("itemIndex")) {
				__itemIndex = savedStateHandle["itemIndex"]
				if (__itemIndex == null) {
					throw IllegalArgumentException("Argument \"itemIndex\" of type integer does not support null values")
				}
			} else {
				__itemIndex = -1
			}
			val __itemHash : Int?
			if (savedStateHandle.contains("itemHash")) {
				__itemHash = savedStateHandle["itemHash"]
				if (__itemHash == null) {
					throw IllegalArgumentException("Argument \"itemHash\" of type integer does not support null values")
				}
			} else {
				__itemHash = -1
			}
			return NewsDetailsFragmentArgs(__moduleName, __categoryIndex, __itemIndex, __itemHash)
		}
	}
}
