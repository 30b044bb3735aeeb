/*
 * Hands back the fragment it was built with, unchanged, on every call.
 */
package de.cyverix.app.audioexperience

import androidx.fragment.app.Fragment

class AudioExperienceDialogFragmentSpecialInlinedViewModelsDefaultClosure6(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
