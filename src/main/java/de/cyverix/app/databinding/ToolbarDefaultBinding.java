/*
 * Binds a layout whose root is itself a MaterialToolbar containing a title text view. inflate
 * inflates without attaching and adds the root to parent only when asked, so getRoot returns the
 * inflated toolbar rather than the parent.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ToolbarDefaultBinding {
  private final MaterialToolbar rootView;

  public final MikaTextView title;

  private ToolbarDefaultBinding(MaterialToolbar rootView, MikaTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public MaterialToolbar getRoot() {
    return rootView;
  }

  public static ToolbarDefaultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root. parent is used only for
    // layout parameters and may be null unless attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.toolbar_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarDefaultBinding bind(View rootView) {
    MikaTextView title = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      int id = R.id.title;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a MaterialToolbar; a root of any other type throws
    // ClassCastException here.
    return new ToolbarDefaultBinding((MaterialToolbar) rootView, title);
  }
}
