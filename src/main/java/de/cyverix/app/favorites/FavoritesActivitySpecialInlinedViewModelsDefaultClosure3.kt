/*
 * Returns CreationExtras from the optional producer when it is present and gives non-null,
 * otherwise the activity's default creation extras.
 */
package de.cyverix.app.favorites

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class FavoritesActivitySpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
