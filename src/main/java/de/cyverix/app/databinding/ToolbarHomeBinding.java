/*
 * Binds the home toolbar layout, exposing its title text view and the MaterialToolbar as final
 * fields. inflate requires a parent, attaches the layout to it and binds that parent, so getRoot
 * returns the parent. bind looks up both ids and throws with the resource name of the first one it
 * cannot find.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ToolbarHomeBinding {
  private final View rootView;

  public final MikaTextView homeToolbarTitle;

  public final MaterialToolbar toolbar;

  private ToolbarHomeBinding(View rootView, MikaTextView homeToolbarTitle,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.homeToolbarTitle = homeToolbarTitle;
    this.toolbar = toolbar;
  }

  public View getRoot() {
    return rootView;
  }

  public static ToolbarHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toolbar_home, parent);
    return bind(parent);
  }

  public static ToolbarHomeBinding bind(View rootView) {
    int id;
    missingId: {
      // The title is checked before the toolbar, so when both are absent the error names
      // home_toolbar_title.
      id = R.id.home_toolbar_title;
      MikaTextView homeToolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.home_toolbar_title);
      if (homeToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarHomeBinding(rootView, homeToolbarTitle, toolbar);
    }
    // Only the id stored at the moment of the break reaches the message, so a single missing view
    // is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
