package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Record Locator
 */
data class LoginUploadData(

        @SerializedName("recordLocator")
        @Expose
        val recordLocator: String

    ) :Serializable
