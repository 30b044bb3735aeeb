/*
 * Binds the bottom-sheet athlete-details layout to thirty typed public fields, so callers reach
 * its views without doing their own lookups. Either inflate overload inflates the layout and hands
 * the root to bind. bind walks a fixed list of child ids, wraps the included unlock view in its
 * own nested binding, and then builds the holder through the private constructor. A missing id or
 * a root of another type makes bind throw, so a returned binding has every field set. getRoot
 * returns the same object that bind received.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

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

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads reach
 * it through bind.
 */
public final class BottomSheetAthleteDetailsBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it as a CoordinatorLayout
   * rather than the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetDetails;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandle;

  /**
   * Unlike the other fields, this holds a nested binding. UnlockDialogBinding.bind builds it from
   * the view found under this id, so that layout's children are reached through this object rather
   * than being listed here.
   */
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

  /**
   * Typed as plain View, so bind applies no subclass cast to it and any view class under this id
   * satisfies the lookup.
   */
  @NonNull
  public final View whiteSpace;

  /**
   * Takes views that bind has already resolved and checked for null; it does no lookups of its
   * own.
   */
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

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static BottomSheetAthleteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAthleteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout parameters
    // suited to that parent. Attaching is left to the explicit addView below, so inflate keeps the
    // layout's own root and passes that to bind.
    View root = inflater.inflate(R.layout.bottom_sheet_athlete_details, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and stops at the first one that is absent, so
   * the order decides which id is reported when several are missing.
   */
  @NonNull
  public static BottomSheetAthleteDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it; only a
    // full pass reaches the return inside the block.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no view with the id exists there; that null is the only thing that
      // breaks out of the block.
      id = R.id.bottomSheetDetails;
      ConstraintLayout bottomSheetDetails = ViewBindings.findChildViewById(rootView, R.id.bottomSheetDetails);
      if (bottomSheetDetails == null) {
        break missingId;
      }

      id = R.id.bottomSheetDragHandle;
      BottomSheetDragHandleView bottomSheetDragHandle = ViewBindings.findChildViewById(rootView, R.id.bottomSheetDragHandle);
      if (bottomSheetDragHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetUnlock;
      // Looked up as a plain View, because UnlockDialogBinding, which receives it next, is what
      // works with the included layout's own views.
      View bottomSheetUnlock = ViewBindings.findChildViewById(rootView, R.id.bottomSheetUnlock);
      if (bottomSheetUnlock == null) {
        break missingId;
      }
      // The nested binding is created at this point in the sequence, before favoritesBar and the
      // later ids are checked.
      UnlockDialogBinding binding_bottomSheetUnlock = UnlockDialogBinding.bind(bottomSheetUnlock);

      // Example: if the layout lacks favoritesBar, id holds R.id.favoritesBar when the break
      // fires, so the message after the block names that id, and later ids such as infoSection are
      // never looked up.
      id = R.id.favoritesBar;
      ConstraintLayout favoritesBar = ViewBindings.findChildViewById(rootView, R.id.favoritesBar);
      if (favoritesBar == null) {
        break missingId;
      }

      id = R.id.favoritesBarScrollView;
      HorizontalScrollView favoritesBarScrollView = ViewBindings.findChildViewById(rootView, R.id.favoritesBarScrollView);
      if (favoritesBarScrollView == null) {
        break missingId;
      }

      id = R.id.favoritesBarSearchButton;
      MikaTextView favoritesBarSearchButton = ViewBindings.findChildViewById(rootView, R.id.favoritesBarSearchButton);
      if (favoritesBarSearchButton == null) {
        break missingId;
      }

      id = R.id.favoritesBarSearchButtonBg;
      LinearLayout favoritesBarSearchButtonBg = ViewBindings.findChildViewById(rootView, R.id.favoritesBarSearchButtonBg);
      if (favoritesBarSearchButtonBg == null) {
        break missingId;
      }

      id = R.id.favoritesLayout;
      LinearLayout favoritesLayout = ViewBindings.findChildViewById(rootView, R.id.favoritesLayout);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.infoSection;
      GridLayout infoSection = ViewBindings.findChildViewById(rootView, R.id.infoSection);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.infoSectionScrollView;
      NestedScrollView infoSectionScrollView = ViewBindings.findChildViewById(rootView, R.id.infoSectionScrollView);
      if (infoSectionScrollView == null) {
        break missingId;
      }

      id = R.id.infoSectionTop;
      LinearLayout infoSectionTop = ViewBindings.findChildViewById(rootView, R.id.infoSectionTop);
      if (infoSectionTop == null) {
        break missingId;
      }

      id = R.id.infoSectionTopAddFavoriteButton;
      ImageButton infoSectionTopAddFavoriteButton = ViewBindings.findChildViewById(rootView, R.id.infoSectionTopAddFavoriteButton);
      if (infoSectionTopAddFavoriteButton == null) {
        break missingId;
      }

      id = R.id.infoSectionTopContainer;
      ConstraintLayout infoSectionTopContainer = ViewBindings.findChildViewById(rootView, R.id.infoSectionTopContainer);
      if (infoSectionTopContainer == null) {
        break missingId;
      }

      id = R.id.premiumView;
      ConstraintLayout premiumView = ViewBindings.findChildViewById(rootView, R.id.premiumView);
      if (premiumView == null) {
        break missingId;
      }

      id = R.id.privacyInfoText;
      MikaTextView privacyInfoText = ViewBindings.findChildViewById(rootView, R.id.privacyInfoText);
      if (privacyInfoText == null) {
        break missingId;
      }

      id = R.id.privacyKeyCaption;
      MikaTextView privacyKeyCaption = ViewBindings.findChildViewById(rootView, R.id.privacyKeyCaption);
      if (privacyKeyCaption == null) {
        break missingId;
      }

      id = R.id.privacyKeyConfirmButton;
      MikaButton privacyKeyConfirmButton = ViewBindings.findChildViewById(rootView, R.id.privacyKeyConfirmButton);
      if (privacyKeyConfirmButton == null) {
        break missingId;
      }

      id = R.id.privacyKeyEditText;
      MikaEditText privacyKeyEditText = ViewBindings.findChildViewById(rootView, R.id.privacyKeyEditText);
      if (privacyKeyEditText == null) {
        break missingId;
      }

      id = R.id.privacyKeyErrorText;
      MikaTextView privacyKeyErrorText = ViewBindings.findChildViewById(rootView, R.id.privacyKeyErrorText);
      if (privacyKeyErrorText == null) {
        break missingId;
      }

      id = R.id.privacyKeyInputLayout;
      LinearLayout privacyKeyInputLayout = ViewBindings.findChildViewById(rootView, R.id.privacyKeyInputLayout);
      if (privacyKeyInputLayout == null) {
        break missingId;
      }

      id = R.id.privacyLockImage;
      ImageView privacyLockImage = ViewBindings.findChildViewById(rootView, R.id.privacyLockImage);
      if (privacyLockImage == null) {
        break missingId;
      }

      id = R.id.raceTimeHeader;
      MikaTextView raceTimeHeader = ViewBindings.findChildViewById(rootView, R.id.raceTimeHeader);
      if (raceTimeHeader == null) {
        break missingId;
      }

      id = R.id.raceTimeLayout;
      ConstraintLayout raceTimeLayout = ViewBindings.findChildViewById(rootView, R.id.raceTimeLayout);
      if (raceTimeLayout == null) {
        break missingId;
      }

      id = R.id.raceTimeSponsorImage;
      ImageButton raceTimeSponsorImage = ViewBindings.findChildViewById(rootView, R.id.raceTimeSponsorImage);
      if (raceTimeSponsorImage == null) {
        break missingId;
      }

      id = R.id.raceTimeTextView;
      // The generic lookup is cast to the declared type at this assignment, so a view of another
      // class under this id would fail here with a ClassCastException rather than with the
      // missing-view error.
      RaceTimeTextView raceTimeTextView = ViewBindings.findChildViewById(rootView, R.id.raceTimeTextView);
      if (raceTimeTextView == null) {
        break missingId;
      }

      id = R.id.splitsTable;
      TableLayout splitsTable = ViewBindings.findChildViewById(rootView, R.id.splitsTable);
      if (splitsTable == null) {
        break missingId;
      }

      id = R.id.splitsTableLayout;
      ConstraintLayout splitsTableLayout = ViewBindings.findChildViewById(rootView, R.id.splitsTableLayout);
      if (splitsTableLayout == null) {
        break missingId;
      }

      id = R.id.splitsTableTimingHint;
      MikaTextView splitsTableTimingHint = ViewBindings.findChildViewById(rootView, R.id.splitsTableTimingHint);
      if (splitsTableTimingHint == null) {
        break missingId;
      }

      id = R.id.trackingPrivacyLayout;
      ConstraintLayout trackingPrivacyLayout = ViewBindings.findChildViewById(rootView, R.id.trackingPrivacyLayout);
      if (trackingPrivacyLayout == null) {
        break missingId;
      }

      // A new lookup must follow the same pattern: assign id before the call, then break on null.
      // Otherwise a failure would report the previously recorded id.
      id = R.id.whiteSpace;
      View whiteSpace = ViewBindings.findChildViewById(rootView, R.id.whiteSpace);
      if (whiteSpace == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a CoordinatorLayout, and
      // it runs only after every child lookup has succeeded.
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
    // getResourceName turns the recorded integer id into a package:type/entry string, so the
    // message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than by returning null, which keeps the @NonNull
    // contract of bind and of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
