/*
 * Binds the views of R.layout.fragment_more: a scrollable item list, plus a toolbar with its title
 * and bottom line. Either inflate path ends in bind, which looks up five ids in order and throws
 * NullPointerException naming the first one missing. Unlike the screens that wrap their toolbar in
 * ToolbarDefaultBinding, this one holds the MaterialToolbar itself and finds its title as a
 * separate view.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentMoreBinding {
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so if it is absent bind reports itemList even when later views are missing
   * too.
   */
  public final LinearLayout itemList;

  public final ScrollView itemListScrollView;

  public final MaterialToolbar toolbar;

  public final View toolbarBottomLine;

  public final MikaTextView toolbarTitle;

  private FragmentMoreBinding(ConstraintLayout rootView, LinearLayout itemList,
      ScrollView itemListScrollView, MaterialToolbar toolbar,
      View toolbarBottomLine, MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.itemListScrollView = itemListScrollView;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarTitle = toolbarTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false and calls addView itself when asked, so a null parent with
   * attachToParent true fails at addView.
   */
  public static FragmentMoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.itemList;
      LinearLayout itemList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.itemListScrollView;
      ScrollView itemListScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (itemListScrollView == null) {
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

      // Searched from the root rather than from the toolbar field, so the title is found wherever
      // it sits below rootView.
      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new FragmentMoreBinding((ConstraintLayout) rootView, itemList, itemListScrollView,
          toolbar, toolbarBottomLine, toolbarTitle);
    }
    // Only reached through a break, with id holding the last id tried. For example, a layout
    // lacking toolbarTitle yields a message ending in id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
