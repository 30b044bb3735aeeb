/*
 * Yields creation extras for a view model: the producer's result when a producer is given,
 * otherwise the host activity's default extras.
 */
package de.cyverix.app.tutorial

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class TutorialScreenFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?:
        fragment.requireActivity().defaultViewModelCreationExtras
    }
}
