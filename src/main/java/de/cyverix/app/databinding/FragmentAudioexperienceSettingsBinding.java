/*
 * Gives typed access to the eleven children of the audio experience settings layout: two progress
 * indicators, a switch, buttons, text views and the layouts around them. A caller either inflates
 * the layout through inflate or wraps an existing tree through bind. Both routes end in bind,
 * which checks every id in field order. It either returns an instance with all fields set or
 * throws an exception naming the first absent id. None of the children here is a nested binding;
 * each field holds the view itself.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaSwitch;
import de.cyverix.app.common.widget.MikaTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentAudioexperienceSettingsBinding {
  /**
   * Root of the layout, returned by getRoot; it must be a ConstraintLayout because bind casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final MikaButton closeButton;

  @NonNull
  public final LinearProgressIndicator downloadBar;

  @NonNull
  public final MikaButton downloadButton;

  @NonNull
  public final MikaTextView downloadProgressText;

  @NonNull
  public final LinearProgressIndicator loadingIndicator;

  @NonNull
  public final ConstraintLayout pushCategoryList;

  @NonNull
  public final MikaTextView pushSettingsTitle;

  @NonNull
  public final MikaSwitch switchAudioExperience;

  @NonNull
  public final MikaTextView text;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Reachable only from bind, after every lookup has succeeded; it only copies references.
   */
  private FragmentAudioexperienceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull MikaButton closeButton,
      @NonNull LinearProgressIndicator downloadBar, @NonNull MikaButton downloadButton,
      @NonNull MikaTextView downloadProgressText,
      @NonNull LinearProgressIndicator loadingIndicator,
      @NonNull ConstraintLayout pushCategoryList, @NonNull MikaTextView pushSettingsTitle,
      @NonNull MikaSwitch switchAudioExperience, @NonNull MikaTextView text,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.downloadBar = downloadBar;
    this.downloadButton = downloadButton;
    this.downloadProgressText = downloadProgressText;
    this.loadingIndicator = loadingIndicator;
    this.pushCategoryList = pushCategoryList;
    this.pushSettingsTitle = pushSettingsTitle;
    this.switchAudioExperience = switchAudioExperience;
    this.text = text;
    this.topLayout = topLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioexperienceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioexperienceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root instead of parent, while parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_audioexperience_settings, parent, false);
    // Requires a non-null parent whenever this flag is true, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioexperienceSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so after a break id holds exactly the view that was
    // not found and not one checked earlier.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MikaButton closeButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.downloadBar;
      LinearProgressIndicator downloadBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (downloadBar == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      MikaButton downloadButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadProgressText;
      MikaTextView downloadProgressText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      LinearProgressIndicator loadingIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Field names are the camelCase form of the ids, so push_category_list becomes
      // pushCategoryList while ids already in camelCase keep their spelling.
      id = R.id.push_category_list;
      ConstraintLayout pushCategoryList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pushCategoryList == null) {
        break missingId;
      }

      id = R.id.push_settings_title;
      MikaTextView pushSettingsTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsTitle == null) {
        break missingId;
      }

      id = R.id.switchAudioExperience;
      MikaSwitch switchAudioExperience = (MikaSwitch) ViewBindings.findChildViewById(rootView, id);
      if (switchAudioExperience == null) {
        break missingId;
      }

      // The id is just text, so the field carries the same bare name.
      id = R.id.text;
      MikaTextView text = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the root element is not a ConstraintLayout.
      return new FragmentAudioexperienceSettingsBinding((ConstraintLayout) rootView, bottomLayout,
          closeButton, downloadBar, downloadButton, downloadProgressText, loadingIndicator,
          pushCategoryList, pushSettingsTitle, switchAudioExperience, text, topLayout);
    }
    // The message carries a name such as de.cyverix.app:id/topLayout rather than a bare integer,
    // which makes a mismatched layout easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
