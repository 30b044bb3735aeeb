/*
 * Turns the settings layout into a typed holder of its root drawer and twelve child views, such as
 * the app version text, the push notification list and the unit radio buttons. inflate builds the
 * tree from the layout resource and hands it to bind. bind looks up each child by id in a fixed
 * order and throws on the first one absent, so a returned binding has every field set. getRoot
 * gives the drawer to use as the content view.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaRadioButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Holds the same DrawerLayout object as drawerLayout, and getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MikaTextView appVersion;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout mainScreen;

  @NonNull
  public final ProgressBar meetingsLoadIndicator;

  @NonNull
  public final LinearLayout pushNotificationList;

  @NonNull
  public final MikaTextView pushNotificationTitle;

  @NonNull
  public final LinearLayout settingsPushNotificationsLayout;

  @NonNull
  public final MikaTextView settingsUnitsDescription;

  @NonNull
  public final MikaRadioButton settingsUnitsKilometers;

  @NonNull
  public final LinearLayout settingsUnitsLayout;

  @NonNull
  public final MikaRadioButton settingsUnitsMiles;

  @NonNull
  public final RadioGroup settingsUnitsRadioGroup;

  @NonNull
  public final MikaTextView settingsUnitsTitle;

  /**
   * This is private and called only from bind once all twelve lookups succeeded, which is why
   * every field can be marked non-null.
   */
  private ActivitySettingsBinding(@NonNull DrawerLayout rootView, @NonNull MikaTextView appVersion,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout mainScreen,
      @NonNull ProgressBar meetingsLoadIndicator, @NonNull LinearLayout pushNotificationList,
      @NonNull MikaTextView pushNotificationTitle,
      @NonNull LinearLayout settingsPushNotificationsLayout,
      @NonNull MikaTextView settingsUnitsDescription,
      @NonNull MikaRadioButton settingsUnitsKilometers, @NonNull LinearLayout settingsUnitsLayout,
      @NonNull MikaRadioButton settingsUnitsMiles, @NonNull RadioGroup settingsUnitsRadioGroup,
      @NonNull MikaTextView settingsUnitsTitle) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.meetingsLoadIndicator = meetingsLoadIndicator;
    this.pushNotificationList = pushNotificationList;
    this.pushNotificationTitle = pushNotificationTitle;
    this.settingsPushNotificationsLayout = settingsPushNotificationsLayout;
    this.settingsUnitsDescription = settingsUnitsDescription;
    this.settingsUnitsKilometers = settingsUnitsKilometers;
    this.settingsUnitsLayout = settingsUnitsLayout;
    this.settingsUnitsMiles = settingsUnitsMiles;
    this.settingsUnitsRadioGroup = settingsUnitsRadioGroup;
    this.settingsUnitsTitle = settingsUnitsTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's own layout_ attributes, so use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is the addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The app_version lookup comes before the root cast below, so a layout missing it reports
      // that id even if its root is not a DrawerLayout.
      id = R.id.app_version;
      MikaTextView appVersion = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // The drawer is the root view itself rather than a looked-up child, and a root of another
      // type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_screen;
      // findChildViewById searches below the root and returns null when nothing has the id. Each
      // cast throws ClassCastException if the view under that id is of another class.
      LinearLayout mainScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.meetings_load_indicator;
      ProgressBar meetingsLoadIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (meetingsLoadIndicator == null) {
        break missingId;
      }

      id = R.id.push_notification_list;
      LinearLayout pushNotificationList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationList == null) {
        break missingId;
      }

      id = R.id.push_notification_title;
      MikaTextView pushNotificationTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationTitle == null) {
        break missingId;
      }

      id = R.id.settings_push_notifications_layout;
      LinearLayout settingsPushNotificationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsPushNotificationsLayout == null) {
        break missingId;
      }

      id = R.id.settings_units_description;
      MikaTextView settingsUnitsDescription = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsDescription == null) {
        break missingId;
      }

      id = R.id.settings_units_kilometers;
      MikaRadioButton settingsUnitsKilometers = (MikaRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsKilometers == null) {
        break missingId;
      }

      id = R.id.settings_units_layout;
      LinearLayout settingsUnitsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsLayout == null) {
        break missingId;
      }

      id = R.id.settings_units_miles;
      // Example of the order: if the layout lacks both settings_units_miles and
      // settings_units_title, nine lookups succeed first. The error then names
      // settings_units_miles, and the title lookup is never reached.
      MikaRadioButton settingsUnitsMiles = (MikaRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsMiles == null) {
        break missingId;
      }

      id = R.id.settings_units_radio_group;
      RadioGroup settingsUnitsRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsRadioGroup == null) {
        break missingId;
      }

      id = R.id.settings_units_title;
      MikaTextView settingsUnitsTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsTitle == null) {
        break missingId;
      }

      // The first two arguments are the same root object, stored once as rootView and once as
      // drawerLayout.
      return new ActivitySettingsBinding((DrawerLayout) rootView, appVersion, drawerLayout,
          mainScreen, meetingsLoadIndicator, pushNotificationList, pushNotificationTitle,
          settingsPushNotificationsLayout, settingsUnitsDescription, settingsUnitsKilometers,
          settingsUnitsLayout, settingsUnitsMiles, settingsUnitsRadioGroup, settingsUnitsTitle);
    }
    // getResourceName gives the id's package:type/entry name for a readable message, and the
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
