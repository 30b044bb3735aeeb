/*
 * Returns the activity's default ViewModelProvider.Factory, looked up only when a view model is
 * requested.
 */
package de.cyverix.app.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MapHolderActivitySpecialInlinedViewModelsDefaultClosure (private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
