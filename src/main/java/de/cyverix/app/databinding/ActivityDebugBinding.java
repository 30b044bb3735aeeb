/*
 * Binds the debug screen layout to typed view fields. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id in a fixed order. It returns a binding only when
 * every child is found. The first missing id stops the lookup and produces a NullPointerException
 * naming that id's resource.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * The layout root; it is the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout debugFragmentFrame;

  @NonNull
  public final TabLayout debugFragmentTabs;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout mainScreen;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivityDebugBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout debugFragmentFrame, @NonNull TabLayout debugFragmentTabs,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout mainScreen) {
    this.rootView = rootView;
    this.debugFragmentFrame = debugFragmentFrame;
    this.debugFragmentTabs = debugFragmentTabs;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false defers attaching
    // until the line below.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.debug_fragment_frame;
      // findChildViewById searches the root's descendants, not the root itself.
      FrameLayout debugFragmentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugFragmentFrame == null) {
        break missingId;
      }

      id = R.id.debug_fragment_tabs;
      TabLayout debugFragmentTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugFragmentTabs == null) {
        break missingId;
      }

      // The root itself is the drawer, so it is cast rather than looked up; a root of another type
      // throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      LinearLayout mainScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      return new ActivityDebugBinding((DrawerLayout) rootView, debugFragmentFrame,
          debugFragmentTabs, drawerLayout, mainScreen);
    }
    // Reached only by a break; the resource name gives a readable message for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
