/*
 * Returns the host activity's ViewModelStore, so view models are shared at activity scope;
 * requireActivity throws when the fragment is detached.
 */
package de.cyverix.app.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MikaFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
