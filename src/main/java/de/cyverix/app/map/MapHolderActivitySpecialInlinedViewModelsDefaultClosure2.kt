/*
 * Returns the activity's own ViewModelStore each time it is invoked, for view model lookups.
 */
package de.cyverix.app.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MapHolderActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
