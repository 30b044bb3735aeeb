/*
 * Coil target that sets a loaded drawable as the search button's background; placeholder and error
 * events leave the existing background unchanged.
 */
package de.cyverix.app.map.widget

import android.graphics.drawable.Drawable
import coil.target.Target
import de.cyverix.app.databinding.FragmentAthleteDetailBinding

class AthleteDetailFragmentInitThemeLambdaInlinedTargetDefaultClosure23x1(
    private val binding: FragmentAthleteDetailBinding
) : Target {

    override fun onStart(placeholder: Drawable?) {
        // no op
    }

    override fun onError(error: Drawable?) {
        // no op
    }

    override fun onSuccess(result: Drawable) {
        binding.bottomSheet.favoritesBarSearchButton.background = result
    }
}
