/*
 * Binds the selfie screen layout to typed view fields, including the camera PreviewView and custom
 * Mika widgets. inflate builds the tree and gives it to bind. bind checks sixteen descendants in a
 * fixed order, and the root itself fills selfieMainView. A complete binding is returned only when
 * all are found. The first absent id instead raises a NullPointerException naming that id's
 * resource, so a layout change that drops or renames a view fails at bind time rather than later.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivitySelfieBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; selfieMainView refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton selfieBackButton;

  @NonNull
  public final LinearLayout selfieBlackScreen;

  /**
   * Declared as the custom MikaButton class, so the layout must use that class for this id or the
   * cast in bind fails.
   */
  @NonNull
  public final MikaButton selfieBlackScreenButton;

  @NonNull
  public final MikaTextView selfieBlackScreenContent;

  @NonNull
  public final MikaTextView selfieBlackScreenTitle;

  @NonNull
  public final ImageButton selfieCameraFlipButton;

  @NonNull
  public final ImageButton selfieCaptureButton;

  @NonNull
  public final RecyclerView selfieCarousel;

  @NonNull
  public final ConstraintLayout selfieCarouselBackground;

  @NonNull
  public final FrameLayout selfieFrameLayout;

  @NonNull
  public final ImageButton selfieGalleryButton;

  /**
   * Not looked up by id; bind assigns the root here, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout selfieMainView;

  @NonNull
  public final ImageView selfieOverlayImageView;

  @NonNull
  public final ImageView selfiePickerFrame;

  /**
   * A CameraX PreviewView; the layout must declare this exact class for the id.
   */
  @NonNull
  public final PreviewView selfiePreviewView;

  @NonNull
  public final ConstraintLayout selfieTopBar;

  @NonNull
  public final MikaTextView selfieTopBarText;

  /**
   * Private; bind alone builds instances, after each of the views has been found.
   */
  private ActivitySelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton selfieBackButton, @NonNull LinearLayout selfieBlackScreen,
      @NonNull MikaButton selfieBlackScreenButton, @NonNull MikaTextView selfieBlackScreenContent,
      @NonNull MikaTextView selfieBlackScreenTitle, @NonNull ImageButton selfieCameraFlipButton,
      @NonNull ImageButton selfieCaptureButton, @NonNull RecyclerView selfieCarousel,
      @NonNull ConstraintLayout selfieCarouselBackground, @NonNull FrameLayout selfieFrameLayout,
      @NonNull ImageButton selfieGalleryButton, @NonNull ConstraintLayout selfieMainView,
      @NonNull ImageView selfieOverlayImageView, @NonNull ImageView selfiePickerFrame,
      @NonNull PreviewView selfiePreviewView, @NonNull ConstraintLayout selfieTopBar,
      @NonNull MikaTextView selfieTopBarText) {
    this.rootView = rootView;
    this.selfieBackButton = selfieBackButton;
    this.selfieBlackScreen = selfieBlackScreen;
    this.selfieBlackScreenButton = selfieBlackScreenButton;
    this.selfieBlackScreenContent = selfieBlackScreenContent;
    this.selfieBlackScreenTitle = selfieBlackScreenTitle;
    this.selfieCameraFlipButton = selfieCameraFlipButton;
    this.selfieCaptureButton = selfieCaptureButton;
    this.selfieCarousel = selfieCarousel;
    this.selfieCarouselBackground = selfieCarouselBackground;
    this.selfieFrameLayout = selfieFrameLayout;
    this.selfieGalleryButton = selfieGalleryButton;
    this.selfieMainView = selfieMainView;
    this.selfieOverlayImageView = selfieOverlayImageView;
    this.selfiePickerFrame = selfiePickerFrame;
    this.selfiePreviewView = selfiePreviewView;
    this.selfieTopBar = selfieTopBar;
    this.selfieTopBarText = selfieTopBarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance held by selfieMainView.
    return rootView;
  }

  @NonNull
  public static ActivitySelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params only; the third argument leaves attaching to
    // the next step.
    View root = inflater.inflate(R.layout.activity_selfie, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfieBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always names the view being searched for.
    int id;
    // Each break leaves this block early and falls through to the missing-id error below.
    missingId: {
      id = R.id.selfie_back_button;
      // findChildViewById searches the root's descendants and never matches the root itself.
      ImageButton selfieBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (selfieBackButton == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen;
      LinearLayout selfieBlackScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfieBlackScreen == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen_button;
      // A view with this id that is not a MikaButton throws ClassCastException instead of the
      // missing-id message.
      MikaButton selfieBlackScreenButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (selfieBlackScreenButton == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen_content;
      // The content and title views must both be MikaTextView; plain TextViews fail the cast.
      MikaTextView selfieBlackScreenContent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (selfieBlackScreenContent == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen_title;
      MikaTextView selfieBlackScreenTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (selfieBlackScreenTitle == null) {
        break missingId;
      }

      id = R.id.selfie_camera_flip_button;
      ImageButton selfieCameraFlipButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (selfieCameraFlipButton == null) {
        break missingId;
      }

      id = R.id.selfie_capture_button;
      ImageButton selfieCaptureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (selfieCaptureButton == null) {
        break missingId;
      }

      id = R.id.selfie_carousel;
      // Only the id and class are checked; adapter and layout manager are left for the caller to
      // set.
      RecyclerView selfieCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selfieCarousel == null) {
        break missingId;
      }

      id = R.id.selfie_carousel_background;
      ConstraintLayout selfieCarouselBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfieCarouselBackground == null) {
        break missingId;
      }

      id = R.id.selfie_frame_layout;
      // Lookups continue in order; a failure here leaves the later views unchecked.
      FrameLayout selfieFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfieFrameLayout == null) {
        break missingId;
      }

      id = R.id.selfie_gallery_button;
      ImageButton selfieGalleryButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (selfieGalleryButton == null) {
        break missingId;
      }

      // The root itself is the main view, so no id is needed; a root of another type throws
      // ClassCastException at this point.
      ConstraintLayout selfieMainView = (ConstraintLayout) rootView;

      id = R.id.selfie_overlay_image_view;
      // After the main-view step, id resumes tracking the remaining lookups.
      ImageView selfieOverlayImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selfieOverlayImageView == null) {
        break missingId;
      }

      id = R.id.selfie_picker_frame;
      ImageView selfiePickerFrame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selfiePickerFrame == null) {
        break missingId;
      }

      id = R.id.selfie_preview_view;
      // Must be a CameraX PreviewView; the cast rejects any other view class.
      PreviewView selfiePreviewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (selfiePreviewView == null) {
        break missingId;
      }

      id = R.id.selfie_top_bar;
      // The top bar and its text are looked up separately from the root, not relative to each
      // other.
      ConstraintLayout selfieTopBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfieTopBar == null) {
        break missingId;
      }

      id = R.id.selfie_top_bar_text;
      // Final check; reaching the return guarantees that every @NonNull field is filled.
      MikaTextView selfieTopBarText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (selfieTopBarText == null) {
        break missingId;
      }

      // rootView and selfieMainView name the same root, passed in two argument positions.
      return new ActivitySelfieBinding((ConstraintLayout) rootView, selfieBackButton,
          selfieBlackScreen, selfieBlackScreenButton, selfieBlackScreenContent,
          selfieBlackScreenTitle, selfieCameraFlipButton, selfieCaptureButton, selfieCarousel,
          selfieCarouselBackground, selfieFrameLayout, selfieGalleryButton, selfieMainView,
          selfieOverlayImageView, selfiePickerFrame, selfiePreviewView, selfieTopBar,
          selfieTopBarText);
    }
    // Reached only through a break; id still holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException to match the non-null contract of the fields, with the resource
    // name for diagnosis.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
