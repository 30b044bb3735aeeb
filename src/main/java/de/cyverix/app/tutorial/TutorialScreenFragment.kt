package de.cyverix.app.tutorial

import androidx.fragment.app.Fragment

// TEMPORARY placeholder so the build can be checked; the real screen follows.
class TutorialScreenFragment : Fragment() {
    fun forcePushDisabledSelection() {}
}
