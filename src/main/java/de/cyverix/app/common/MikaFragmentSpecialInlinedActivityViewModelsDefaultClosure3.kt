/*
 * Returns the host activity's default view model factory; requireActivity throws
 * IllegalStateException while the fragment is not attached.
 */
package de.cyverix.app.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MikaFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
