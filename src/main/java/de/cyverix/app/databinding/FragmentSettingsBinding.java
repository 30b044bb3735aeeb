/*
 * Holds typed, final references to the children of the inflated settings screen, so callers reach
 * each child without looking it up again. Both inflate overloads end in bind. bind looks up every
 * required child by id in a fixed order and wraps the four segment containers in
 * LayoutSettingsSegmentBinding. Only after that does it call the private constructor. A missing
 * child stops bind with a NullPointerException that names its id, so a binding object only exists
 * once every field has been filled.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * The constructor is private, so instances come only from bind, and each field is assigned once
 * and never reassigned.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding built from the child with id analyticsLayout, not a View;
   * the same is true of pushNotificationLayout, roleProfileLayout and unitsLayout.
   */
  @NonNull
  public final LayoutSettingsSegmentBinding analyticsLayout;

  @NonNull
  public final MikaTextView appVersion;

  @NonNull
  public final LayoutSettingsSegmentBinding pushNotificationLayout;

  @NonNull
  public final LayoutSettingsSegmentBinding roleProfileLayout;

  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final MikaTextView toolbarTitle;

  @NonNull
  public final LayoutSettingsSegmentBinding unitsLayout;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutSettingsSegmentBinding analyticsLayout, @NonNull MikaTextView appVersion,
      @NonNull LayoutSettingsSegmentBinding pushNotificationLayout,
      @NonNull LayoutSettingsSegmentBinding roleProfileLayout,
      @NonNull ScrollView settingsScrollView, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarBottomLine, @NonNull MikaTextView toolbarTitle,
      @NonNull LayoutSettingsSegmentBinding unitsLayout) {
    this.rootView = rootView;
    this.analyticsLayout = analyticsLayout;
    this.appVersion = appVersion;
    this.pushNotificationLayout = pushNotificationLayout;
    this.roleProfileLayout = roleProfileLayout;
    this.settingsScrollView = settingsScrollView;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarTitle = toolbarTitle;
    this.unitsLayout = unitsLayout;
  }

  /**
   * Returns the root already narrowed to ConstraintLayout, because bind casts it to that type when
   * it constructs the binding; a root of any other type fails in bind, never here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and without layout params from a container; the
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, even when attachToParent is true; when a parent is
    // given it still supplies the layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws a NullPointerException
    // after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block while id still holds the id that failed, so the
    // constructor call is skipped.
    missingId: {
      id = R.id.analyticsLayout;
      View analyticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsLayout == null) {
        break missingId;
      }
      // The segment is wrapped as soon as its lookup succeeds, before the next id is tried, so its
      // nested binding is built in the same pass.
      LayoutSettingsSegmentBinding binding_analyticsLayout = LayoutSettingsSegmentBinding.bind(analyticsLayout);

      id = R.id.appVersion;
      // If a view with this id exists but is not a MikaTextView, the cast throws
      // ClassCastException, and no missing-id message is produced.
      MikaTextView appVersion = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.pushNotificationLayout;
      View pushNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationLayout == null) {
        break missingId;
      }
      LayoutSettingsSegmentBinding binding_pushNotificationLayout = LayoutSettingsSegmentBinding.bind(pushNotificationLayout);

      id = R.id.roleProfileLayout;
      View roleProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleProfileLayout == null) {
        break missingId;
      }
      LayoutSettingsSegmentBinding binding_roleProfileLayout = LayoutSettingsSegmentBinding.bind(roleProfileLayout);

      id = R.id.settingsScrollView;
      ScrollView settingsScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (settingsScrollView == null) {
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

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.unitsLayout;
      View unitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitsLayout == null) {
        break missingId;
      }
      LayoutSettingsSegmentBinding binding_unitsLayout = LayoutSettingsSegmentBinding.bind(unitsLayout);

      // The root is cast only after all nine lookups succeed, so a missing child is reported
      // before a root of the wrong type would raise ClassCastException.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, binding_analyticsLayout,
          appVersion, binding_pushNotificationLayout, binding_roleProfileLayout, settingsScrollView,
          toolbar, toolbarBottomLine, toolbarTitle, binding_unitsLayout);
    }
    // getResourceName gives the full package:type/entry form; for example, a missing appVersion
    // produces a message ending in id/appVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
