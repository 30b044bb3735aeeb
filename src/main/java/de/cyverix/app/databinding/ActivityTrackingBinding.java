/*
 * Turns the tracking layout into a typed holder of its root drawer and seven child views, among
 * them a ViewPager2, a TabLayout, a horizontal scroll list and a TrackingStatusLine. inflate
 * builds the tree from the layout resource and passes it to bind. bind finds each child by id in a
 * fixed order and throws on the first absent one, naming its id. Callers then reach the views
 * through the public fields and use getRoot as the content view.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;
import de.cyverix.app.tracking.widget.TrackingStatusLine;

public final class ActivityTrackingBinding implements ViewBinding {
  /**
   * Holds the same DrawerLayout object as drawerLayout, typed so that getRoot returns a
   * DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final ConstraintLayout mainScreenLayout;

  @NonNull
  public final ViewPager2 trackingPager;

  @NonNull
  public final LinearLayoutCompat trackingPagerButtons;

  @NonNull
  public final HorizontalScrollView trackingScrollList;

  @NonNull
  public final TrackingStatusLine trackingStatusLine;

  @NonNull
  public final TabLayout trackingTabDots;

  /**
   * Reached only through bind after all seven lookups found a view, so none of these fields is
   * null.
   */
  private ActivityTrackingBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainScreen,
      @NonNull ConstraintLayout mainScreenLayout, @NonNull ViewPager2 trackingPager,
      @NonNull LinearLayoutCompat trackingPagerButtons,
      @NonNull HorizontalScrollView trackingScrollList,
      @NonNull TrackingStatusLine trackingStatusLine, @NonNull TabLayout trackingTabDots) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.mainScreenLayout = mainScreenLayout;
    this.trackingPager = trackingPager;
    this.trackingPagerButtons = trackingPagerButtons;
    this.trackingScrollList = trackingScrollList;
    this.trackingStatusLine = trackingStatusLine;
    this.trackingTabDots = trackingTabDots;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's layout_ attributes; pass a container
    // through the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only lends layout params. The
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The drawer is the root view itself, so this cast is done first and throws
      // ClassCastException for a root of another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      // The ids mix naming styles, such as R.id.mainScreen beside R.id.tracking_pager_buttons, so
      // each lookup must use the id exactly as the layout declares it.
      CoordinatorLayout mainScreen = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.mainScreenLayout;
      ConstraintLayout mainScreenLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreenLayout == null) {
        break missingId;
      }

      id = R.id.trackingPager;
      ViewPager2 trackingPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (trackingPager == null) {
        break missingId;
      }

      // If the layout lacks tracking_pager_buttons, three lookups succeed before it and the error
      // names that id; any later gaps are not reported.
      id = R.id.tracking_pager_buttons;
      LinearLayoutCompat trackingPagerButtons = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (trackingPagerButtons == null) {
        break missingId;
      }

      id = R.id.tracking_scroll_list;
      HorizontalScrollView trackingScrollList = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (trackingScrollList == null) {
        break missingId;
      }

      id = R.id.trackingStatusLine;
      TrackingStatusLine trackingStatusLine = (TrackingStatusLine) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLine == null) {
        break missingId;
      }

      id = R.id.trackingTabDots;
      TabLayout trackingTabDots = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingTabDots == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same object.
      return new ActivityTrackingBinding((DrawerLayout) rootView, drawerLayout, mainScreen,
          mainScreenLayout, trackingPager, trackingPagerButtons, trackingScrollList,
          trackingStatusLine, trackingTabDots);
    }
    // getResourceName turns the int id into its package:type/entry name, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
