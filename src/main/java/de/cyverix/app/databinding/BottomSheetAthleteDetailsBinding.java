package de.cyverix.app.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.RaceTimeTextView;

public final class BottomSheetAthleteDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetDetails;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandle;

  @NonNull
  public final UnlockDialogBinding bottomSheetUnlock;

  @NonNull
  public final ConstraintLayout favoritesBar;

  @NonNull
  public final HorizontalScrollView favoritesBarScrollView;

  @NonNull
  public final MikaTextView favoritesBarSearchButton;

  @NonNull
  public final LinearLayout favoritesBarSearchButtonBg;

  @NonNull
  public final LinearLayout favoritesLayout;

  @NonNull
  public final GridLayout infoSection;

  @NonNull
  public final NestedScrollView infoSectionScrollView;

  @NonNull
  public final LinearLayout infoSectionTop;

  @NonNull
  public final ImageButton infoSectionTopAddFavoriteButton;

  @NonNull
  public final ConstraintLayout infoSectionTopContainer;

  @NonNull
  public final ConstraintLayout premiumView;

  @NonNull
  public final MikaTextView privacyInfoText;

  @NonNull
  public final MikaTextView privacyKeyCaption;

  @NonNull
  public final MikaButton privacyKeyConfirmButton;

  @NonNull
  public final MikaEditText privacyKeyEditText;

  @NonNull
  public final MikaTextView privacyKeyErrorText;

  @NonNull
  public final LinearLayout privacyKeyInputLayout;

  @NonNull
  public final ImageView privacyLockImage;

  @NonNull
  public final MikaTextView raceTimeHeader;

  @NonNull
  public final ConstraintLayout raceTimeLayout;

  @NonNull
  public final ImageButton raceTimeSponsorImage;

  @NonNull
  public final RaceTimeTextView raceTimeTextView;

  @NonNull
  public final TableLayout splitsTable;

  @NonNull
  public final ConstraintLayout splitsTableLayout;

  @NonNull
  public final MikaTextView splitsTableTimingHint;

  @NonNull
  public final ConstraintLayout trackingPrivacyLayout;

  @NonNull
  public final View whiteSpace;

  private BottomSheetAthleteDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetDetails,
      @NonNull BottomSheetDragHandleView bottomSheetDragHandle,
      @NonNull UnlockDialogBinding bottomSheetUnlock, @NonNull ConstraintLayout favoritesBar,
      @NonNull HorizontalScrollView favoritesBarScrollView,
      @NonNull MikaTextView favoritesBarSearchButton,
      @NonNull LinearLayout favoritesBarSearchButtonBg, @NonNull LinearLayout favoritesLayout,
      @NonNull GridLayout infoSection, @NonNull NestedScrollView infoSectionScrollView,
      @NonNull LinearLayout infoSectionTop,
      @NonNull ImageButton infoSectionTopAddFavoriteButton,
      @NonNull ConstraintLayout infoSectionTopContainer, @NonNull ConstraintLayout premiumView,
      @NonNull MikaTextView privacyInfoText, @NonNull MikaTextView privacyKeyCaption,
      @NonNull MikaButton privacyKeyConfirmButton, @NonNull MikaEditText privacyKeyEditText,
      @NonNull MikaTextView privacyKeyErrorText, @NonNull LinearLayout privacyKeyInputLayout,
      @NonNull ImageView privacyLockImage, @NonNull MikaTextView raceTimeHeader,
      @NonNull ConstraintLayout raceTimeLayout, @NonNull ImageButton raceTimeSponsorImage,
      @NonNull RaceTimeTextView raceTimeTextView, @NonNull TableLayout splitsTable,
      @NonNull ConstraintLayout splitsTableLayout, @NonNull MikaTextView splitsTableTimingHint,
      @NonNull ConstraintLayout trackingPrivacyLayout, @NonNull View whiteSpace) {
    this.rootView = rootView;
    this.bottomSheetDetails = bottomSheetDetails;
    this.bottomSheetDragHandle = bottomSheetDragHandle;
    this.bottomSheetUnlock = bottomSheetUnlock;
    this.favoritesBar = favoritesBar;
    this.favoritesBarScrollView = favoritesBarScrollView;
    this.favoritesBarSearchButton = favoritesBarSearchButton;
    this.favoritesBarSearchButtonBg = favoritesBarSearchButtonBg;
    this.favoritesLayout = favoritesLayout;
    this.infoSection = infoSection;
    this.infoSectionScrollView = infoSectionScrollView;
    this.infoSectionTop = infoSectionTop;
    this.infoSectionTopAddFavoriteButton = infoSectionTopAddFavoriteButton;
    this.infoSectionTopContainer = infoSectionTopContainer;
    this.premiumView = premiumView;
    this.privacyInfoText = privacyInfoText;
    this.privacyKeyCaption = privacyKeyCaption;
    this.privacyKeyConfirmButton = privacyKeyConfirmButton;
    this.privacyKeyEditText = privacyKeyEditText;
    this.privacyKeyErrorText = privacyKeyErrorText;
    this.privacyKeyInputLayout = privacyKeyInputLayout;
    this.privacyLockImage = privacyLockImage;
    this.raceTimeHeader = raceTimeHeader;
    this.raceTimeLayout = raceTimeLayout;
    this.raceTimeSponsorImage = raceTimeSponsorImage;
    this.raceTimeTextView = raceTimeTextView;
    this.splitsTable = splitsTable;
    this.splitsTableLayout = splitsTableLayout;
    this.splitsTableTimingHint = splitsTableTimingHint;
    this.trackingPrivacyLayout = trackingPrivacyLayout;
    this.whiteSpace = whiteSpace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAthleteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAthleteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_athlete_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAthleteDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomSheetDetails;
      ConstraintLayout bottomSheetDetails = ViewFinder.findChildViewById(R.id.bottomSheetDetails, rootView);
      if (bottomSheetDetails == null) {
        break missingId;
      }

      id = R.id.bottomSheetDragHandle;
      BottomSheetDragHandleView bottomSheetDragHandle = ViewFinder.findChildViewById(R.id.bottomSheetDragHandle, rootView);
      if (bottomSheetDragHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetUnlock;
      View bottomSheetUnlock = ViewFinder.findChildViewById(R.id.bottomSheetUnlock, rootView);
      if (bottomSheetUnlock == null) {
        break missingId;
      }
      UnlockDialogBinding binding_bottomSheetUnlock = UnlockDialogBinding.bind(bottomSheetUnlock);

      id = R.id.favoritesBar;
      ConstraintLayout favoritesBar = ViewFinder.findChildViewById(R.id.favoritesBar, rootView);
      if (favoritesBar == null) {
        break missingId;
      }

      id = R.id.favoritesBarScrollView;
      HorizontalScrollView favoritesBarScrollView = ViewFinder.findChildViewById(R.id.favoritesBarScrollView, rootView);
      if (favoritesBarScrollView == null) {
        break missingId;
      }

      id = R.id.favoritesBarSearchButton;
      MikaTextView favoritesBarSearchButton = ViewFinder.findChildViewById(R.id.favoritesBarSearchButton, rootView);
      if (favoritesBarSearchButton == null) {
        break missingId;
      }

      id = R.id.favoritesBarSearchButtonBg;
      LinearLayout favoritesBarSearchButtonBg = ViewFinder.findChildViewById(R.id.favoritesBarSearchButtonBg, rootView);
      if (favoritesBarSearchButtonBg == null) {
        break missingId;
      }

      id = R.id.favoritesLayout;
      LinearLayout favoritesLayout = ViewFinder.findChildViewById(R.id.favoritesLayout, rootView);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.infoSection;
      GridLayout infoSection = ViewFinder.findChildViewById(R.id.infoSection, rootView);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.infoSectionScrollView;
      NestedScrollView infoSectionScrollView = ViewFinder.findChildViewById(R.id.infoSectionScrollView, rootView);
      if (infoSectionScrollView == null) {
        break missingId;
      }

      id = R.id.infoSectionTop;
      LinearLayout infoSectionTop = ViewFinder.findChildViewById(R.id.infoSectionTop, rootView);
      if (infoSectionTop == null) {
        break missingId;
      }

      id = R.id.infoSectionTopAddFavoriteButton;
      ImageButton infoSectionTopAddFavoriteButton = ViewFinder.findChildViewById(R.id.infoSectionTopAddFavoriteButton, rootView);
      if (infoSectionTopAddFavoriteButton == null) {
        break missingId;
      }

      id = R.id.infoSectionTopContainer;
      ConstraintLayout infoSectionTopContainer = ViewFinder.findChildViewById(R.id.infoSectionTopContainer, rootView);
      if (infoSectionTopContainer == null) {
        break missingId;
      }

      id = R.id.premiumView;
      ConstraintLayout premiumView = ViewFinder.findChildViewById(R.id.premiumView, rootView);
      if (premiumView == null) {
        break missingId;
      }

      id = R.id.privacyInfoText;
      MikaTextView privacyInfoText = ViewFinder.findChildViewById(R.id.privacyInfoText, rootView);
      if (privacyInfoText == null) {
        break missingId;
      }

      id = R.id.privacyKeyCaption;
      MikaTextView privacyKeyCaption = ViewFinder.findChildViewById(R.id.privacyKeyCaption, rootView);
      if (privacyKeyCaption == null) {
        break missingId;
      }

      id = R.id.privacyKeyConfirmButton;
      MikaButton privacyKeyConfirmButton = ViewFinder.findChildViewById(R.id.privacyKeyConfirmButton, rootView);
      if (privacyKeyConfirmButton == null) {
        break missingId;
      }

      id = R.id.privacyKeyEditText;
      MikaEditText privacyKeyEditText = ViewFinder.findChildViewById(R.id.privacyKeyEditText, rootView);
      if (privacyKeyEditText == null) {
        break missingId;
      }

      id = R.id.privacyKeyErrorText;
      MikaTextView privacyKeyErrorText = ViewFinder.findChildViewById(R.id.privacyKeyErrorText, rootView);
      if (privacyKeyErrorText == null) {
        break missingId;
      }

      id = R.id.privacyKeyInputLayout;
      LinearLayout privacyKeyInputLayout = ViewFinder.findChildViewById(R.id.privacyKeyInputLayout, rootView);
      if (privacyKeyInputLayout == null) {
        break missingId;
      }

      id = R.id.privacyLockImage;
      ImageView privacyLockImage = ViewFinder.findChildViewById(R.id.privacyLockImage, rootView);
      if (privacyLockImage == null) {
        break missingId;
      }

      id = R.id.raceTimeHeader;
      MikaTextView raceTimeHeader = ViewFinder.findChildViewById(R.id.raceTimeHeader, rootView);
      if (raceTimeHeader == null) {
        break missingId;
      }

      id = R.id.raceTimeLayout;
      ConstraintLayout raceTimeLayout = ViewFinder.findChildViewById(R.id.raceTimeLayout, rootView);
      if (raceTimeLayout == null) {
        break missingId;
      }

      id = R.id.raceTimeSponsorImage;
      ImageButton raceTimeSponsorImage = ViewFinder.findChildViewById(R.id.raceTimeSponsorImage, rootView);
      if (raceTimeSponsorImage == null) {
        break missingId;
      }

      id = R.id.raceTimeTextView;
      RaceTimeTextView raceTimeTextView = ViewFinder.findChildViewById(R.id.raceTimeTextView, rootView);
      if (raceTimeTextView == null) {
        break missingId;
      }

      id = R.id.splitsTable;
      TableLayout splitsTable = ViewFinder.findChildViewById(R.id.splitsTable, rootView);
      if (splitsTable == null) {
        break missingId;
      }

      id = R.id.splitsTableLayout;
      ConstraintLayout splitsTableLayout = ViewFinder.findChildViewById(R.id.splitsTableLayout, rootView);
      if (splitsTableLayout == null) {
        break missingId;
      }

      id = R.id.splitsTableTimingHint;
      MikaTextView splitsTableTimingHint = ViewFinder.findChildViewById(R.id.splitsTableTimingHint, rootView);
      if (splitsTableTimingHint == null) {
        break missingId;
      }

      id = R.id.trackingPrivacyLayout;
      ConstraintLayout trackingPrivacyLayout = ViewFinder.findChildViewById(R.id.trackingPrivacyLayout, rootView);
      if (trackingPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.whiteSpace;
      View whiteSpace = ViewFinder.findChildViewById(R.id.whiteSpace, rootView);
      if (whiteSpace == null) {
        break missingId;
      }

      return new BottomSheetAthleteDetailsBinding((CoordinatorLayout) rootView, bottomSheetDetails,
          bottomSheetDragHandle, binding_bottomSheetUnlock, favoritesBar, favoritesBarScrollView,
          favoritesBarSearchButton, favoritesBarSearchButtonBg, favoritesLayout, infoSection,
          infoSectionScrollView, infoSectionTop, infoSectionTopAddFavoriteButton,
          infoSectionTopContainer, premiumView, privacyInfoText, privacyKeyCaption,
          privacyKeyConfirmButton, privacyKeyEditText, privacyKeyErrorText, privacyKeyInputLayout,
          privacyLockImage, raceTimeHeader, raceTimeLayout, raceTimeSponsorImage,
          raceTimeTextView, splitsTable, splitsTableLayout, splitsTableTimingHint,
          trackingPrivacyLayout, whiteSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
