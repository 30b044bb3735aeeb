/*
 * View binding for the home activity layout: a countdown block with four value and four unit text
 * views for days, hours, minutes and seconds, left and right images, top and bottom image views, a
 * scroll view, a container and a coordinator main view. inflate passes the inflated root to bind.
 * bind looks up each child by id in a fixed order and either builds the binding or throws with the
 * first missing id. The root must be a DrawerLayout and is exposed both through getRoot and as
 * drawerLayout.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * Every field is final and is checked for null in bind before construction.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout countdownLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final ImageView homeContainerBottomImageView;

  @NonNull
  public final ScrollView homeContainerScroller;

  @NonNull
  public final ImageView homeContainerTopImageView;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView imageViewRight;

  @NonNull
  public final CoordinatorLayout mainView;

  @NonNull
  public final MikaTextView unitDays;

  @NonNull
  public final MikaTextView unitHours;

  @NonNull
  public final MikaTextView unitMinutes;

  @NonNull
  public final MikaTextView unitSeconds;

  @NonNull
  public final MikaTextView valueDays;

  @NonNull
  public final MikaTextView valueHours;

  @NonNull
  public final MikaTextView valueMinutes;

  @NonNull
  public final MikaTextView valueSeconds;

  /**
   * The constructor is private. bind is its only caller and passes rootView twice, once as the
   * root and once as drawerLayout.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout countdownLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout homeContainer, @NonNull ImageView homeContainerBottomImageView,
      @NonNull ScrollView homeContainerScroller, @NonNull ImageView homeContainerTopImageView,
      @NonNull ImageView imageViewLeft, @NonNull ImageView imageViewRight,
      @NonNull CoordinatorLayout mainView, @NonNull MikaTextView unitDays,
      @NonNull MikaTextView unitHours, @NonNull MikaTextView unitMinutes,
      @NonNull MikaTextView unitSeconds, @NonNull MikaTextView valueDays,
      @NonNull MikaTextView valueHours, @NonNull MikaTextView valueMinutes,
      @NonNull MikaTextView valueSeconds) {
    this.rootView = rootView;
    this.countdownLayout = countdownLayout;
    this.drawerLayout = drawerLayout;
    this.homeContainer = homeContainer;
    this.homeContainerBottomImageView = homeContainerBottomImageView;
    this.homeContainerScroller = homeContainerScroller;
    this.homeContainerTopImageView = homeContainerTopImageView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.mainView = mainView;
    this.unitDays = unitDays;
    this.unitHours = unitHours;
    this.unitMinutes = unitMinutes;
    this.unitSeconds = unitSeconds;
    this.valueDays = valueDays;
    this.valueHours = valueHours;
    this.valueMinutes = valueMinutes;
    this.valueSeconds = valueSeconds;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout root, which is the same object as drawerLayout.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, because LayoutInflater would then return the parent
    // rather than the layout root. The root is added by hand below when requested.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A non-null parent is required when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labeled block exits early through break at the first absent view. That leaves id set to
    // that view's id for the message after the block.
    missingId: {
      id = R.id.countdown_layout;
      // countdown_layout is checked before the root is cast, so a layout missing it reports the
      // missing id even if its root is not a DrawerLayout.
      ConstraintLayout countdownLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. A root of another type throws ClassCastException
      // here rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The ids mix camelCase and snake_case names, and each must match the layout exactly.
      id = R.id.homeContainer;
      LinearLayout homeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.homeContainerBottomImageView;
      ImageView homeContainerBottomImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeContainerBottomImageView == null) {
        break missingId;
      }

      id = R.id.homeContainerScroller;
      ScrollView homeContainerScroller = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (homeContainerScroller == null) {
        break missingId;
      }

      id = R.id.homeContainerTopImageView;
      ImageView homeContainerTopImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeContainerTopImageView == null) {
        break missingId;
      }

      id = R.id.image_view_left;
      ImageView imageViewLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeft == null) {
        break missingId;
      }

      id = R.id.image_view_right;
      ImageView imageViewRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewRight == null) {
        break missingId;
      }

      id = R.id.mainView;
      CoordinatorLayout mainView = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // All four unit views are checked before the four value views. For example, if both
      // unit_hours and value_days are absent, the error names unit_hours.
      id = R.id.unit_days;
      MikaTextView unitDays = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitDays == null) {
        break missingId;
      }

      id = R.id.unit_hours;
      MikaTextView unitHours = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitHours == null) {
        break missingId;
      }

      id = R.id.unit_minutes;
      MikaTextView unitMinutes = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitMinutes == null) {
        break missingId;
      }

      id = R.id.unit_seconds;
      MikaTextView unitSeconds = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitSeconds == null) {
        break missingId;
      }

      id = R.id.value_days;
      MikaTextView valueDays = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueDays == null) {
        break missingId;
      }

      id = R.id.value_hours;
      MikaTextView valueHours = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueHours == null) {
        break missingId;
      }

      id = R.id.value_minutes;
      MikaTextView valueMinutes = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueMinutes == null) {
        break missingId;
      }

      id = R.id.value_seconds;
      MikaTextView valueSeconds = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSeconds == null) {
        break missingId;
      }

      // Reached only after all sixteen child lookups have found their views.
      return new ActivityHomeBinding((DrawerLayout) rootView, countdownLayout, drawerLayout,
          homeContainer, homeContainerBottomImageView, homeContainerScroller,
          homeContainerTopImageView, imageViewLeft, imageViewRight, mainView, unitDays, unitHours,
          unitMinutes, unitSeconds, valueDays, valueHours, valueMinutes, valueSeconds);
    }
    // id holds the id of the failed lookup, and getResourceName renders it as the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the literal prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
