/*
 * Exposes the home screen's views as final typed fields. These are the header and container
 * images, a scroll container, the toolbar and its title, and a countdown layout with unit and
 * value text views for days, hours, minutes and seconds. inflate creates the layout and passes its
 * root to bind. bind resolves each required child in a fixed order and builds the instance through
 * the private constructor. Any absent child aborts construction with an exception, so a returned
 * instance has no null field.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentHomeBinding {
  /**
   * Root of the layout, reached through getRoot; mainView below refers to the same object.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout countdownLayout;

  public final ImageView headerBottomImageView;

  public final ImageView headerImageView;

  public final LinearLayout homeContainer;

  public final ImageView homeContainerBottomImageView;

  public final ScrollView homeContainerScroller;

  public final ImageView homeContainerTopImageView;

  public final ImageView imageViewLeft;

  public final ImageView imageViewRight;

  /**
   * Taken from the root rather than looked up, so it is always identical to the root view.
   */
  public final ConstraintLayout mainView;

  public final MaterialToolbar toolbar;

  public final MikaTextView toolbarTitle;

  public final MikaTextView unitDays;

  public final MikaTextView unitHours;

  public final MikaTextView unitMinutes;

  public final MikaTextView unitSeconds;

  public final MikaTextView valueDays;

  public final MikaTextView valueHours;

  public final MikaTextView valueMinutes;

  public final MikaTextView valueSeconds;

  /**
   * Private so that bind, after its checks, is the only caller.
   */
  private FragmentHomeBinding(ConstraintLayout rootView,
      ConstraintLayout countdownLayout, ImageView headerBottomImageView,
      ImageView headerImageView, LinearLayout homeContainer,
      ImageView homeContainerBottomImageView, ScrollView homeContainerScroller,
      ImageView homeContainerTopImageView, ImageView imageViewLeft,
      ImageView imageViewRight, ConstraintLayout mainView,
      MaterialToolbar toolbar, MikaTextView toolbarTitle,
      MikaTextView unitDays, MikaTextView unitHours,
      MikaTextView unitMinutes, MikaTextView unitSeconds,
      MikaTextView valueDays, MikaTextView valueHours,
      MikaTextView valueMinutes, MikaTextView valueSeconds) {
    this.rootView = rootView;
    this.countdownLayout = countdownLayout;
    this.headerBottomImageView = headerBottomImageView;
    this.headerImageView = headerImageView;
    this.homeContainer = homeContainer;
    this.homeContainerBottomImageView = homeContainerBottomImageView;
    this.homeContainerScroller = homeContainerScroller;
    this.homeContainerTopImageView = homeContainerTopImageView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.mainView = mainView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.unitDays = unitDays;
    this.unitHours = unitHours;
    this.unitMinutes = unitMinutes;
    this.unitSeconds = unitSeconds;
    this.valueDays = valueDays;
    this.valueHours = valueHours;
    this.valueMinutes = valueMinutes;
    this.valueSeconds = valueSeconds;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the returned root has no container-derived layout
   * parameters until the caller adds it somewhere.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Beyond the NullPointerException for a missing child, a view whose id matches but whose type
   * differs causes a ClassCastException at its cast.
   */
  public static FragmentHomeBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // Any break leaves this block early and skips construction; falling off the end is impossible
    // because the block ends in a return.
    missingId: {
      id = R.id.countdownLayout;
      ConstraintLayout countdownLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.headerBottomImageView;
      ImageView headerBottomImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerBottomImageView == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      ImageView headerImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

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

      id = R.id.imageViewLeft;
      ImageView imageViewLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeft == null) {
        break missingId;
      }

      id = R.id.imageViewRight;
      ImageView imageViewRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewRight == null) {
        break missingId;
      }

      // The only field not looked up: the cast fails with a ClassCastException if the root is not
      // a ConstraintLayout.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Looked up from the root like every other child, not from the toolbar, so the title is
      // found wherever it sits below the root.
      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The four unit views are checked before the four value views. A layout missing both
      // unitSeconds and valueDays therefore reports unitSeconds.
      id = R.id.unitDays;
      MikaTextView unitDays = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitDays == null) {
        break missingId;
      }

      id = R.id.unitHours;
      MikaTextView unitHours = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitHours == null) {
        break missingId;
      }

      id = R.id.unitMinutes;
      MikaTextView unitMinutes = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitMinutes == null) {
        break missingId;
      }

      id = R.id.unitSeconds;
      MikaTextView unitSeconds = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitSeconds == null) {
        break missingId;
      }

      id = R.id.valueDays;
      MikaTextView valueDays = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueDays == null) {
        break missingId;
      }

      id = R.id.valueHours;
      MikaTextView valueHours = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueHours == null) {
        break missingId;
      }

      id = R.id.valueMinutes;
      MikaTextView valueMinutes = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueMinutes == null) {
        break missingId;
      }

      id = R.id.valueSeconds;
      MikaTextView valueSeconds = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSeconds == null) {
        break missingId;
      }

      // rootView and mainView are passed as the same object, so getRoot and mainView return the
      // same view.
      return new FragmentHomeBinding((ConstraintLayout) rootView, countdownLayout,
          headerBottomImageView, headerImageView, homeContainer, homeContainerBottomImageView,
          homeContainerScroller, homeContainerTopImageView, imageViewLeft, imageViewRight,
          mainView, toolbar, toolbarTitle, unitDays, unitHours, unitMinutes, unitSeconds, valueDays,
          valueHours, valueMinutes, valueSeconds);
    }
    // Example: if only valueHours is missing, the seventeen lookups before it succeed, id holds
    // R.id.valueHours, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
