/*
 * Returns the activity's default ViewModelProvider.Factory on each call, as a no-argument function
 * that produces a factory.
 */
package de.cyverix.app.favorites

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FavoritesActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
