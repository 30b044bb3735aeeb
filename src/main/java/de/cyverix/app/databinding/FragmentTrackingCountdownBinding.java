/*
 * Holds the countdown screen's ConstraintLayout root and its three children, a MikaButton and two
 * MikaTextViews, in final fields. Both inflate overloads end in bind, which resolves the three ids
 * in order and throws a NullPointerException naming the first one that is absent. Otherwise bind
 * builds the binding through the private constructor.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentTrackingCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only button in this binding; the layout must use a MikaButton for this id, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final MikaButton countdownCancelButton;

  @NonNull
  public final MikaTextView countdownDuration;

  @NonNull
  public final MikaTextView countdownText;

  private FragmentTrackingCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull MikaButton countdownCancelButton, @NonNull MikaTextView countdownDuration,
      @NonNull MikaTextView countdownText) {
    this.rootView = rootView;
    this.countdownCancelButton = countdownCancelButton;
    this.countdownDuration = countdownDuration;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attaching is requested it happens through
    // addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_tracking_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingCountdownBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in the order cancel button, duration, text; if both the duration view and
    // the text view are missing, only countdownDuration is named.
    missingId: {
      id = R.id.countdownCancelButton;
      MikaButton countdownCancelButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (countdownCancelButton == null) {
        break missingId;
      }

      id = R.id.countdownDuration;
      MikaTextView countdownDuration = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownDuration == null) {
        break missingId;
      }

      id = R.id.countdownText;
      MikaTextView countdownText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout is detected only after all
      // three children have been found.
      return new FragmentTrackingCountdownBinding((ConstraintLayout) rootView,
          countdownCancelButton, countdownDuration, countdownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
