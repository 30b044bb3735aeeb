/*
 * Supplies the factory that creates activity-scoped view models, which is the attached host
 * activity's default factory.
 */
package de.cyverix.app.map.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class GoogleMapsFragmentSpecialInlinedActivityViewModelsDefaultClosure6(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
