/*
 * Wraps the navigation drawer layout, whose root is a NavigationView, together with one required
 * child layout. inflate builds the tree from the layout resource, and bind checks for
 * navigation_layout, throwing with its id name if it is absent.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import de.cyverix.app.R;

public final class NavigationDrawerBinding implements ViewBinding {
  /**
   * Holds the same NavigationView as navigationView, and getRoot returns it.
   */
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final LinearLayoutCompat navigationLayout;

  @NonNull
  public final NavigationView navigationView;

  private NavigationDrawerBinding(@NonNull NavigationView rootView,
      @NonNull LinearLayoutCompat navigationLayout, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.navigationLayout = navigationLayout;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. The addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The child lookup runs before the root cast, so a missing navigation_layout is reported
      // even if the root is not a NavigationView.
      id = R.id.navigation_layout;
      LinearLayoutCompat navigationLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      // The root itself is the NavigationView, so this cast throws ClassCastException for a root
      // of another type.
      NavigationView navigationView = (NavigationView) rootView;

      return new NavigationDrawerBinding((NavigationView) rootView, navigationLayout,
          navigationView);
    }
    // getResourceName gives the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
