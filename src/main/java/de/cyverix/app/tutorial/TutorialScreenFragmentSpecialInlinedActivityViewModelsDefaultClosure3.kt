/*
 * Returns the host activity's default ViewModelProvider.Factory; requireActivity throws
 * IllegalStateException if the fragment is not attached when invoked.
 */
package de.cyverix.app.tutorial

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class TutorialScreenFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
