/*
 * Holds typed references to the views of the selfie preview layout so callers avoid repeated id
 * lookups. A caller either inflates the layout through one of the inflate methods or passes an
 * already inflated root to bind. Both paths end in bind, which looks up eleven child views by id
 * and then calls the private constructor to store them. The root fills both rootView and
 * previewMainView, so those two fields refer to the same ConstraintLayout. Once built, the
 * instance only hands out the stored views and holds no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivitySelfiePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton previewBackButton;

  @NonNull
  public final MikaButton previewCameraFlipButton;

  @NonNull
  public final RecyclerView previewCarousel;

  @NonNull
  public final ConstraintLayout previewCarouselBackground;

  @NonNull
  public final MikaButton previewConfirmButton;

  @NonNull
  public final FrameLayout previewFrameLayout;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final ConstraintLayout previewMainView;

  @NonNull
  public final ImageView previewOverlayImageView;

  @NonNull
  public final ImageView previewPickerFrame;

  @NonNull
  public final ConstraintLayout previewTopBar;

  @NonNull
  public final MikaTextView previewTopBarText;

  /**
   * Private so that every instance comes from bind, which has already checked that none of these
   * views is null.
   */
  private ActivitySelfiePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton previewBackButton, @NonNull MikaButton previewCameraFlipButton,
      @NonNull RecyclerView previewCarousel, @NonNull ConstraintLayout previewCarouselBackground,
      @NonNull MikaButton previewConfirmButton, @NonNull FrameLayout previewFrameLayout,
      @NonNull ImageView previewImageView, @NonNull ConstraintLayout previewMainView,
      @NonNull ImageView previewOverlayImageView, @NonNull ImageView previewPickerFrame,
      @NonNull ConstraintLayout previewTopBar, @NonNull MikaTextView previewTopBarText) {
    this.rootView = rootView;
    this.previewBackButton = previewBackButton;
    this.previewCameraFlipButton = previewCameraFlipButton;
    this.previewCarousel = previewCarousel;
    this.previewCarouselBackground = previewCarouselBackground;
    this.previewConfirmButton = previewConfirmButton;
    this.previewFrameLayout = previewFrameLayout;
    this.previewImageView = previewImageView;
    this.previewMainView = previewMainView;
    this.previewOverlayImageView = previewOverlayImageView;
    this.previewPickerFrame = previewPickerFrame;
    this.previewTopBar = previewTopBar;
    this.previewTopBarText = previewTopBarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent is then used only to build
    // layout params, and the inflated root is returned instead of the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_selfie_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfiePreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error code, with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup, so a break leaves it pointing at the view that was not
      // found.
      id = R.id.preview_back_button;
      ImageButton previewBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (previewBackButton == null) {
        break missingId;
      }

      id = R.id.preview_camera_flip_button;
      MikaButton previewCameraFlipButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (previewCameraFlipButton == null) {
        break missingId;
      }

      id = R.id.preview_carousel;
      RecyclerView previewCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (previewCarousel == null) {
        break missingId;
      }

      id = R.id.preview_carousel_background;
      ConstraintLayout previewCarouselBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewCarouselBackground == null) {
        break missingId;
      }

      id = R.id.preview_confirm_button;
      MikaButton previewConfirmButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (previewConfirmButton == null) {
        break missingId;
      }

      id = R.id.preview_frame_layout;
      FrameLayout previewFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.preview_image_view;
      ImageView previewImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      // The main view is the root itself, so it needs no lookup and no null check, and id is left
      // as it was.
      ConstraintLayout previewMainView = (ConstraintLayout) rootView;

      id = R.id.preview_overlay_image_view;
      ImageView previewOverlayImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewOverlayImageView == null) {
        break missingId;
      }

      id = R.id.preview_picker_frame;
      ImageView previewPickerFrame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewPickerFrame == null) {
        break missingId;
      }

      id = R.id.preview_top_bar;
      ConstraintLayout previewTopBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewTopBar == null) {
        break missingId;
      }

      id = R.id.preview_top_bar_text;
      MikaTextView previewTopBarText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (previewTopBarText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivitySelfiePreviewBinding((ConstraintLayout) rootView, previewBackButton,
          previewCameraFlipButton, previewCarousel, previewCarouselBackground,
          previewConfirmButton, previewFrameLayout, previewImageView, previewMainView,
          previewOverlayImageView, previewPickerFrame, previewTopBar, previewTopBarText);
    }
    // Example: if preview_back_button is found but preview_camera_flip_button is not, id still
    // holds the flip button's id. getResourceName returns package, type and entry, so the message
    // ends in "id/preview_camera_flip_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
