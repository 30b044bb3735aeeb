/*
 * Binds a toolbar layout with separate title and subtitle text views, exposing the toolbar and
 * both texts as fields. inflate adds the layout to a required parent and binds against that
 * parent. bind checks toolbar, subtitle and title in that order and throws on the first missing
 * id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ToolbarSubtitleBinding {
  private final View rootView;

  /**
   * Typed as the AppCompat Toolbar, so the cast accepts a plain AppCompat toolbar or any subclass
   * of it, such as MaterialToolbar.
   */
  public final Toolbar toolbar;

  public final MikaTextView toolbarSubtitle;

  public final MikaTextView toolbarTitle;

  private ToolbarSubtitleBinding(View rootView, Toolbar toolbar,
      MikaTextView toolbarSubtitle, MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  public View getRoot() {
    return rootView;
  }

  public static ToolbarSubtitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toolbar_subtitle, parent);
    return bind(parent);
  }

  public static ToolbarSubtitleBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress. If the subtitle is missing, id is R.id.toolbarSubtitle at
    // the break, and the title is never searched for.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      MikaTextView toolbarSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.toolbarSubtitle);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarSubtitleBinding(rootView, toolbar, toolbarSubtitle, toolbarTitle);
    }
    // getResourceName converts the stored id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
