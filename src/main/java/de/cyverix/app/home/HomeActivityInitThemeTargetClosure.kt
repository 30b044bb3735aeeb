/*
 * A Picasso target that passes the URL and toolbar to SimpleTarget and, once a bitmap arrives,
 * wraps it in a BitmapDrawable built with the activity's resources.
 */
package de.cyverix.app.home

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.google.android.material.appbar.MaterialToolbar
import com.squareup.picasso.Picasso

import de.cyverix.app.common.SimpleTarget

// Puts the loaded theme image as the toolbar background
class HomeActivityInitThemeTargetClosure(
    url: String, private val activity: HomeActivity, toolbar: MaterialToolbar
) : SimpleTarget(url, toolbar) {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // The drawable goes on the toolbar from the activity's binding, not on the toolbar given
        // to the constructor.
        activity.toolbarBinding.toolbar.background = BitmapDrawable(activity.resources, bitmap)
    }
}
