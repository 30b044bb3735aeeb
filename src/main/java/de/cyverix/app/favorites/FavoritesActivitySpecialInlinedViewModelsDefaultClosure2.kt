/*
 * Returns the activity's ViewModelStore on each call, as a no-argument function that produces a
 * store.
 */
package de.cyverix.app.favorites

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FavoritesActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
