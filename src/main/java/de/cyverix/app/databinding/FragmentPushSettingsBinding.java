/*
 * Binds the push settings layout R.layout.fragment_push_settings: a title, a subtitle, a category
 * list container and a confirm button. inflate inflates the layout and calls bind. bind finds each
 * view by its snake-case id, stores it in the matching camel-case field, and throws
 * NullPointerException naming the first id that is absent.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentPushSettingsBinding {
  private final ConstraintLayout rootView;

  /**
   * Public and final: set once in the private constructor and never reassigned, so it stays
   * non-null for the binding's lifetime.
   */
  public final MikaButton confirmButton;

  public final LinearLayout pushCategoryList;

  public final MikaTextView pushSettingsSubtitle;

  public final MikaTextView pushSettingsTitle;

  private FragmentPushSettingsBinding(ConstraintLayout rootView,
      MikaButton confirmButton, LinearLayout pushCategoryList,
      MikaTextView pushSettingsSubtitle, MikaTextView pushSettingsTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.pushCategoryList = pushCategoryList;
    this.pushSettingsSubtitle = pushSettingsSubtitle;
    this.pushSettingsTitle = pushSettingsTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPushSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached and added with addView only when attachToParent is true,
   * which then requires a non-null parent.
   */
  public static FragmentPushSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPushSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing the error reports
      // confirm_button first.
      id = R.id.confirm_button;
      MikaButton confirmButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.push_category_list;
      LinearLayout pushCategoryList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pushCategoryList == null) {
        break missingId;
      }

      id = R.id.push_settings_subtitle;
      MikaTextView pushSettingsSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.push_settings_title;
      MikaTextView pushSettingsTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsTitle == null) {
        break missingId;
      }

      return new FragmentPushSettingsBinding((ConstraintLayout) rootView, confirmButton,
          pushCategoryList, pushSettingsSubtitle, pushSettingsTitle);
    }
    // Example: a layout without push_settings_title passes the first three checks, id holds
    // R.id.push_settings_title, and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
