/*
 * Holds the share screen's upload toggle, which has no value until first switched.
 */
package de.cyverix.app.selfie

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelfieShareViewModel : ViewModel() {
    val isUploadActivated: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
}
