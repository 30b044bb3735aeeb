/*
 * Returns the host activity's default view model factory; requireActivity throws if the fragment
 * is not attached.
 */
package de.cyverix.app.map.widget

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AthleteDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
