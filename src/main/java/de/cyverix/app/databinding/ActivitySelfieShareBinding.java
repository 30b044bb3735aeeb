/*
 * Binds the selfie share layout to typed fields, checking that each required view exists before
 * any field is set. The inflate methods create the layout and pass its root to bind, or a caller
 * passes an existing root to bind directly. bind looks up nine child views in a fixed order and
 * stops at the first one that is absent. The root is stored twice, as rootView and as
 * shareMainView.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaSwitch;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivitySelfieShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton shareBackButton;

  @NonNull
  public final MikaButton shareButton;

  @NonNull
  public final MikaTextView shareConsentText;

  @NonNull
  public final MikaButton shareDoneButton;

  @NonNull
  public final FrameLayout shareFrameLayout;

  @NonNull
  public final MikaTextView shareHelpText;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final ConstraintLayout shareMainView;

  @NonNull
  public final MikaSwitch shareToggleButton;

  @NonNull
  public final ConstraintLayout shareTopBar;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivitySelfieShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton shareBackButton, @NonNull MikaButton shareButton,
      @NonNull MikaTextView shareConsentText, @NonNull MikaButton shareDoneButton,
      @NonNull FrameLayout shareFrameLayout, @NonNull MikaTextView shareHelpText,
      @NonNull ImageView shareImageView, @NonNull ConstraintLayout shareMainView,
      @NonNull MikaSwitch shareToggleButton, @NonNull ConstraintLayout shareTopBar) {
    this.rootView = rootView;
    this.shareBackButton = shareBackButton;
    this.shareButton = shareButton;
    this.shareConsentText = shareConsentText;
    this.shareDoneButton = shareDoneButton;
    this.shareFrameLayout = shareFrameLayout;
    this.shareHelpText = shareHelpText;
    this.shareImageView = shareImageView;
    this.shareMainView = shareMainView;
    this.shareToggleButton = shareToggleButton;
    this.shareTopBar = shareTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the inflated root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_selfie_share, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfieShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Each step stores the id first, so after a break id still names the failed lookup and the
      // error code can report it.
      id = R.id.shareBackButton;
      ImageButton shareBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareBackButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MikaButton shareButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareConsentText;
      MikaTextView shareConsentText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareConsentText == null) {
        break missingId;
      }

      id = R.id.shareDoneButton;
      MikaButton shareDoneButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (shareDoneButton == null) {
        break missingId;
      }

      id = R.id.shareFrameLayout;
      FrameLayout shareFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareFrameLayout == null) {
        break missingId;
      }

      id = R.id.shareHelpText;
      MikaTextView shareHelpText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareHelpText == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      ImageView shareImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      // The root stands in as the main view without a lookup; this step cannot fail.
      ConstraintLayout shareMainView = (ConstraintLayout) rootView;

      id = R.id.shareToggleButton;
      MikaSwitch shareToggleButton = (MikaSwitch) ViewBindings.findChildViewById(rootView, id);
      if (shareToggleButton == null) {
        break missingId;
      }

      id = R.id.shareTopBar;
      ConstraintLayout shareTopBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareTopBar == null) {
        break missingId;
      }

      return new ActivitySelfieShareBinding((ConstraintLayout) rootView, shareBackButton,
          shareButton, shareConsentText, shareDoneButton, shareFrameLayout, shareHelpText,
          shareImageView, shareMainView, shareToggleButton, shareTopBar);
    }
    // For example, if shareToggleButton is absent but all views before it are present, the message
    // ends in "id/shareToggleButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
