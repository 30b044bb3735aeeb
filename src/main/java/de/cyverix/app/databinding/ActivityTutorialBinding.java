/*
 * Gives the tutorial layout typed access to its back and next buttons, its footer and the
 * container that hosts tutorial screens. Both inflate methods funnel into bind, which looks up
 * these four children under the root and throws if any is absent. The root is kept only as
 * rootView and returned by getRoot.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MikaButton buttonBack;

  @NonNull
  public final MikaButton buttonNext;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FragmentContainerView tutorialScreenContainer;

  /**
   * Private so that instances are made only by bind, after all four views were found.
   */
  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MikaButton buttonBack, @NonNull MikaButton buttonNext,
      @NonNull ConstraintLayout footerLayout,
      @NonNull FragmentContainerView tutorialScreenContainer) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.footerLayout = footerLayout;
    this.tutorialScreenContainer = tutorialScreenContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Assigning id ahead of each lookup means a break leaves it holding the id that was not
      // found, which the code after the block turns into a resource name.
      id = R.id.buttonBack;
      MikaButton buttonBack = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MikaButton buttonNext = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.tutorialScreenContainer;
      FragmentContainerView tutorialScreenContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialScreenContainer == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((ConstraintLayout) rootView, buttonBack, buttonNext,
          footerLayout, tutorialScreenContainer);
    }
    // Example: if buttonBack and buttonNext exist but footerLayout does not, the message ends in
    // "id/footerLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
