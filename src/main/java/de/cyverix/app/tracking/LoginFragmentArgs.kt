/*
 * Converts two optional string arguments, loginId and lastname, to and from a Bundle or a
 * SavedStateHandle under the same keys. Each reader checks that a key exists before reading it, so
 * a missing key and a stored null both give null.
 */
package de.cyverix.app.tracking

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

data class LoginFragmentArgs(
  val loginId: String? = null,
  val lastname: String? = null
) {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("loginId", this.loginId)
    result.putString("lastname", this.lastname)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("loginId", this.loginId)
    result.set("lastname", this.lastname)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read back.
      bundle.classLoader = LoginFragmentArgs::class.java.classLoader
      val __loginId : String?
      if (bundle.containsKey("loginId")) {
        __loginId = bundle.getString("loginId")
      } else {
        __loginId = null
      }
      val __lastname : String?
      if (bundle.containsKey("lastname")) {
        __lastname = bundle.getString("lastname")
      } else {
        __lastname = null
      }
      return LoginFragmentArgs(__loginId, __lastname)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginFragmentArgs {
      val __loginId : String?
      if (savedStateHandle.contains("loginId")) {
        __loginId = savedStateHandle.get<String>("loginId")
      } else {
        __loginId = null
      }
      val __lastname : String?
      if (savedStateHandle.contains("lastname")) {
        __lastname = savedStateHandle.get<String>("lastname")
      } else {
        __lastname = null
      }
      return LoginFragmentArgs(__loginId, __lastname)
    }
  }
}
