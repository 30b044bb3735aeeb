/*
 * Holds typed, final references to eight children of an inflated view tree whose root is a
 * ScrollView. Both inflate overloads end in bind, which looks up each id in a fixed order and
 * stops at the first absent one with a NullPointerException giving its resource name. Otherwise
 * bind casts the root to ScrollView and calls the private constructor. The fields ending in 0 are
 * single views with fixed ids; the binding holds exactly one of each.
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
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and each final field is
 * set exactly once.
 */
public final class FragmentTrackingDiffBinding implements ViewBinding {
  /**
   * Typed as ScrollView, not ConstraintLayout, and getRoot returns this narrower type; code that
   * expects a ConstraintLayout root will not compile against this binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  /**
   * A Space widget; bind requires it like any other child, so removing this spacer from the layout
   * makes bind throw.
   */
  @NonNull
  public final Space trackingDiffBottomSpace;

  @NonNull
  public final ConstraintLayout trackingDiffBox0;

  @NonNull
  public final ConstraintLayout trackingDiffMainView;

  @NonNull
  public final MikaTextView trackingDiffTvContent0;

  @NonNull
  public final MikaTextView trackingDiffTvLabel0;

  @NonNull
  public final MikaTextView trackingInfoLabel0;

  private FragmentTrackingDiffBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomLinearLayout,
      @NonNull Space trackingDiffBottomSpace, @NonNull ConstraintLayout trackingDiffBox0,
      @NonNull ConstraintLayout trackingDiffMainView, @NonNull MikaTextView trackingDiffTvContent0,
      @NonNull MikaTextView trackingDiffTvLabel0, @NonNull MikaTextView trackingInfoLabel0) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.trackingDiffBottomSpace = trackingDiffBottomSpace;
    this.trackingDiffBox0 = trackingDiffBox0;
    this.trackingDiffMainView = trackingDiffMainView;
    this.trackingDiffTvContent0 = trackingDiffTvContent0;
    this.trackingDiffTvLabel0 = trackingDiffTvLabel0;
    this.trackingInfoLabel0 = trackingInfoLabel0;
  }

  /**
   * Returns the root as a ScrollView, the type bind casts it to before constructing the binding.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingDiffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingDiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; a given parent still supplies layout params, and
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_tracking_diff, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException once
    // inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingDiffBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still holding the failing id, so the constructor is
    // skipped and control reaches the error report.
    missingId: {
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

      id = R.id.trackingDiffBottomSpace;
      // A view that has this id but is not a Space fails this cast with ClassCastException and is
      // not reported as missing.
      Space trackingDiffBottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (trackingDiffBottomSpace == null) {
        break missingId;
      }

      id = R.id.trackingDiffBox0;
      ConstraintLayout trackingDiffBox0 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingDiffBox0 == null) {
        break missingId;
      }

      id = R.id.trackingDiffMainView;
      ConstraintLayout trackingDiffMainView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingDiffMainView == null) {
        break missingId;
      }

      id = R.id.trackingDiffTvContent0;
      MikaTextView trackingDiffTvContent0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingDiffTvContent0 == null) {
        break missingId;
      }

      id = R.id.trackingDiffTvLabel0;
      MikaTextView trackingDiffTvLabel0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingDiffTvLabel0 == null) {
        break missingId;
      }

      id = R.id.trackingInfoLabel0;
      MikaTextView trackingInfoLabel0 = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingInfoLabel0 == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all eight lookups succeed, so missing children
      // are reported before a wrong root type.
      return new FragmentTrackingDiffBinding((ScrollView) rootView, bottomLayout, bottomLinearLayout,
          trackingDiffBottomSpace, trackingDiffBox0, trackingDiffMainView, trackingDiffTvContent0,
          trackingDiffTvLabel0, trackingInfoLabel0);
    }
    // For example, a layout that lacks bottomLinearLayout passes the first lookup, breaks at the
    // second, and yields a message ending in id/bottomLinearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
