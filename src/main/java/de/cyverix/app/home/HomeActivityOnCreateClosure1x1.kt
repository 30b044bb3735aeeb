/*
 * A suspend function run with an a0 scope that shows a dialog with localized title and message
 * texts from the activity's I18N keys. Its one OK button runs the activity's notification
 * permission check and request.
 */
package de.cyverix.app.home

import android.content.DialogInterface
import android.graphics.Color

import androidx.appcompat.app.AlertDialog

import bd.a0

import de.cyverix.app.common.dom.I18N

// Asks the user to grant the push notification permission
class HomeActivityOnCreateClosure1x1(private val activity: HomeActivity) : suspend (a0) -> Unit {
    override suspend fun invoke(scope: a0) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_UPDATE_PUSH_PERMISSION))
        builder.setMessage(activity.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_UPDATE_PUSH_PERMISSION))
        // This is the only button set, so the check runs only when the user picks OK.
        builder.setPositiveButton("OK") { dialog, which ->
            activity.checkAndRequestNotificationPermission()
        }

        // The positive button is read only after show(), because the dialog's buttons exist only
        // once it has been shown.
        val alertDialog = builder.show()

        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(Color.BLACK)
    }
}
