/*
 * Yields CreationExtras from extrasProducer when it is non-null, otherwise from the host
 * activity's default creation extras, evaluated each time it is invoked.
 */
package de.cyverix.app.map.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PoiMenuFragmentSpecialInlinedActivityViewModelsDefaultClosure5(
    val extrasProducer: (() -> CreationExtras)?,
    val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
