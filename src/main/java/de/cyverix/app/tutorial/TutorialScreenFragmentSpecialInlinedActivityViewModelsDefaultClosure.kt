/*
 * Returns the host activity's ViewModelStore each time it is invoked, so view models resolved
 * through it are shared at activity scope.
 */
package de.cyverix.app.tutorial

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class TutorialScreenFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
