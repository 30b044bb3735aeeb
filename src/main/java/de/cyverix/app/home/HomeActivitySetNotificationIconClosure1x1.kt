/*
 * Picks a notification menu icon from two flags, push initialized and existing subscriptions,
 * using asset URLs from the activity's home screen config. It loads the URL returned by
 * AppUtils.getImageUrl at 72 x 72, puts the result on the menu item, and then makes the item
 * visible.
 */
package de.cyverix.app.home

import ad.o_2

import android.graphics.drawable.Drawable
import android.view.MenuItem

import bd.a0

import de.cyverix.app.common.AppUtils

class HomeActivitySetNotificationIconClosure1x1(
    private val pushInitialized: Boolean,
    private val existingSubscriptions: Boolean,
    private val activity: HomeActivity,
    private val item: MenuItem
) : suspend (a0) -> Unit {
    override suspend fun invoke(scope: a0) {
        val imageUrl: String

        // Both flags must be tested first. The cases map as: true/true gives imgIconPush,
        // true/false gives imgIconNoPush, false/true gives imgIconPushBadge and false/false gives
        // imgIconNoPushBadge.
        when {
            pushInitialized && existingSubscriptions -> {
                imageUrl = AppUtils.getImageUrl(
                    activity.meetingConfig?.global?.screenHome?.getAssetUrl("imgIconPush") ?: ""
                )
            }

            pushInitialized -> {
                imageUrl = AppUtils.getImageUrl(
                    activity.meetingConfig?.global?.screenHome?.getAssetUrl("imgIconNoPush") ?: ""
                )
            }

            existingSubscriptions -> {
                // If the config or the badge entry is missing, this uses imgIconPush, and an empty
                // string after that.
                imageUrl = AppUtils.getImageUrl(
                    activity.meetingConfig?.global?.screenHome?.getAssetUrl("imgIconPushBadge") ?: activity.meetingConfig?.global?.screenHome?.getAssetUrl("imgIconPush")
                        ?: ""
                )
            }

            else -> {
                imageUrl = AppUtils.getImageUrl(
                    activity.meetingConfig?.global?.screenHome?.getAssetUrl("imgIconNoPushBadge")
                        ?: activity.meetingConfig?.global?.screenHome?.getAssetUrl("imgIconNoPush")
                        ?: ""
                )
            }
        }
        // Nothing is loaded and visibility stays unchanged when o_2.V0 returns true for the URL.
        if (!o_2.V0(imageUrl)) {
            // Load the icon into the menu item at 72 x 72
            val loader = v2.f_2.a_2(activity).a()
            val requestBuilder = f3.f_2.a_2(activity)
            requestBuilder.c = imageUrl
            // Only onSuccess acts, so a failed load keeps the item's current icon.
            requestBuilder.d = object : h3.a_2 {
                override fun onStart(placeholder: Drawable?) {}
                override fun onError(error: Drawable?) {}
                override fun onSuccess(result: Drawable) {
                    item.icon = result
                }
            }
            requestBuilder.c()
            requestBuilder.K = g3.d(g3.f_2(g3.b_2.a_2(72), g3.b_2.a_2(72)))
            requestBuilder.c()
            requestBuilder.b()
            loader.a(requestBuilder.a())

            if (!item.isVisible) {
                item.isVisible = true
            }
        }
    }
}
