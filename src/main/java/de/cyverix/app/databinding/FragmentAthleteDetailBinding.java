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

import util.ViewFinder;

public final class FragmentAthleteDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAthleteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_athlete_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAthleteDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.backButton;
      ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (backButton == null) {
        break missingId;
      }

      id = R.ViewIds.bottomSheet;
      View bottomSheet = ViewFinder.findChildViewById(id, rootView);
      if (bottomSheet == null) {
        break missingId;
      }
      BottomSheetAthleteDetailsBinding bottomSheetBinding = BottomSheetAthleteDetailsBinding.bind(bottomSheet);

      id = R.ViewIds.bottomSheetCoordinatorLayout;
      CoordinatorLayout bottomSheetCoordinatorLayout = (CoordinatorLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomSheetCoordinatorLayout == null) {
        break missingId;
      }

      id = R.ViewIds.favoriteVisibilityTextView;
      MikaTextView favoriteVisibilityTextView = (MikaTextView) ViewFinder.findChildViewById(id, rootView);
      if (favoriteVisibilityTextView == null) {
        break missingId;
      }

      id = R.ViewIds.googleMapsFragmentContainerView;
      FragmentContainerView googleMapsFragmentContainerView = (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (googleMapsFragmentContainerView == null) {
        break missingId;
      }

      id = R.ViewIds.mapPremiumView;
      ConstraintLayout mapPremiumView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (mapPremiumView == null) {
        break missingId;
      }

      id = R.ViewIds.mapUnlock;
      View mapUnlock = ViewFinder.findChildViewById(id, rootView);
      if (mapUnlock == null) {
        break missingId;
      }
      UnlockDialogBinding mapUnlockBinding = UnlockDialogBinding.bind(mapUnlock);

      id = R.ViewIds.myLocationButton;
      ImageButton myLocationButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.ViewIds.overlayContainer;
      ConstraintLayout overlayContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.ViewIds.poiMenuButton;
      ImageButton poiMenuButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (poiMenuButton == null) {
        break missingId;
      }

      id = R.ViewIds.trackOverviewZoomButton;
      ImageButton trackOverviewZoomButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (trackOverviewZoomButton == null) {
        break missingId;
      }

      return new FragmentAthleteDetailBinding((ConstraintLayout) rootView, backButton,
          bottomSheetBinding, bottomSheetCoordinatorLayout, favoriteVisibilityTextView,
          googleMapsFragmentContainerView, mapPremiumView, mapUnlockBinding, myLocationButton,
          overlayContainer, poiMenuButton, trackOverviewZoomButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
