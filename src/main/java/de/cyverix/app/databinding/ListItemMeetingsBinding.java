/*
 * Binds the list_item_meetings row layout to typed fields for its seven looked-up children plus
 * the root. inflate builds the tree and defers to bind, which checks the children in a fixed
 * order. bind stops at the first absent child and reports it by resource name in a
 * NullPointerException. The root is reachable twice, through getRoot and through rowMainView, and
 * both return the same ConstraintLayout.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ListItemMeetingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space meetingsItemBottomSpace;

  @NonNull
  public final ImageView meetingsItemImage;

  @NonNull
  public final ImageView meetingsItemOpenMeetingImage;

  @NonNull
  public final MikaTextView meetingsItemShortContent;

  @NonNull
  public final LinearLayout meetingsItemStatusBox;

  @NonNull
  public final MikaTextView meetingsItemTitle;

  @NonNull
  public final ConstraintLayout newsItemRowSubView;

  /**
   * Not looked up by id: bind assigns the root view here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rowMainView;

  private ListItemMeetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space meetingsItemBottomSpace, @NonNull ImageView meetingsItemImage,
      @NonNull ImageView meetingsItemOpenMeetingImage,
      @NonNull MikaTextView meetingsItemShortContent,
      @NonNull LinearLayout meetingsItemStatusBox, @NonNull MikaTextView meetingsItemTitle,
      @NonNull ConstraintLayout newsItemRowSubView, @NonNull ConstraintLayout rowMainView) {
    this.rootView = rootView;
    this.meetingsItemBottomSpace = meetingsItemBottomSpace;
    this.meetingsItemImage = meetingsItemImage;
    this.meetingsItemOpenMeetingImage = meetingsItemOpenMeetingImage;
    this.meetingsItemShortContent = meetingsItemShortContent;
    this.meetingsItemStatusBox = meetingsItemStatusBox;
    this.meetingsItemTitle = meetingsItemTitle;
    this.newsItemRowSubView = newsItemRowSubView;
    this.rowMainView = rowMainView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached row with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the explicit
    // addView does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMeetingsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one checked
      // here is named in the exception.
      id = R.id.meetingsItemBottomSpace;
      Space meetingsItemBottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (meetingsItemBottomSpace == null) {
        break missingId;
      }

      id = R.id.meetingsItemImage;
      ImageView meetingsItemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meetingsItemImage == null) {
        break missingId;
      }

      id = R.id.meetingsItemOpenMeetingImage;
      ImageView meetingsItemOpenMeetingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meetingsItemOpenMeetingImage == null) {
        break missingId;
      }

      id = R.id.meetingsItemShortContent;
      MikaTextView meetingsItemShortContent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (meetingsItemShortContent == null) {
        break missingId;
      }

      id = R.id.meetingsItemStatusBox;
      LinearLayout meetingsItemStatusBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (meetingsItemStatusBox == null) {
        break missingId;
      }

      id = R.id.meetingsItemTitle;
      MikaTextView meetingsItemTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (meetingsItemTitle == null) {
        break missingId;
      }

      id = R.id.newsItemRowSubView;
      ConstraintLayout newsItemRowSubView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsItemRowSubView == null) {
        break missingId;
      }

      // rowMainView is taken from the root itself, so no id check applies to it; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rowMainView = (ConstraintLayout) rootView;

      return new ListItemMeetingsBinding((ConstraintLayout) rootView, meetingsItemBottomSpace,
          meetingsItemImage, meetingsItemOpenMeetingImage, meetingsItemShortContent,
          meetingsItemStatusBox, meetingsItemTitle, newsItemRowSubView, rowMainView);
    }
    // id still holds the value set just before the failed lookup, and its resource name goes into
    // the message. For example, it is R.id.meetingsItemTitle when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
