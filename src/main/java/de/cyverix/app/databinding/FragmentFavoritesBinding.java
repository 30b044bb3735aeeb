/*
 * Gives typed, final references to the views of the favorites screen layout, so callers need no
 * per-view lookups. Both inflate overloads build the layout and hand its root to bind. bind looks
 * up each required child, casts it to its expected widget type and passes them all to the private
 * constructor. bind also works on a root inflated elsewhere. Construction is all-or-nothing: if
 * any required child is absent, bind throws and no binding exists. An instance only holds
 * references and keeps no other state.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentFavoritesBinding {
  /**
   * Root of the inflated layout; private so callers reach it only through getRoot, which returns
   * the view to hand to a fragment or container.
   */
  private final LinearLayout rootView;

  public final RecyclerView favListRecyclerView;

  public final MikaButton favoriteRemovedButton;

  public final ConstraintLayout favoriteRemovedOverlay;

  public final MikaTextView favoriteRemovedTextView;

  /**
   * Same object as the root view, because bind assigns it from the root instead of looking it up,
   * so changes to either affect both.
   */
  public final LinearLayout favoritesMainScreen;

  public final LinearLayout favoritesNoneSelectedContainer;

  public final MikaTextView favoritesNoneSelectedContent;

  public final MikaTextView favoritesNoneSelectedHeadline;

  public final LinearLayout noSearchResultContainer;

  public final MikaTextView noSearchResultContent;

  public final MikaTextView noSearchResultHeadline;

  public final MikaTextView participantSearchAmountResults;

  public final RecyclerView participantSearchRecyclerView;

  public final SwipeRefreshLayout searchSwipeRefresh;

  public final MaterialToolbar toolbar;

  public final View toolbarBottomLine;

  public final LinearLayout toolbarSearchFilters;

  public final HorizontalScrollView toolbarSearchFiltersScrollView;

  public final SearchView toolbarSearchView;

  public final MikaTextView toolbarTitle;

  /**
   * Private so that bind is the only way to build an instance; every argument has passed a null
   * check or is the root itself.
   */
  private FragmentFavoritesBinding(LinearLayout rootView,
      RecyclerView favListRecyclerView, MikaButton favoriteRemovedButton,
      ConstraintLayout favoriteRemovedOverlay,
      MikaTextView favoriteRemovedTextView, LinearLayout favoritesMainScreen,
      LinearLayout favoritesNoneSelectedContainer,
      MikaTextView favoritesNoneSelectedContent,
      MikaTextView favoritesNoneSelectedHeadline,
      LinearLayout noSearchResultContainer, MikaTextView noSearchResultContent,
      MikaTextView noSearchResultHeadline,
      MikaTextView participantSearchAmountResults,
      RecyclerView participantSearchRecyclerView,
      SwipeRefreshLayout searchSwipeRefresh, MaterialToolbar toolbar,
      View toolbarBottomLine, LinearLayout toolbarSearchFilters,
      HorizontalScrollView toolbarSearchFiltersScrollView,
      SearchView toolbarSearchView, MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.favListRecyclerView = favListRecyclerView;
    this.favoriteRemovedButton = favoriteRemovedButton;
    this.favoriteRemovedOverlay = favoriteRemovedOverlay;
    this.favoriteRemovedTextView = favoriteRemovedTextView;
    this.favoritesMainScreen = favoritesMainScreen;
    this.favoritesNoneSelectedContainer = favoritesNoneSelectedContainer;
    this.favoritesNoneSelectedContent = favoritesNoneSelectedContent;
    this.favoritesNoneSelectedHeadline = favoritesNoneSelectedHeadline;
    this.noSearchResultContainer = noSearchResultContainer;
    this.noSearchResultContent = noSearchResultContent;
    this.noSearchResultHeadline = noSearchResultHeadline;
    this.participantSearchAmountResults = participantSearchAmountResults;
    this.participantSearchRecyclerView = participantSearchRecyclerView;
    this.searchSwipeRefresh = searchSwipeRefresh;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarSearchFilters = toolbarSearchFilters;
    this.toolbarSearchFiltersScrollView = toolbarSearchFiltersScrollView;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarTitle = toolbarTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached; the caller must add it where it belongs.
   */
  public static FragmentFavoritesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFavoritesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Passing parent still lets the layout's root parameters
    // be resolved against it. Attaching separately below means bind receives the inflated root,
    // whereas an attaching inflate would return the parent.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the id when a required child is absent. Throws a
   * ClassCastException if a view with a matching id has another type or the root is not a
   * LinearLayout.
   */
  public static FragmentFavoritesBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path
    // after the block; only a complete run returns.
    missingId: {
      id = R.id.favListRecyclerView;
      // Each lookup searches the subtrees of the root's children in order, so if two views share
      // an id, the one under the earlier child wins.
      RecyclerView favListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (favListRecyclerView == null) {
        break missingId;
      }

      id = R.id.favoriteRemovedButton;
      MikaButton favoriteRemovedButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (favoriteRemovedButton == null) {
        break missingId;
      }

      id = R.id.favoriteRemovedOverlay;
      ConstraintLayout favoriteRemovedOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (favoriteRemovedOverlay == null) {
        break missingId;
      }

      id = R.id.favoriteRemovedTextView;
      MikaTextView favoriteRemovedTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteRemovedTextView == null) {
        break missingId;
      }

      // There is no lookup here because this view is the root; the cast only checks the root's
      // type and can never break out.
      LinearLayout favoritesMainScreen = (LinearLayout) rootView;

      id = R.id.favoritesNoneSelectedContainer;
      LinearLayout favoritesNoneSelectedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (favoritesNoneSelectedContainer == null) {
        break missingId;
      }

      id = R.id.favoritesNoneSelectedContent;
      MikaTextView favoritesNoneSelectedContent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoritesNoneSelectedContent == null) {
        break missingId;
      }

      id = R.id.favoritesNoneSelectedHeadline;
      MikaTextView favoritesNoneSelectedHeadline = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (favoritesNoneSelectedHeadline == null) {
        break missingId;
      }

      id = R.id.noSearchResultContainer;
      LinearLayout noSearchResultContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultContainer == null) {
        break missingId;
      }

      id = R.id.noSearchResultContent;
      MikaTextView noSearchResultContent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultContent == null) {
        break missingId;
      }

      id = R.id.noSearchResultHeadline;
      MikaTextView noSearchResultHeadline = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultHeadline == null) {
        break missingId;
      }

      id = R.id.participantSearchAmountResults;
      MikaTextView participantSearchAmountResults = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (participantSearchAmountResults == null) {
        break missingId;
      }

      id = R.id.participantSearchRecyclerView;
      RecyclerView participantSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (participantSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchSwipeRefresh;
      SwipeRefreshLayout searchSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBottomLine;
      // Kept as a plain View, so no cast can fail for this id.
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbarSearchFilters;
      LinearLayout toolbarSearchFilters = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchFilters == null) {
        break missingId;
      }

      id = R.id.toolbarSearchFiltersScrollView;
      HorizontalScrollView toolbarSearchFiltersScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchFiltersScrollView == null) {
        break missingId;
      }

      id = R.id.toolbarSearchView;
      SearchView toolbarSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, so swapping
      // two of the same type would compile but bind the wrong views.
      return new FragmentFavoritesBinding((LinearLayout) rootView, favListRecyclerView,
          favoriteRemovedButton, favoriteRemovedOverlay, favoriteRemovedTextView,
          favoritesMainScreen, favoritesNoneSelectedContainer, favoritesNoneSelectedContent,
          favoritesNoneSelectedHeadline, noSearchResultContainer, noSearchResultContent,
          noSearchResultHeadline, participantSearchAmountResults, participantSearchRecyclerView,
          searchSwipeRefresh, toolbar, toolbarBottomLine, toolbarSearchFilters,
          toolbarSearchFiltersScrollView, toolbarSearchView, toolbarTitle);
    }
    // Example: if every lookup through searchSwipeRefresh succeeds but the toolbar is absent, id
    // still holds R.id.toolbar here, and the message ends with its resource name in
    // package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
