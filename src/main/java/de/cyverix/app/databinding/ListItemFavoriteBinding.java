/*
 * Holds typed references to the twelve child views of the list_item_favorite layout beneath a
 * LinearLayoutCompat root. These are a CardView, a ConstraintLayout, six MikaTextView texts, two
 * ImageView images, an InitialsButton and a plain divider View. inflate creates the layout and
 * passes its root to bind. bind resolves the twelve children one at a time in alphabetical field
 * order and constructs the binding only when all twelve are found. Any absent child stops the
 * lookups and produces a NullPointerException naming that child's id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * A view binding for list_item_favorite.
 */
public final class ListItemFavoriteBinding {
  /**
   * The root is stored privately and exposed through getRoot and getRootView; it is not one of the
   * twelve public child fields.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView listItemFavListCard;

  @NonNull
  public final ConstraintLayout listItemFavListCenter;

  @NonNull
  public final MikaTextView listItemFavListClub;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View listItemFavListDivider;

  @NonNull
  public final MikaTextView listItemFavListDonate;

  @NonNull
  public final MikaTextView listItemFavListEvent;

  @NonNull
  public final ImageView listItemFavListGps;

  /**
   * An InitialsButton, not an ImageView like listItemFavListImgRight, so code that treats both
   * sides alike must cast or branch.
   */
  @NonNull
  public final InitialsButton listItemFavListImgLeft;

  @NonNull
  public final ImageView listItemFavListImgRight;

  @NonNull
  public final MikaTextView listItemFavListName;

  @NonNull
  public final MikaTextView listItemFavListSplit;

  @NonNull
  public final MikaTextView listItemFavListTime;

  /**
   * Takes the twelve children in the same order as the fields and as bind finds them. Many share
   * the type MikaTextView, so swapping two of those arguments would still compile and mix up the
   * texts.
   */
  private ListItemFavoriteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView listItemFavListCard, @NonNull ConstraintLayout listItemFavListCenter,
      @NonNull MikaTextView listItemFavListClub, @NonNull View listItemFavListDivider,
      @NonNull MikaTextView listItemFavListDonate, @NonNull MikaTextView listItemFavListEvent,
      @NonNull ImageView listItemFavListGps, @NonNull InitialsButton listItemFavListImgLeft,
      @NonNull ImageView listItemFavListImgRight, @NonNull MikaTextView listItemFavListName,
      @NonNull MikaTextView listItemFavListSplit, @NonNull MikaTextView listItemFavListTime) {
    this.rootView = rootView;
    this.listItemFavListCard = listItemFavListCard;
    this.listItemFavListCenter = listItemFavListCenter;
    this.listItemFavListClub = listItemFavListClub;
    this.listItemFavListDivider = listItemFavListDivider;
    this.listItemFavListDonate = listItemFavListDonate;
    this.listItemFavListEvent = listItemFavListEvent;
    this.listItemFavListGps = listItemFavListGps;
    this.listItemFavListImgLeft = listItemFavListImgLeft;
    this.listItemFavListImgRight = listItemFavListImgRight;
    this.listItemFavListName = listItemFavListName;
    this.listItemFavListSplit = listItemFavListSplit;
    this.listItemFavListTime = listItemFavListTime;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayoutCompat getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the LinearLayoutCompat root that bind
    // expects, not parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so after a break id identifies exactly the child
    // that failed. For example, if the card and center are found but listItemFavListClub is not,
    // the two earlier views are discarded and the error names the club id.
    missingId: {
      id = R.id.listItemFavListCard;
      CardView listItemFavListCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListCard == null) {
        break missingId;
      }

      id = R.id.listItemFavListCenter;
      ConstraintLayout listItemFavListCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListCenter == null) {
        break missingId;
      }

      id = R.id.listItemFavListClub;
      MikaTextView listItemFavListClub = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListClub == null) {
        break missingId;
      }

      id = R.id.listItemFavListDivider;
      View listItemFavListDivider = ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListDivider == null) {
        break missingId;
      }

      id = R.id.listItemFavListDonate;
      MikaTextView listItemFavListDonate = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListDonate == null) {
        break missingId;
      }

      id = R.id.listItemFavListEvent;
      MikaTextView listItemFavListEvent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListEvent == null) {
        break missingId;
      }

      id = R.id.listItemFavListGps;
      ImageView listItemFavListGps = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListGps == null) {
        break missingId;
      }

      id = R.id.listItemFavListImgLeft;
      // The cast requires this child to be an InitialsButton; a view of another type under this id
      // throws ClassCastException, not the missing-view error.
      InitialsButton listItemFavListImgLeft = (InitialsButton) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListImgLeft == null) {
        break missingId;
      }

      id = R.id.listItemFavListImgRight;
      ImageView listItemFavListImgRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListImgRight == null) {
        break missingId;
      }

      id = R.id.listItemFavListName;
      MikaTextView listItemFavListName = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListName == null) {
        break missingId;
      }

      id = R.id.listItemFavListSplit;
      MikaTextView listItemFavListSplit = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListSplit == null) {
        break missingId;
      }

      id = R.id.listItemFavListTime;
      MikaTextView listItemFavListTime = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemFavListTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a LinearLayoutCompat.
      return new ListItemFavoriteBinding((LinearLayoutCompat) rootView, listItemFavListCard,
          listItemFavListCenter, listItemFavListClub, listItemFavListDivider, listItemFavListDonate,
          listItemFavListEvent, listItemFavListGps, listItemFavListImgLeft, listItemFavListImgRight,
          listItemFavListName, listItemFavListSplit, listItemFavListTime);
    }
    // Only reached through a break, with id set to the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
