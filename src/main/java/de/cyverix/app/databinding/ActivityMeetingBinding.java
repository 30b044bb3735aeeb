/*
 * Binds the meeting screen layout to typed view fields. inflate builds the view tree and passes
 * its root to bind. bind checks six required children in a fixed order and stores them with the
 * ConstraintLayout root. If a child is absent, bind stops at that child. It then throws a
 * NullPointerException carrying the child's resource name, so callers either get a complete
 * binding or an exception.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.cyverix.app.R;

public final class ActivityMeetingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; unlike some screens, no public field repeats it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView botNav;

  @NonNull
  public final TextView connectivityIndicator;

  /**
   * Typed as plain View, so any view class with this id satisfies the binding.
   */
  @NonNull
  public final View navBarSpace;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final View statusBarSpace;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private ActivityMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView botNav, @NonNull TextView connectivityIndicator,
      @NonNull View navBarSpace, @NonNull FragmentContainerView navHostFragment,
      @NonNull ProgressBar progressCircular, @NonNull View statusBarSpace) {
    this.rootView = rootView;
    this.botNav = botNav;
    this.connectivityIndicator = connectivityIndicator;
    this.navBarSpace = navBarSpace;
    this.navHostFragment = navHostFragment;
    this.progressCircular = progressCircular;
    this.statusBarSpace = statusBarSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attachment is left to the next step.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      // Callers asking to attach must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    // Tracks the most recent lookup so a failure reports the exact id that was missing.
    int id;
    missingId: {
      id = R.id.botNav;
      // findChildViewById skips the root and searches its children; a view of the wrong class
      // throws ClassCastException rather than reporting a missing id.
      BottomNavigationView botNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (botNav == null) {
        break missingId;
      }

      id = R.id.connectivityIndicator;
      TextView connectivityIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (connectivityIndicator == null) {
        break missingId;
      }

      id = R.id.navBarSpace;
      // No cast is needed because the field accepts any View.
      View navBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (navBarSpace == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      // The resource id uses an underscore name while the field is camelCase; the lookup goes only
      // by id.
      ProgressBar progressCircular = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.statusBarSpace;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      // The root is cast here only, so a root that is not a ConstraintLayout fails after all
      // lookups succeed.
      return new ActivityMeetingBinding((ConstraintLayout) rootView, botNav, connectivityIndicator,
          navBarSpace, navHostFragment, progressCircular, statusBarSpace);
    }
    // Only breaks reach this point, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
