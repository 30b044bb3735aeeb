/*
 * Forwards each call to the wrapped owner producer, which runs again on every invoke.
 */
package de.cyverix.app.audioexperience

import androidx.lifecycle.ViewModelStoreOwner

class AudioExperienceDialogFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
