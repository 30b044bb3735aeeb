/*
 * Wraps the view tree of the athlete detail layout so callers reach its eleven named children
 * through typed final fields instead of repeated id lookups. Callers either inflate the layout,
 * optionally adding it to a parent, or wrap a tree that already exists. Both paths end in bind,
 * the only caller of the private constructor. bind throws on the first absent id, so any instance
 * it returns has every field set. The bottom sheet and the unlock area are held as their own
 * binding types rather than raw views.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentAthleteDetailBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; bind casts the root to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A nested binding rather than a View, so the bottom sheet's own children are reached through
   * this object's fields.
   */
  @NonNull
  public final BottomSheetAthleteDetailsBinding bottomSheet;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinatorLayout;

  @NonNull
  public final MikaTextView favoriteVisibilityTextView;

  @NonNull
  public final FragmentContainerView googleMapsFragmentContainerView;

  @NonNull
  public final ConstraintLayout mapPremiumView;

  /**
   * Also a nested binding, built from the view found under the id mapUnlock.
   */
  @NonNull
  public final UnlockDialogBinding mapUnlock;

  @NonNull
  public final ImageButton myLocationButton;

  @NonNull
  public final ConstraintLayout overlayContainer;

  @NonNull
  public final ImageButton poiMenuButton;

  @NonNull
  public final ImageButton trackOverviewZoomButton;

  /**
   * Private, so instances exist only once bind has found every view; it just stores its arguments.
   */
  private FragmentAthleteDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull BottomSheetAthleteDetailsBinding bottomSheet,
      @NonNull CoordinatorLayout bottomSheetCoordinatorLayout,
      @NonNull MikaTextView favoriteVisibilityTextView,
      @NonNull FragmentContainerView googleMapsFragmentContainerView,
      @NonNull ConstraintLayout mapPremiumView, @NonNull UnlockDialogBinding mapUnlock,
      @NonNull ImageButton myLocationButton, @NonNull ConstraintLayout overlayContainer,
      @NonNull ImageButton poiMenuButton, @NonNull ImageButton trackOverviewZoomButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomSheet = bottomSheet;
    this.bottomSheetCoordinatorLayout = bottomSheetCoordinatorLayout;
    this.favoriteVisibilityTextView = favoriteVisibilityTextView;
    this.googleMapsFragmentContainerView = googleMapsFragmentContainerView;
    this.mapPremiumView = mapPremiumView;
    this.mapUnlock = mapUnlock;
    this.myLocationButton = myLocationButton;
    this.overlayContainer = overlayContainer;
    this.poiMenuButton = poiMenuButton;
    this.trackOverviewZoomButton = trackOverviewZoomButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAthleteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's XML
    // layout attributes are dropped and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAthleteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. false is always
    // passed so the call returns the inflated root itself rather than parent.
    View root = inflater.inflate(R.layout.fragment_athlete_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws even when the view was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAthleteDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are tried in the same order as the fields. If backButton and poiMenuButton are both
    // absent, the first lookup breaks out and the error names backButton.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The bottom sheet is wrapped as soon as it is found, before any later id is checked.
      BottomSheetAthleteDetailsBinding bottomSheetBinding = BottomSheetAthleteDetailsBinding.bind(bottomSheet);

      id = R.id.bottomSheetCoordinatorLayout;
      CoordinatorLayout bottomSheetCoordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.favoriteVisibilityTextView;
      MikaTextView favoriteVisibilityTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteVisibilityTextView == null) {
        break missingId;
      }

      id = R.id.googleMapsFragmentContainerView;
      FragmentContainerView googleMapsFragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (googleMapsFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.mapPremiumView;
      ConstraintLayout mapPremiumView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapPremiumView == null) {
        break missingId;
      }

      id = R.id.mapUnlock;
      View mapUnlock = ViewBindings.findChildViewById(rootView, id);
      if (mapUnlock == null) {
        break missingId;
      }
      UnlockDialogBinding mapUnlockBinding = UnlockDialogBinding.bind(mapUnlock);

      id = R.id.myLocationButton;
      ImageButton myLocationButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      ConstraintLayout overlayContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.poiMenuButton;
      ImageButton poiMenuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (poiMenuButton == null) {
        break missingId;
      }

      id = R.id.trackOverviewZoomButton;
      ImageButton trackOverviewZoomButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackOverviewZoomButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here even when every child was found.
      return new FragmentAthleteDetailBinding((ConstraintLayout) rootView, backButton,
          bottomSheetBinding, bottomSheetCoordinatorLayout, favoriteVisibilityTextView,
          googleMapsFragmentContainerView, mapPremiumView, mapUnlockBinding, myLocationButton,
          overlayContainer, poiMenuButton, trackOverviewZoomButton);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // de.cyverix.app:id/backButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
