/*
 * Coil image target that turns a loaded drawable into a marker icon. On success, the fragment
 * builds a bitmap from the image, the participant's short display name and the event key; that
 * bitmap becomes the icon, centred on the position. Start and error callbacks do nothing, so a
 * failed load leaves the current icon unchanged.
 */
package de.cyverix.app.map.fragments

import android.graphics.drawable.Drawable
import coil.target.Target
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import de.cyverix.app.common.dom.SplitResultData

class GoogleMapsFragmentUpdateFavoriteSelectionInvokeSuspendLambdaLambdaLambdaInlinedTargetDefaultClosure1x4x3x2x1(
    private val fragment: GoogleMapsFragment,
    private val splitResultData: SplitResultData,
    private val marker: Marker
) : Target {
    override fun onStart(placeholder: Drawable?) {}
    override fun onError(error: Drawable?) {}

    override fun onSuccess(result: Drawable) {
        val image =
            fragment.createBitmapWithInitials(
                result,
                splitResultData.displayNameShort,
                splitResultData.eventKey
            )
        marker.setIcon(
            BitmapDescriptorFactory.fromBitmap(
                image
            )
        )
        // An anchor of 0.5, 0.5 centres the icon on the marker position instead of the default
        // bottom-centre anchor.
        marker.setAnchor(0.5f, 0.5f)
    }
}
