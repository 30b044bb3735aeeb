/*
 * Binds the map holder layout. Its root is a ConstraintLayout rather than a DrawerLayout, so there
 * is no drawerLayout field. bind finds nine children by id in order. Two of them, bottom_sheet and
 * map_unlock, go to BottomSheetAthleteDetailsBinding.bind and UnlockDialogBinding.bind, and the
 * bindings those return are stored instead of the views. A missing child ends the lookup with a
 * NullPointerException naming it, and any exception thrown by a nested bind propagates before the
 * later ids here are checked.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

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

public final class ActivityMapHolderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with id bottom_sheet, not the view itself.
   */
  @NonNull
  public final BottomSheetAthleteDetailsBinding bottomSheet;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinatorLayout;

  @NonNull
  public final MikaTextView favoriteVisibilityInfo;

  @NonNull
  public final FragmentContainerView googleMapsFragmentContainerView;

  @NonNull
  public final ImageButton mapOverviewButtonPOI;

  @NonNull
  public final ImageButton mapOverviewButtonZoom;

  @NonNull
  public final ConstraintLayout mapPremiumView;

  /**
   * A nested binding built from the view with id map_unlock, not the view itself.
   */
  @NonNull
  public final UnlockDialogBinding mapUnlock;

  @NonNull
  public final ImageButton myLocationButton;

  /**
   * Private; bind calls it only once every lookup and both nested binds have succeeded.
   */
  private ActivityMapHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetAthleteDetailsBinding bottomSheet,
      @NonNull CoordinatorLayout bottomSheetCoordinatorLayout,
      @NonNull MikaTextView favoriteVisibilityInfo,
      @NonNull FragmentContainerView googleMapsFragmentContainerView,
      @NonNull ImageButton mapOverviewButtonPOI, @NonNull ImageButton mapOverviewButtonZoom,
      @NonNull ConstraintLayout mapPremiumView, @NonNull UnlockDialogBinding mapUnlock,
      @NonNull ImageButton myLocationButton) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetCoordinatorLayout = bottomSheetCoordinatorLayout;
    this.favoriteVisibilityInfo = favoriteVisibilityInfo;
    this.googleMapsFragmentContainerView = googleMapsFragmentContainerView;
    this.mapOverviewButtonPOI = mapOverviewButtonPOI;
    this.mapOverviewButtonZoom = mapOverviewButtonZoom;
    this.mapPremiumView = mapPremiumView;
    this.mapUnlock = mapUnlock;
    this.myLocationButton = myLocationButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapHolderBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names it.
    int id;
    missingId: {
      // No root cast happens first here. The root is cast to ConstraintLayout only when the result
      // is built, so a root of another type throws ClassCastException only after all lookups
      // succeed.
      id = R.id.bottom_sheet;
      // Found as a plain View because it is handed to the nested bind rather than stored.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from this nested bind surfaces ahead of
      // any missing id further down.
      BottomSheetAthleteDetailsBinding bottomSheetBinding = BottomSheetAthleteDetailsBinding.bind(bottomSheet);

      id = R.id.bottom_sheet_coordinator_layout;
      CoordinatorLayout bottomSheetCoordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.favorite_visibility_info;
      MikaTextView favoriteVisibilityInfo = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteVisibilityInfo == null) {
        break missingId;
      }

      id = R.id.google_maps_fragment_container_view;
      FragmentContainerView googleMapsFragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (googleMapsFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.map_overview_button_POI;
      ImageButton mapOverviewButtonPOI = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mapOverviewButtonPOI == null) {
        break missingId;
      }

      id = R.id.map_overview_button_zoom;
      ImageButton mapOverviewButtonZoom = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mapOverviewButtonZoom == null) {
        break missingId;
      }

      id = R.id.map_premium_view;
      ConstraintLayout mapPremiumView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapPremiumView == null) {
        break missingId;
      }

      id = R.id.map_unlock;
      View mapUnlock = ViewBindings.findChildViewById(rootView, id);
      if (mapUnlock == null) {
        break missingId;
      }
      // Same as for bottom_sheet: the nested binding is built here, before my_location_button is
      // looked up.
      UnlockDialogBinding mapUnlockBinding = UnlockDialogBinding.bind(mapUnlock);

      id = R.id.my_location_button;
      ImageButton myLocationButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      // The nested bindings take the places of the bottom_sheet and map_unlock views in the
      // constructor.
      return new ActivityMapHolderBinding((ConstraintLayout) rootView, bottomSheetBinding,
          bottomSheetCoordinatorLayout, favoriteVisibilityInfo, googleMapsFragmentContainerView,
          mapOverviewButtonPOI, mapOverviewButtonZoom, mapPremiumView, mapUnlockBinding,
          myLocationButton);
    }
    // For example, if every view up to map_premium_view is found but map_unlock is not, id is
    // R.id.map_unlock and the message ends in id/map_unlock. UnlockDialogBinding.bind and the
    // my_location_button lookup then never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
