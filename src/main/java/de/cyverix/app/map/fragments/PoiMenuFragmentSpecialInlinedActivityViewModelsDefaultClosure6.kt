/*
 * Supplies the host activity's default ViewModelProvider.Factory at call time; the call fails if
 * the fragment is not yet attached.
 */
package de.cyverix.app.map.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PoiMenuFragmentSpecialInlinedActivityViewModelsDefaultClosure6(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
