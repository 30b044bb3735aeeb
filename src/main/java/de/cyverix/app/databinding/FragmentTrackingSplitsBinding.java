/*
 * Inflates and binds fragment_tracking_splits, whose root is a ScrollView. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up eight required descendants in a
 * fixed order and builds the holder only if all of them are found. Otherwise it throws
 * NullPointerException with the resource name of the first missing one. trackingSplitsMainView
 * comes from a lookup beneath the scroll root, so it is a different object from getRoot().
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentTrackingSplitsBinding {
  /**
   * Kept private and returned by getRoot(); every content view, including trackingSplitsMainView,
   * sits below it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final MikaTextView trackingInfoLabel0;

  @NonNull
  public final Space trackingSplitsBottomSpace;

  @NonNull
  public final ConstraintLayout trackingSplitsBox0;

  /**
   * Found by id below the ScrollView rather than being the root, so if it is missing, bind aborts
   * like it does for any other child.
   */
  @NonNull
  public final ConstraintLayout trackingSplitsMainView;

  @NonNull
  public final MikaTextView trackingSplitsTvContent0;

  @NonNull
  public final MikaTextView trackingSplitsTvLabel0;

  /**
   * Private; only bind creates instances, once all eight lookups have succeeded.
   */
  private FragmentTrackingSplitsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomLinearLayout,
      @NonNull MikaTextView trackingInfoLabel0, @NonNull Space trackingSplitsBottomSpace,
      @NonNull ConstraintLayout trackingSplitsBox0,
      @NonNull ConstraintLayout trackingSplitsMainView,
      @NonNull MikaTextView trackingSplitsTvContent0, @NonNull MikaTextView trackingSplitsTvLabel0) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.trackingInfoLabel0 = trackingInfoLabel0;
    this.trackingSplitsBottomSpace = trackingSplitsBottomSpace;
    this.trackingSplitsBox0 = trackingSplitsBox0;
    this.trackingSplitsMainView = trackingSplitsMainView;
    this.trackingSplitsTvContent0 = trackingSplitsTvContent0;
    this.trackingSplitsTvLabel0 = trackingSplitsTvLabel0;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingSplitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's XML layout params are not applied
    // until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingSplitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_tracking_splits, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingSplitsBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // The order only decides which id the error names. If both bottomLayout and
      // trackingSplitsBox0 are absent, the message names bottomLayout, since the first null ends
      // the block.
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomLinearLayout;
      LinearLayout bottomLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.trackingInfoLabel0;
      MikaTextView trackingInfoLabel0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingInfoLabel0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsBottomSpace;
      Space trackingSplitsBottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitsBottomSpace == null) {
        break missingId;
      }

      id = R.id.trackingSplitsBox0;
      ConstraintLayout trackingSplitsBox0 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitsBox0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsMainView;
      ConstraintLayout trackingSplitsMainView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitsMainView == null) {
        break missingId;
      }

      id = R.id.trackingSplitsTvContent0;
      MikaTextView trackingSplitsTvContent0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitsTvContent0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsTvLabel0;
      MikaTextView trackingSplitsTvLabel0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitsTvLabel0 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a root of the wrong type that also
      // lacks a child reports the missing id first.
      return new FragmentTrackingSplitsBinding((ScrollView) rootView, bottomLayout,
          bottomLinearLayout, trackingInfoLabel0, trackingSplitsBottomSpace, trackingSplitsBox0,
          trackingSplitsMainView, trackingSplitsTvContent0, trackingSplitsTvLabel0);
    }
    // Reached only via a break; id then holds the failing lookup's id, converted to its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
