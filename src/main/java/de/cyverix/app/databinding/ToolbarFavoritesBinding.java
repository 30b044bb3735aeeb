/*
 * Collects the six views of the favorites toolbar layout: the MaterialToolbar, its title, a
 * HorizontalScrollView, an AppCompat SearchView and two LinearLayouts. inflate requires a parent,
 * adds the layout to it and binds against that parent, so getRoot yields the parent. bind resolves
 * the ids in a fixed sequence and returns a binding only when all six are present. Otherwise it
 * throws on the first missing one.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ToolbarFavoritesBinding {
  private final View rootView;

  public final MaterialToolbar toolbar;

  public final HorizontalScrollView toolbarScrollView;

  public final LinearLayout toolbarSearchSearchFilters;

  public final SearchView toolbarSearchView;

  public final LinearLayout toolbarSearchViewLayout;

  public final MikaTextView toolbarTitle;

  private ToolbarFavoritesBinding(View rootView, MaterialToolbar toolbar,
      HorizontalScrollView toolbarScrollView,
      LinearLayout toolbarSearchSearchFilters, SearchView toolbarSearchView,
      LinearLayout toolbarSearchViewLayout, MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarScrollView = toolbarScrollView;
    this.toolbarSearchSearchFilters = toolbarSearchSearchFilters;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarSearchViewLayout = toolbarSearchViewLayout;
    this.toolbarTitle = toolbarTitle;
  }

  public View getRoot() {
    return rootView;
  }

  public static ToolbarFavoritesBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, and the search in bind runs beneath parent.
    inflater.inflate(R.layout.toolbar_favorites, parent);
    return bind(parent);
  }

  public static ToolbarFavoritesBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so the failure message names the first gap in the
    // sequence. For example, if both the scroll view and the title are absent, the error names
    // toolbar_scroll_view and the title lookup is skipped.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_scroll_view;
      HorizontalScrollView toolbarScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.toolbar_scroll_view);
      if (toolbarScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_search_search_filters;
      LinearLayout toolbarSearchSearchFilters = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_search_search_filters);
      if (toolbarSearchSearchFilters == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view;
      // The expected type is androidx.appcompat.widget.SearchView, so a framework
      // android.widget.SearchView under this id fails the cast with ClassCastException.
      SearchView toolbarSearchView = (SearchView) ViewBindings.findChildViewById(rootView, R.id.toolbar_search_view);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view_layout;
      LinearLayout toolbarSearchViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_search_view_layout);
      if (toolbarSearchViewLayout == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarFavoritesBinding(rootView, toolbar, toolbarScrollView,
          toolbarSearchSearchFilters, toolbarSearchView, toolbarSearchViewLayout, toolbarTitle);
    }
    // The missing-id path always ends in a NullPointerException, so callers either get a fully
    // populated binding or an exception, never a partial one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
