/*
 * Holds typed, final references to eighteen children of the inflated tracking screen, plus its
 * ConstraintLayout root. Both inflate overloads end in bind, which resolves the children one id at
 * a time in the order the fields are declared. bind stops at the first absent child and reports it
 * by resource name through a NullPointerException. Only when every lookup succeeds does it call
 * the private constructor, so each public field is non-null for the life of the object. No child
 * here is wrapped in a nested binding; each field is the view itself, cast to its widget class.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * The constructor is private and every field is final, so instances come only from bind and the
 * references they hold never change.
 */
public final class FragmentTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout because bind casts the child with id linearLayout to that class;
   * changing the widget in the layout requires changing this type as well.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final MikaTextView toolbarSubtitle;

  @NonNull
  public final MikaTextView toolbarTitle;

  @NonNull
  public final ConstraintLayout trackingActiveLine;

  @NonNull
  public final MikaTextView trackingActiveText;

  /**
   * Nothing in this class configures the pager or trackingTabDots; bind only looks both up and
   * stores them.
   */
  @NonNull
  public final ViewPager2 trackingPager;

  @NonNull
  public final LinearLayoutCompat trackingPagerButtons;

  @NonNull
  public final HorizontalScrollView trackingScrollList;

  @NonNull
  public final ConstraintLayout trackingStatusLine;

  /**
   * The status line has three ImageButton and MikaTextView pairs: logout, map and tracking
   * trigger. Each half of a pair is looked up separately, so either the button or the text can be
   * the one reported missing.
   */
  @NonNull
  public final ImageButton trackingStatusLineLogoutButton;

  @NonNull
  public final MikaTextView trackingStatusLineLogoutText;

  @NonNull
  public final ImageButton trackingStatusLineMapButton;

  @NonNull
  public final MikaTextView trackingStatusLineMapText;

  @NonNull
  public final ImageButton trackingStatusLineTrackingTriggerButton;

  @NonNull
  public final MikaTextView trackingStatusLineTrackingTriggerText;

  @NonNull
  public final TabLayout trackingTabDots;

  private FragmentTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarBottomLine, @NonNull MikaTextView toolbarSubtitle,
      @NonNull MikaTextView toolbarTitle, @NonNull ConstraintLayout trackingActiveLine,
      @NonNull MikaTextView trackingActiveText, @NonNull ViewPager2 trackingPager,
      @NonNull LinearLayoutCompat trackingPagerButtons,
      @NonNull HorizontalScrollView trackingScrollList,
      @NonNull ConstraintLayout trackingStatusLine,
      @NonNull ImageButton trackingStatusLineLogoutButton,
      @NonNull MikaTextView trackingStatusLineLogoutText,
      @NonNull ImageButton trackingStatusLineMapButton, @NonNull MikaTextView trackingStatusLineMapText,
      @NonNull ImageButton trackingStatusLineTrackingTriggerButton,
      @NonNull MikaTextView trackingStatusLineTrackingTriggerText,
      @NonNull TabLayout trackingTabDots) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.trackingActiveLine = trackingActiveLine;
    this.trackingActiveText = trackingActiveText;
    this.trackingPager = trackingPager;
    this.trackingPagerButtons = trackingPagerButtons;
    this.trackingScrollList = trackingScrollList;
    this.trackingStatusLine = trackingStatusLine;
    this.trackingStatusLineLogoutButton = trackingStatusLineLogoutButton;
    this.trackingStatusLineLogoutText = trackingStatusLineLogoutText;
    this.trackingStatusLineMapButton = trackingStatusLineMapButton;
    this.trackingStatusLineMapText = trackingStatusLineMapText;
    this.trackingStatusLineTrackingTriggerButton = trackingStatusLineTrackingTriggerButton;
    this.trackingStatusLineTrackingTriggerText = trackingStatusLineTrackingTriggerText;
    this.trackingTabDots = trackingTabDots;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, the type bind casts it to before constructing
   * the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and gets no layout params from a container; the
   * caller attaches getRoot() itself.
   */
  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater never attaches the root; a given parent still
    // provides layout params, and attaching happens below through addView.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id set to the failing id; this skips the constructor and
    // leads to the error report after the block.
    missingId: {
      id = R.id.linearLayout;
      // A view that has this id but is not a ConstraintLayout fails the cast with
      // ClassCastException rather than being reported as missing; the same holds for every cast
      // below.
      ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBottomLine;
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      MikaTextView toolbarSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.trackingActiveLine;
      ConstraintLayout trackingActiveLine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingActiveLine == null) {
        break missingId;
      }

      id = R.id.trackingActiveText;
      MikaTextView trackingActiveText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingActiveText == null) {
        break missingId;
      }

      id = R.id.trackingPager;
      // The cast targets the AndroidX ViewPager2, so a different pager class under this id in the
      // layout makes bind throw ClassCastException.
      ViewPager2 trackingPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (trackingPager == null) {
        break missingId;
      }

      id = R.id.trackingPagerButtons;
      LinearLayoutCompat trackingPagerButtons = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (trackingPagerButtons == null) {
        break missingId;
      }

      id = R.id.trackingScrollList;
      HorizontalScrollView trackingScrollList = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (trackingScrollList == null) {
        break missingId;
      }

      id = R.id.trackingStatusLine;
      ConstraintLayout trackingStatusLine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLine == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutButton;
      ImageButton trackingStatusLineLogoutButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineLogoutButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutText;
      MikaTextView trackingStatusLineLogoutText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineLogoutText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapButton;
      ImageButton trackingStatusLineMapButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineMapButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapText;
      MikaTextView trackingStatusLineMapText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineMapText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerButton;
      ImageButton trackingStatusLineTrackingTriggerButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineTrackingTriggerButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerText;
      MikaTextView trackingStatusLineTrackingTriggerText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineTrackingTriggerText == null) {
        break missingId;
      }

      id = R.id.trackingTabDots;
      // This is the last of the eighteen lookups; reaching the return below means every id was
      // resolved.
      TabLayout trackingTabDots = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingTabDots == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a layout that has a missing child
      // and also the wrong root type reports the missing child first.
      return new FragmentTrackingBinding((ConstraintLayout) rootView, linearLayout, toolbar,
          toolbarBottomLine, toolbarSubtitle, toolbarTitle, trackingActiveLine, trackingActiveText,
          trackingPager, trackingPagerButtons, trackingScrollList, trackingStatusLine,
          trackingStatusLineLogoutButton, trackingStatusLineLogoutText, trackingStatusLineMapButton,
          trackingStatusLineMapText, trackingStatusLineTrackingTriggerButton,
          trackingStatusLineTrackingTriggerText, trackingTabDots);
    }
    // When several ids are absent, the order of the lookups decides which one is named: if both
    // linearLayout and trackingTabDots are missing, the message ends in id/linearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
