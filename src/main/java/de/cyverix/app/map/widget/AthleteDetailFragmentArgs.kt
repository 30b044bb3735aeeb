/*
 * Holds the two optional navigation arguments of the athlete detail screen and converts them to
 * and from a Bundle or a SavedStateHandle. Both readers turn a missing key into null. Both writers
 * always store both keys, even with a null value, so writing and then reading back gives an equal
 * instance.
 */
package de.cyverix.app.map.widget

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class AthleteDetailFragmentArgs(
    val participantId: String? = null,
    val previousDestination: String? = null
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AthleteDetailFragmentArgs {
            // Sets the class loader before any read, so that values in the bundle are unparcelled
            // with this class's loader.
            bundle.setClassLoader(AthleteDetailFragmentArgs::class.java.classLoader)
            val __participantId: String?
            if (bundle.containsKey("participantId")) {
                __participantId = bundle.getString("participantId")
            } else {
                __participantId = null
            }
            val __previousDestination: String?
            if (bundle.containsKey("previousDestination")) {
                __previousDestination = bundle.getString("previousDestination")
            } else {
                __previousDestination = null
            }
            return AthleteDetailFragmentArgs(__participantId, __previousDestination)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AthleteDetailFragmentArgs {
            val __participantId: String?
            if (savedStateHandle.contains("participantId")) {
                __participantId = savedStateHandle["participantId"]
            } else {
                __participantId = null
            }
            val __previousDestination: String?
            if (savedStateHandle.contains("previousDestination")) {
                __previousDestination = savedStateHandle["previousDestination"]
            } else {
                __previousDestination = null
            }
            return AthleteDetailFragmentArgs(__participantId, __previousDestination)
        }
    }

    /**
     * putString with a null value still creates the key, and fromBundle then reads it back as
     * null.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("participantId", this.participantId)
        __result.putString("previousDestination", this.previousDestination)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // Creates a new handle on each call that holds only these two entries.
        val __result = SavedStateHandle()
        __result.set("participantId", this.participantId)
        __result.set("previousDestination", this.previousDestination)
        return __result
    }
}
