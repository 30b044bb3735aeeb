/*
 * Binds the news layout: a DrawerLayout root with four required children found by id in a fixed
 * order. inflate builds R.layout.activity_news and passes its root to bind. bind throws a
 * NullPointerException naming the first missing child, so a returned binding has no null field.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;

public final class ActivityNewsBinding {
  /**
   * Private root, the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final LinearLayoutCompat newsCategoryList;

  @NonNull
  public final ListView newsList;

  @NonNull
  public final HorizontalScrollView newsScrollList;

  /**
   * Only bind constructs this, after every lookup has returned a view.
   */
  private ActivityNewsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull CoordinatorLayout mainScreen, @NonNull LinearLayoutCompat newsCategoryList,
      @NonNull ListView newsList, @NonNull HorizontalScrollView newsScrollList) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.newsCategoryList = newsCategoryList;
    this.newsList = newsList;
    this.newsScrollList = newsScrollList;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so root is the layout root. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names it.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.news_category_list;
      LinearLayoutCompat newsCategoryList = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (newsCategoryList == null) {
        break missingId;
      }

      // The ids mix forms (R.id.mainScreen, R.id.news_category_list, R.id.newsList), and each must
      // match the layout exactly.
      id = R.id.newsList;
      ListView newsList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.news_scroll_list;
      HorizontalScrollView newsScrollList = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (newsScrollList == null) {
        break missingId;
      }

      return new ActivityNewsBinding((DrawerLayout) rootView, drawerLayout, mainScreen,
          newsCategoryList, newsList, newsScrollList);
    }
    // If mainScreen and news_category_list are found but newsList is not, id is R.id.newsList and
    // the message ends in id/newsList; news_scroll_list is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
