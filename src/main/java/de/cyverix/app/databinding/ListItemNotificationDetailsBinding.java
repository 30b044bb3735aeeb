/*
 * Binds the list_item_notification_details row layout, whose root doubles as pushNotificationItem,
 * to typed fields for a MaterialCheckBox and two text views. bind takes the root first, then looks
 * up the checkbox, subtitle and title in that order, and throws naming the first one absent.
 * inflate creates the tree and defers to bind.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ListItemNotificationDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout pushNotificationItem;

  @NonNull
  public final MaterialCheckBox pushNotificationItemCheckbox;

  @NonNull
  public final MikaTextView pushNotificationItemSubtitle;

  @NonNull
  public final MikaTextView pushNotificationItemTitle;

  private ListItemNotificationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pushNotificationItem,
      @NonNull MaterialCheckBox pushNotificationItemCheckbox,
      @NonNull MikaTextView pushNotificationItemSubtitle,
      @NonNull MikaTextView pushNotificationItemTitle) {
    this.rootView = rootView;
    this.pushNotificationItem = pushNotificationItem;
    this.pushNotificationItemCheckbox = pushNotificationItemCheckbox;
    this.pushNotificationItemSubtitle = pushNotificationItemSubtitle;
    this.pushNotificationItemTitle = pushNotificationItemTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by addView below rather than by the inflater, so a null parent is only
    // allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_notification_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationDetailsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Assigned from the root before any lookup, so this step needs no id and cannot reach the
      // exception. A root other than ConstraintLayout throws ClassCastException here.
      ConstraintLayout pushNotificationItem = (ConstraintLayout) rootView;

      id = R.id.push_notification_item_checkbox;
      MaterialCheckBox pushNotificationItemCheckbox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationItemCheckbox == null) {
        break missingId;
      }

      id = R.id.push_notification_item_subtitle;
      MikaTextView pushNotificationItemSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationItemSubtitle == null) {
        break missingId;
      }

      id = R.id.push_notification_item_title;
      MikaTextView pushNotificationItemTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationItemTitle == null) {
        break missingId;
      }

      return new ListItemNotificationDetailsBinding((ConstraintLayout) rootView,
          pushNotificationItem, pushNotificationItemCheckbox, pushNotificationItemSubtitle,
          pushNotificationItemTitle);
    }
    // id is always set by the time this runs, since every break follows an id assignment. It names
    // the checkbox, subtitle or title, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
