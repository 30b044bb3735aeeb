/*
 * Binds the news overview layout: a category area with a horizontal scroll view and a chip list, a
 * recycler view, a nested toolbar binding and a bottom line view. inflate creates
 * R.layout.fragment_news_overview and defers to bind. bind resolves six ids in a fixed order and
 * throws NullPointerException naming the first one it cannot find, so a returned binding never has
 * a null field.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;

public final class FragmentNewsOverviewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat newsCategoryChipList;

  /**
   * A ConstraintLayout inside the root and distinct from rootView; the two are different views
   * even though they share a type.
   */
  public final ConstraintLayout newsCategoryLayout;

  public final HorizontalScrollView newsCategoryScrollView;

  public final RecyclerView newsRecyclerView;

  public final ToolbarDefaultBinding toolbar;

  public final View toolbarBottomLine;

  private FragmentNewsOverviewBinding(ConstraintLayout rootView,
      LinearLayoutCompat newsCategoryChipList,
      ConstraintLayout newsCategoryLayout,
      HorizontalScrollView newsCategoryScrollView,
      RecyclerView newsRecyclerView, ToolbarDefaultBinding toolbar,
      View toolbarBottomLine) {
    this.rootView = rootView;
    this.newsCategoryChipList = newsCategoryChipList;
    this.newsCategoryLayout = newsCategoryLayout;
    this.newsCategoryScrollView = newsCategoryScrollView;
    this.newsRecyclerView = newsRecyclerView;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentNewsOverviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout params, then attaches with addView afterwards
   * when attachToParent is true. In that case parent must be non-null.
   */
  public static FragmentNewsOverviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewsOverviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.newsCategoryChipList;
      // The cast throws ClassCastException if the view with this id is not a LinearLayoutCompat.
      // The null check only covers an absent id.
      LinearLayoutCompat newsCategoryChipList = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (newsCategoryChipList == null) {
        break missingId;
      }

      id = R.id.newsCategoryLayout;
      ConstraintLayout newsCategoryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsCategoryLayout == null) {
        break missingId;
      }

      id = R.id.newsCategoryScrollView;
      HorizontalScrollView newsCategoryScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (newsCategoryScrollView == null) {
        break missingId;
      }

      id = R.id.newsRecyclerView;
      RecyclerView newsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped before toolbarBottomLine is checked, so the nested bind runs even when the bottom
      // line turns out to be missing.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.toolbarBottomLine;
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      return new FragmentNewsOverviewBinding((ConstraintLayout) rootView, newsCategoryChipList,
          newsCategoryLayout, newsCategoryScrollView, newsRecyclerView, binding_toolbar,
          toolbarBottomLine);
    }
    // id still holds the last id set before the break, for example R.id.toolbarBottomLine when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
