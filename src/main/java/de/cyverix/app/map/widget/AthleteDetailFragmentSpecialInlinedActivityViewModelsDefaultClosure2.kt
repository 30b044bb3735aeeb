/*
 * Yields creation extras: the producer's result if it gives one, else the host activity's
 * defaults; requireActivity throws when the fragment is detached.
 */
package de.cyverix.app.map.widget

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AthleteDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
