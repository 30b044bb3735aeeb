/*
 * View binding for the favorites activity layout: it inflates the layout, finds each required
 * child view by id and exposes them as final fields. inflate delegates to bind, which either
 * returns a binding with every view present or throws an error naming the first missing id. The
 * layout's root is a DrawerLayout and also serves as the drawerLayout field.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * Holds one reference per required view, and every field is fixed at construction.
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView favListRecyclerView;

  @NonNull
  public final RecyclerView favSearchRecyclerView;

  @NonNull
  public final MikaTextView favoritesAmountResults;

  @NonNull
  public final MikaButton favoritesInfoButton;

  @NonNull
  public final ConstraintLayout favoritesInfoOverlay;

  @NonNull
  public final MikaTextView favoritesInfoTextView;

  @NonNull
  public final LinearLayout favoritesMainScreen;

  @NonNull
  public final MikaTextView favoritesNoSelectedContentTextView;

  @NonNull
  public final MikaTextView favoritesNoSelectedHeadlineTextView;

  @NonNull
  public final SwipeRefreshLayout favoritesSwipeRefresh;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every view is non-null.
   */
  private ActivityFavoritesBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull RecyclerView favListRecyclerView,
      @NonNull RecyclerView favSearchRecyclerView, @NonNull MikaTextView favoritesAmountResults,
      @NonNull MikaButton favoritesInfoButton, @NonNull ConstraintLayout favoritesInfoOverlay,
      @NonNull MikaTextView favoritesInfoTextView, @NonNull LinearLayout favoritesMainScreen,
      @NonNull MikaTextView favoritesNoSelectedContentTextView,
      @NonNull MikaTextView favoritesNoSelectedHeadlineTextView,
      @NonNull SwipeRefreshLayout favoritesSwipeRefresh) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.favListRecyclerView = favListRecyclerView;
    this.favSearchRecyclerView = favSearchRecyclerView;
    this.favoritesAmountResults = favoritesAmountResults;
    this.favoritesInfoButton = favoritesInfoButton;
    this.favoritesInfoOverlay = favoritesInfoOverlay;
    this.favoritesInfoTextView = favoritesInfoTextView;
    this.favoritesMainScreen = favoritesMainScreen;
    this.favoritesNoSelectedContentTextView = favoritesNoSelectedContentTextView;
    this.favoritesNoSelectedHeadlineTextView = favoritesNoSelectedHeadlineTextView;
    this.favoritesSwipeRefresh = favoritesSwipeRefresh;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false and adds the view by hand, because LayoutInflater
    // returns the parent instead of the inflated root when it attaches, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    // If attachToParent is true and the parent is null, addView throws a NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // The root itself is the drawer layout. A root of any other type throws ClassCastException
    // before any child lookup.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // Any missing view breaks out to the error below with its id.
    int id;
    // The labeled block can reach the error only through break, because it ends in a return.
    missingId: {
      id = R.id.fav_list_recycler_view;
      // Lookups run in this order, so when several views are absent the error names the first one
      // checked. For example, fav_list_recycler_view is reported before favorites_swipe_refresh.
      RecyclerView favListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (favListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fav_search_recycler_view;
      RecyclerView favSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (favSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.favorites_amount_results;
      MikaTextView favoritesAmountResults = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoritesAmountResults == null) {
        break missingId;
      }

      id = R.id.favorites_info_button;
      MikaButton favoritesInfoButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (favoritesInfoButton == null) {
        break missingId;
      }

      id = R.id.favorites_info_overlay;
      ConstraintLayout favoritesInfoOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (favoritesInfoOverlay == null) {
        break missingId;
      }

      id = R.id.favorites_info_text_view;
      MikaTextView favoritesInfoTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoritesInfoTextView == null) {
        break missingId;
      }

      id = R.id.favorites_main_screen;
      LinearLayout favoritesMainScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (favoritesMainScreen == null) {
        break missingId;
      }

      id = R.id.favorites_no_selected_content_text_view;
      MikaTextView favoritesNoSelectedContentTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoritesNoSelectedContentTextView == null) {
        break missingId;
      }

      id = R.id.favorites_no_selected_headline_text_view;
      MikaTextView favoritesNoSelectedHeadlineTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoritesNoSelectedHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.favorites_swipe_refresh;
      SwipeRefreshLayout favoritesSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (favoritesSwipeRefresh == null) {
        break missingId;
      }

      // Reached only when all ten child lookups have succeeded.
      return new ActivityFavoritesBinding((DrawerLayout) rootView, drawerLayout, favListRecyclerView,
          favSearchRecyclerView, favoritesAmountResults, favoritesInfoButton,
          favoritesInfoOverlay, favoritesInfoTextView, favoritesMainScreen,
          favoritesNoSelectedContentTextView, favoritesNoSelectedHeadlineTextView,
          favoritesSwipeRefresh);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the name, so a layout without one of these ids
    // fails while binding rather than leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
