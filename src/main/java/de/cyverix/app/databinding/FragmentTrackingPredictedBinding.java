/*
 * Inflates and binds the fragment_tracking_predicted layout. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order. It then returns a holder of final
 * references, or throws NullPointerException naming the first id it could not find. The holder
 * keeps no other state, so every call gives a fresh set of references tied to one view tree.
 * trackingPredictMainView is not looked up but taken from the root, so it and getRoot() return the
 * same ConstraintLayout.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentTrackingPredictedBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot(); it is the same object as
   * trackingPredictMainView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final MikaTextView trackingInfoLabel0;

  @NonNull
  public final Space trackingPredictBottomSpace;

  @NonNull
  public final ConstraintLayout trackingPredictBox0;

  @NonNull
  public final ConstraintLayout trackingPredictMainView;

  @NonNull
  public final MikaTextView trackingPredictTvContent0;

  @NonNull
  public final MikaTextView trackingPredictTvLabel0;

  /**
   * Private, so instances come only from bind, after every reference passed its null check.
   */
  private FragmentTrackingPredictedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomLinearLayout,
      @NonNull MikaTextView trackingInfoLabel0, @NonNull Space trackingPredictBottomSpace,
      @NonNull ConstraintLayout trackingPredictBox0,
      @NonNull ConstraintLayout trackingPredictMainView,
      @NonNull MikaTextView trackingPredictTvContent0, @NonNull MikaTextView trackingPredictTvLabel0) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.trackingInfoLabel0 = trackingInfoLabel0;
    this.trackingPredictBottomSpace = trackingPredictBottomSpace;
    this.trackingPredictBox0 = trackingPredictBox0;
    this.trackingPredictMainView = trackingPredictMainView;
    this.trackingPredictTvContent0 = trackingPredictTvContent0;
    this.trackingPredictTvLabel0 = trackingPredictTvLabel0;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingPredictedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // view is returned detached; the caller attaches it and supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingPredictedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false so that parent only supplies layout params; attaching is
    // done below, so bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_tracking_predicted, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and the views under the seven looked-up ids must have the
   * cast types; a wrong type raises ClassCastException instead of the message below.
   */
  @NonNull
  public static FragmentTrackingPredictedBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that came back null. For
      // example, if bottomLinearLayout is absent, id stays R.id.bottomLinearLayout and the message
      // names that resource.
      id = R.id.bottomLayout;
      // findChildViewById searches the views below rootView and never matches rootView itself.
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

      id = R.id.trackingPredictBottomSpace;
      Space trackingPredictBottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (trackingPredictBottomSpace == null) {
        break missingId;
      }

      id = R.id.trackingPredictBox0;
      ConstraintLayout trackingPredictBox0 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingPredictBox0 == null) {
        break missingId;
      }

      // No lookup and no id update, so this step cannot break out of the block. The root is cast
      // here, before the remaining lookups, so a root of the wrong type fails with
      // ClassCastException even if later children are missing.
      ConstraintLayout trackingPredictMainView = (ConstraintLayout) rootView;

      id = R.id.trackingPredictTvContent0;
      MikaTextView trackingPredictTvContent0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingPredictTvContent0 == null) {
        break missingId;
      }

      id = R.id.trackingPredictTvLabel0;
      MikaTextView trackingPredictTvLabel0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingPredictTvLabel0 == null) {
        break missingId;
      }

      // Both this first argument and trackingPredictMainView are the one root object.
      return new FragmentTrackingPredictedBinding((ConstraintLayout) rootView, bottomLayout,
          bottomLinearLayout, trackingInfoLabel0, trackingPredictBottomSpace, trackingPredictBox0,
          trackingPredictMainView, trackingPredictTvContent0, trackingPredictTvLabel0);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
