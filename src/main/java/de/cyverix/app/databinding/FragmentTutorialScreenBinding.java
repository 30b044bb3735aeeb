/*
 * Inflates and binds fragment_tutorial_screen, a ConstraintLayout with a header layout, a title, a
 * page indicator, a skip view and three LinearLayout content areas. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the seven children in order and returns a
 * holder of final references. If any lookup comes back null, it throws NullPointerException with
 * that view's resource name.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentTutorialScreenBinding {
  /**
   * Returned by getRoot(); all public fields are views below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayoutBottom;

  @NonNull
  public final LinearLayout contentLayoutButtons;

  @NonNull
  public final LinearLayout contentLayoutTop;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MikaTextView pageIndicator;

  @NonNull
  public final MikaTextView screenTitle;

  /**
   * Held as a MikaTextView, so the view with id skipButton must be of that class for the cast in
   * bind to pass.
   */
  @NonNull
  public final MikaTextView skipButton;

  /**
   * Private; bind creates instances only after all seven lookups returned non-null views.
   */
  private FragmentTutorialScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayoutBottom, @NonNull LinearLayout contentLayoutButtons,
      @NonNull LinearLayout contentLayoutTop, @NonNull ConstraintLayout headerLayout,
      @NonNull MikaTextView pageIndicator, @NonNull MikaTextView screenTitle,
      @NonNull MikaTextView skipButton) {
    this.rootView = rootView;
    this.contentLayoutBottom = contentLayoutBottom;
    this.contentLayoutButtons = contentLayoutButtons;
    this.contentLayoutTop = contentLayoutTop;
    this.headerLayout = headerLayout;
    this.pageIndicator = pageIndicator;
    this.screenTitle = screenTitle;
    this.skipButton = skipButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller attaches the returned root and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below, so bind receives the same
    // root either way.
    View root = inflater.inflate(R.layout.fragment_tutorial_screen, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialScreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup. For example, if headerLayout is absent, the three
      // content layouts have already been found and id stays R.id.headerLayout for the message.
      id = R.id.contentLayoutBottom;
      LinearLayout contentLayoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutBottom == null) {
        break missingId;
      }

      id = R.id.contentLayoutButtons;
      LinearLayout contentLayoutButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutButtons == null) {
        break missingId;
      }

      id = R.id.contentLayoutTop;
      LinearLayout contentLayoutTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutTop == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      MikaTextView pageIndicator = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      MikaTextView screenTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MikaTextView skipButton = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      return new FragmentTutorialScreenBinding((ConstraintLayout) rootView, contentLayoutBottom,
          contentLayoutButtons, contentLayoutTop, headerLayout, pageIndicator, screenTitle,
          skipButton);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
