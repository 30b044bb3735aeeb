/*
 * Resolves CreationExtras in priority order: caller-supplied producer first, owner's default
 * extras second, and CreationExtras.Empty when neither gives a value.
 */
package de.cyverix.app.audioexperience

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class AudioExperienceDialogFragmentSpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is only resolved through the Lazy when the producer is absent or returns null.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.let { owner ->
                owner.defaultViewModelCreationExtras
            } ?: CreationExtras.Empty
    }
}
