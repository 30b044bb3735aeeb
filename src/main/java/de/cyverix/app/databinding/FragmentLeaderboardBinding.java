/*
 * Binds the leaderboard screen: a dropdown filter row and a chip filter bar, each in a horizontal
 * scroll view, plus a no-results label, a progress bar, the results list and a toolbar. bind
 * resolves the eight required children in order. It wraps the toolbar view in its own
 * ToolbarDefaultBinding before building the instance, so callers reach toolbar views through a
 * nested binding. Any absent child stops construction with an exception naming its id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentLeaderboardBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout dropdownFilters;

  public final HorizontalScrollView dropdownFiltersScrollView;

  public final ChipGroup filterBar;

  public final HorizontalScrollView filterBarScrollView;

  public final MikaTextView leaderboardNoResults;

  public final ProgressBar leaderboardProgressBar;

  public final RecyclerView leaderboardResultsList;

  /**
   * A nested binding rather than a view; it is made from the toolbar view that bind finds under
   * the root.
   */
  public final ToolbarDefaultBinding toolbar;

  /**
   * Private so that instances come only from bind after every lookup has passed.
   */
  private FragmentLeaderboardBinding(ConstraintLayout rootView,
      LinearLayout dropdownFilters,
      HorizontalScrollView dropdownFiltersScrollView, ChipGroup filterBar,
      HorizontalScrollView filterBarScrollView,
      MikaTextView leaderboardNoResults, ProgressBar leaderboardProgressBar,
      RecyclerView leaderboardResultsList, ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.dropdownFilters = dropdownFilters;
    this.dropdownFiltersScrollView = dropdownFiltersScrollView;
    this.filterBar = filterBar;
    this.filterBarScrollView = filterBarScrollView;
    this.leaderboardNoResults = leaderboardNoResults;
    this.leaderboardProgressBar = leaderboardProgressBar;
    this.leaderboardResultsList = leaderboardResultsList;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays detached and the caller must add it.
   */
  public static FragmentLeaderboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLeaderboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaches manually afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also throws a ClassCastException if a matching view has another type or the root is not a
   * ConstraintLayout.
   */
  public static FragmentLeaderboardBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.dropdownFilters;
      LinearLayout dropdownFilters = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropdownFilters == null) {
        break missingId;
      }

      id = R.id.dropdownFiltersScrollView;
      HorizontalScrollView dropdownFiltersScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownFiltersScrollView == null) {
        break missingId;
      }

      id = R.id.filterBar;
      ChipGroup filterBar = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filterBarScrollView;
      HorizontalScrollView filterBarScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (filterBarScrollView == null) {
        break missingId;
      }

      id = R.id.leaderboardNoResults;
      MikaTextView leaderboardNoResults = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardNoResults == null) {
        break missingId;
      }

      id = R.id.leaderboardProgressBar;
      ProgressBar leaderboardProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardProgressBar == null) {
        break missingId;
      }

      id = R.id.leaderboardResultsList;
      RecyclerView leaderboardResultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardResultsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is wrapped by another binding instead of being cast to
      // a widget type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after the null check above, so this method never passes null to the nested
      // bind.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new FragmentLeaderboardBinding((ConstraintLayout) rootView, dropdownFilters,
          dropdownFiltersScrollView, filterBar, filterBarScrollView, leaderboardNoResults,
          leaderboardProgressBar, leaderboardResultsList, binding_toolbar);
    }
    // Example: if only leaderboardResultsList is missing, the six lookups before it succeed, the
    // toolbar is never looked up, and the message names leaderboardResultsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
