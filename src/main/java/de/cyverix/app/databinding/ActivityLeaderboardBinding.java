/*
 * Holds typed references to the views of the leaderboard layout, so callers look each one up by id
 * only once. Callers get an instance only through inflate or bind. inflate builds
 * R.layout.activity_leaderboard and hands its root to bind. bind finds each required child by id
 * in a fixed order and passes them all to the private constructor. If a child is absent, bind
 * stops at the first one and throws a NullPointerException naming it, so a returned binding never
 * holds a null field.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.ScrollViewWithMaxHeight;

public final class ActivityLeaderboardBinding {
  /**
   * Same object as drawerLayout; it is kept private so callers reach the root only through
   * getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ScrollViewWithMaxHeight filterContainerWrapper;

  @NonNull
  public final CoordinatorLayout leaderBoard;

  @NonNull
  public final LinearLayout leaderboardFilterBoard;

  @NonNull
  public final MikaButton leaderboardFilterShowResultButton;

  @NonNull
  public final RecyclerView leaderboardListResults;

  /**
   * Declared as a plain View, so bind takes whatever view type carries this id and casts nothing.
   */
  @NonNull
  public final View leaderboardListResultsDisabler;

  @NonNull
  public final ProgressBar leaderboardLoadIndicator;

  @NonNull
  public final MikaTextView leaderboardNoResults;

  @NonNull
  public final RelativeLayout leaderboardSelectedFilterOverview;

  @NonNull
  public final LinearLayout leaderboardSelectedFilterOverviewBar;

  @NonNull
  public final LinearLayout leaderboiardSelectedFilterList;

  @NonNull
  public final HorizontalScrollView leaderboiardSelectedFilterListBar;

  @NonNull
  public final ImageView leaderboiardSelectedFilterListIcon;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup has succeeded.
   */
  private ActivityLeaderboardBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout filterContainer,
      @NonNull ScrollViewWithMaxHeight filterContainerWrapper,
      @NonNull CoordinatorLayout leaderBoard, @NonNull LinearLayout leaderboardFilterBoard,
      @NonNull MikaButton leaderboardFilterShowResultButton,
      @NonNull RecyclerView leaderboardListResults, @NonNull View leaderboardListResultsDisabler,
      @NonNull ProgressBar leaderboardLoadIndicator, @NonNull MikaTextView leaderboardNoResults,
      @NonNull RelativeLayout leaderboardSelectedFilterOverview,
      @NonNull LinearLayout leaderboardSelectedFilterOverviewBar,
      @NonNull LinearLayout leaderboiardSelectedFilterList,
      @NonNull HorizontalScrollView leaderboiardSelectedFilterListBar,
      @NonNull ImageView leaderboiardSelectedFilterListIcon) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.leaderBoard = leaderBoard;
    this.leaderboardFilterBoard = leaderboardFilterBoard;
    this.leaderboardFilterShowResultButton = leaderboardFilterShowResultButton;
    this.leaderboardListResults = leaderboardListResults;
    this.leaderboardListResultsDisabler = leaderboardListResultsDisabler;
    this.leaderboardLoadIndicator = leaderboardLoadIndicator;
    this.leaderboardNoResults = leaderboardNoResults;
    this.leaderboardSelectedFilterOverview = leaderboardSelectedFilterOverview;
    this.leaderboardSelectedFilterOverviewBar = leaderboardSelectedFilterOverviewBar;
    this.leaderboiardSelectedFilterList = leaderboiardSelectedFilterList;
    this.leaderboiardSelectedFilterListBar = leaderboiardSelectedFilterListBar;
    this.leaderboiardSelectedFilterListIcon = leaderboiardSelectedFilterListIcon;
  }

  /**
   * Returns the DrawerLayout that bind received, which is the view the caller displays or
   * attaches.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root takes no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout root itself rather
    // than parent. A non-null parent still lets the inflater build layout params for the root, and
    // the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_leaderboard, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderboardBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names it.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below. id is
    // declared outside the block so the failing value survives the jump.
    missingId: {
      // This cast throws ClassCastException if the layout root is not a DrawerLayout. The same
      // reference later fills both rootView and drawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filter_container;
      // findChildViewById searches below rootView, not rootView itself. A match of another class
      // fails the cast with a ClassCastException instead of the missing-view error.
      LinearLayout filterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_container_wrapper;
      ScrollViewWithMaxHeight filterContainerWrapper = (ScrollViewWithMaxHeight) ViewBindings.findChildViewById(rootView, id);
      if (filterContainerWrapper == null) {
        break missingId;
      }

      id = R.id.leaderBoard;
      CoordinatorLayout leaderBoard = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.leaderboard_filter_board;
      LinearLayout leaderboardFilterBoard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardFilterBoard == null) {
        break missingId;
      }

      id = R.id.leaderboard_filter_show_result_button;
      MikaButton leaderboardFilterShowResultButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardFilterShowResultButton == null) {
        break missingId;
      }

      id = R.id.leaderboard_list_results;
      RecyclerView leaderboardListResults = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardListResults == null) {
        break missingId;
      }

      id = R.id.leaderboard_list_results_disabler;
      View leaderboardListResultsDisabler = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardListResultsDisabler == null) {
        break missingId;
      }

      id = R.id.leaderboard_load_indicator;
      ProgressBar leaderboardLoadIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardLoadIndicator == null) {
        break missingId;
      }

      id = R.id.leaderboard_no_results;
      MikaTextView leaderboardNoResults = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardNoResults == null) {
        break missingId;
      }

      id = R.id.leaderboard_selected_filter_overview;
      RelativeLayout leaderboardSelectedFilterOverview = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardSelectedFilterOverview == null) {
        break missingId;
      }

      id = R.id.leaderboard_selected_filter_overview_bar;
      LinearLayout leaderboardSelectedFilterOverviewBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardSelectedFilterOverviewBar == null) {
        break missingId;
      }

      id = R.id.leaderboiard_selected_filter_list;
      LinearLayout leaderboiardSelectedFilterList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderboiardSelectedFilterList == null) {
        break missingId;
      }

      id = R.id.leaderboiard_selected_filter_list_bar;
      HorizontalScrollView leaderboiardSelectedFilterListBar = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboiardSelectedFilterListBar == null) {
        break missingId;
      }

      id = R.id.leaderboiard_selected_filter_list_icon;
      ImageView leaderboiardSelectedFilterListIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboiardSelectedFilterListIcon == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view, in the same order as the
      // constructor parameters.
      return new ActivityLeaderboardBinding((DrawerLayout) rootView, drawerLayout, filterContainer,
          filterContainerWrapper, leaderBoard, leaderboardFilterBoard,
          leaderboardFilterShowResultButton, leaderboardListResults, leaderboardListResultsDisabler,
          leaderboardLoadIndicator, leaderboardNoResults, leaderboardSelectedFilterOverview,
          leaderboardSelectedFilterOverviewBar, leaderboiardSelectedFilterList,
          leaderboiardSelectedFilterListBar, leaderboiardSelectedFilterListIcon);
    }
    // Only a break gets here, so id holds the first id that was not found, and the lookups after
    // it were never tried. For example, if filter_container is found but filter_container_wrapper
    // is not, id is R.id.filter_container_wrapper. getResourceName returns the package:type/entry
    // form, so the message ends in id/filter_container_wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
