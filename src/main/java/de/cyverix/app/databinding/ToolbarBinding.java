/*
 * Gives typed access to a MaterialToolbar and its title text view from the toolbar layout. inflate
 * attaches the layout to the required parent and binds against that parent. bind checks the
 * toolbar id first and the title id second, and throws NullPointerException with the resource name
 * of whichever is missing first.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ToolbarBinding {
  private final View rootView;

  public final MaterialToolbar toolbar;

  public final MikaTextView toolbarTitle;

  private ToolbarBinding(View rootView, MaterialToolbar toolbar,
      MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public View getRoot() {
    return rootView;
  }

  public static ToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No attach flag is passed, so the layout always joins parent, and the binding's root is
    // parent.
    inflater.inflate(R.layout.toolbar, parent);
    return bind(parent);
  }

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // This lookup is reached only when the toolbar was found, so a missing title is reported
      // only once the toolbar exists.
      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding(rootView, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
