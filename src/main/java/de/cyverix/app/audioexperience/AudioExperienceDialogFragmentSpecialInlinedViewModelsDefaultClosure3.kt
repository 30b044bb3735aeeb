/*
 * Gives the ViewModelStore of the owner behind the lazy delegate, resolving that owner on first
 * access only.
 */
package de.cyverix.app.audioexperience

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AudioExperienceDialogFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
