/*
 * Exposes the push notification settings layout's apply button, two LinearLayout containers and
 * the title and subtitle text views as final fields. Instances are built only through inflate or
 * bind. inflate puts the layout into a non-null parent and binds that parent, while bind resolves
 * the five ids in turn and stops at the first absent one. Because the fields are final, a binding
 * keeps the views that were found when bind ran.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class PushNotificationConfigBinding {
  private final View rootView;

  public final MikaButton applyButton;

  public final LinearLayout mainView;

  public final LinearLayout notificationItemBox;

  public final MikaTextView pushSettingsSubtitle;

  public final MikaTextView pushSettingsTitle;

  private PushNotificationConfigBinding(View rootView, MikaButton applyButton,
      LinearLayout mainView, LinearLayout notificationItemBox,
      MikaTextView pushSettingsSubtitle, MikaTextView pushSettingsTitle) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.mainView = mainView;
    this.notificationItemBox = notificationItemBox;
    this.pushSettingsSubtitle = pushSettingsSubtitle;
    this.pushSettingsTitle = pushSettingsTitle;
  }

  public View getRoot() {
    return rootView;
  }

  public static PushNotificationConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, so the binding's root is parent itself and not
    // a separate layout root.
    inflater.inflate(R.layout.push_notification_config, parent);
    return bind(parent);
  }

  public static PushNotificationConfigBinding bind(View rootView) {
    int id;
    // Lookups run in the order apply button, main view, item box, subtitle, title. id records the
    // current one, so the error after the block names exactly the view that failed; for example,
    // it names push_settings_subtitle when that is the first view missing.
    missingId: {
      id = R.id.applyButton;
      MikaButton applyButton = (MikaButton) ViewBindings.findChildViewById(rootView, R.id.applyButton);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mainView);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.notificationItemBox;
      LinearLayout notificationItemBox = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.notificationItemBox);
      if (notificationItemBox == null) {
        break missingId;
      }

      id = R.id.push_settings_subtitle;
      MikaTextView pushSettingsSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.push_settings_subtitle);
      if (pushSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.push_settings_title;
      MikaTextView pushSettingsTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.push_settings_title);
      if (pushSettingsTitle == null) {
        break missingId;
      }

      return new PushNotificationConfigBinding(rootView, applyButton, mainView, notificationItemBox,
          pushSettingsSubtitle, pushSettingsTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable identifier instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
