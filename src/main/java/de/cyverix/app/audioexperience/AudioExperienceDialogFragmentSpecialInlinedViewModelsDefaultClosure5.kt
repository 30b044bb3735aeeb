/*
 * Returns the owner's default ViewModelProvider.Factory if the owner implements
 * HasDefaultViewModelProviderFactory, otherwise falls back to the fragment's default factory.
 */
package de.cyverix.app.audioexperience

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class AudioExperienceDialogFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner comes from the Lazy, so it is resolved once, on the first invoke, and then
        // cached.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.let { owner ->
                owner.defaultViewModelProviderFactory
            } ?: fragment.defaultViewModelProviderFactory
    }
}
