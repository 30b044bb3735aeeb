/*
 * Coil image target that sets a loaded drawable as the menu item's icon; the start and error
 * callbacks leave the icon unchanged.
 */
package de.cyverix.app.common

import android.graphics.drawable.Drawable
import android.view.MenuItem
import coil.target.Target

class MeetingActivitySetBotNavIconInlinedTargetDefaultClosure(private val item: MenuItem) : Target {
  override fun onStart(placeholder: Drawable?) {}
  override fun onError(error: Drawable?) {}
  override fun onSuccess(result: Drawable) {
    item.icon = result
  }
}
