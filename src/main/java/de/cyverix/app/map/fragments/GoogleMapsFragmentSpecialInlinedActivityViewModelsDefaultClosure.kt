/*
 * Supplies the host activity's view model store; requireActivity throws if the fragment is not
 * attached.
 */
package de.cyverix.app.map.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class GoogleMapsFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
