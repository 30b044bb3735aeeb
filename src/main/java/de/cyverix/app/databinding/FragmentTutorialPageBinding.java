/*
 * Inflates and binds fragment_tutorial_page, a LinearLayout holding header and content text, a
 * download progress text, an image, two buttons and a RelativeLayout top section. inflate inflates
 * the layout and passes its root to bind. bind runs seven lookups in field order and builds the
 * holder only when all of them succeed. The first null aborts with NullPointerException naming
 * that id. View types are checked only by the casts, so a view of the wrong class fails with
 * ClassCastException.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentTutorialPageBinding {
  /**
   * Returned by getRoot(); it is the whole page, and the seven public fields are views below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MikaTextView tutorialContentTextView;

  @NonNull
  public final MikaTextView tutorialDownloadProgressTextView;

  /**
   * The cast in bind requires the view under this id to be a MikaButton, and the same holds for
   * tutorialOptionsButton.
   */
  @NonNull
  public final MikaButton tutorialForwardButton;

  @NonNull
  public final MikaTextView tutorialHeaderTextView;

  @NonNull
  public final ImageView tutorialImageView;

  @NonNull
  public final MikaButton tutorialOptionsButton;

  @NonNull
  public final RelativeLayout tutorialTopSection;

  /**
   * Private, so every instance comes from bind with all seven references non-null.
   */
  private FragmentTutorialPageBinding(@NonNull LinearLayout rootView,
      @NonNull MikaTextView tutorialContentTextView,
      @NonNull MikaTextView tutorialDownloadProgressTextView,
      @NonNull MikaButton tutorialForwardButton, @NonNull MikaTextView tutorialHeaderTextView,
      @NonNull ImageView tutorialImageView, @NonNull MikaButton tutorialOptionsButton,
      @NonNull RelativeLayout tutorialTopSection) {
    this.rootView = rootView;
    this.tutorialContentTextView = tutorialContentTextView;
    this.tutorialDownloadProgressTextView = tutorialDownloadProgressTextView;
    this.tutorialForwardButton = tutorialForwardButton;
    this.tutorialHeaderTextView = tutorialHeaderTextView;
    this.tutorialImageView = tutorialImageView;
    this.tutorialOptionsButton = tutorialOptionsButton;
    this.tutorialTopSection = tutorialTopSection;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller adds the returned root to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.fragment_tutorial_page, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialPageBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup. For example, if tutorialImageView is missing, id holds
      // R.id.tutorialImageView when the block breaks, and that name appears in the message.
      id = R.id.tutorialContentTextView;
      MikaTextView tutorialContentTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialContentTextView == null) {
        break missingId;
      }

      id = R.id.tutorialDownloadProgressTextView;
      MikaTextView tutorialDownloadProgressTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialDownloadProgressTextView == null) {
        break missingId;
      }

      id = R.id.tutorialForwardButton;
      MikaButton tutorialForwardButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (tutorialForwardButton == null) {
        break missingId;
      }

      id = R.id.tutorialHeaderTextView;
      MikaTextView tutorialHeaderTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialHeaderTextView == null) {
        break missingId;
      }

      id = R.id.tutorialImageView;
      ImageView tutorialImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialImageView == null) {
        break missingId;
      }

      id = R.id.tutorialOptionsButton;
      MikaButton tutorialOptionsButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (tutorialOptionsButton == null) {
        break missingId;
      }

      // findChildViewById searches all views below rootView, so this lookup works whether or not
      // other views are nested inside this section.
      id = R.id.tutorialTopSection;
      RelativeLayout tutorialTopSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tutorialTopSection == null) {
        break missingId;
      }

      return new FragmentTutorialPageBinding((LinearLayout) rootView, tutorialContentTextView,
          tutorialDownloadProgressTextView, tutorialForwardButton, tutorialHeaderTextView,
          tutorialImageView, tutorialOptionsButton, tutorialTopSection);
    }
    // Reached only via a break; converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
