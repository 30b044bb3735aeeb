package de.cyverix.app.common

import android.graphics.drawable.Drawable
import android.view.MenuItem
import q3.a_2

class MeetingActivitySetBotNavIconInlinedTargetDefaultClosure(private val item: MenuItem) : a_2 {
  override fun onStart(placeholder: Drawable?) {}
  override fun onError(error: Drawable?) {}
  override fun onSuccess(result: Drawable) {
    item.icon = result
  }
}
