/*
 * Produces CreationExtras for view model creation and prefers what the supplied producer returns.
 */
package de.cyverix.app.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MapHolderActivitySpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // If the producer is absent or returns null, the activity's default creation extras are
        // used.
        extrasProducer?.invoke()?.let { return it }
        return activity.defaultViewModelCreationExtras
    }
}
