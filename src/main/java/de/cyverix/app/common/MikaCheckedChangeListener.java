/*
 * Binds a topic string to a fragment, so that a compound button toggle reports which topic changed
 * and its new checked state.
 */
package de.cyverix.app.common;

import android.widget.CompoundButton;

public final class MikaCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final String topic;
   public final MikaFragment fragment;

   public MikaCheckedChangeListener(MikaFragment fragment, String topic) {
      this.topic = topic;
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Arguments go topic first, unlike the constructor's fragment-first order.
      MikaFragment.onTopicToggled(this.topic, this.fragment, button, isChecked);
   }
}
