/*
 * Binds the list_item_more row layout, a root ConstraintLayout with two images and a title, to
 * typed fields. inflate creates the tree, and bind checks arrow, icon and itemTitle in that order,
 * returning a binding only when all three are found.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ListItemMoreBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MikaTextView itemTitle;

  private ListItemMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull MikaTextView itemTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.list_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMoreBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      MikaTextView itemTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // All three children were found, so every field is non-null. The cast to ConstraintLayout
      // throws ClassCastException if the layout root has another type.
      return new ListItemMoreBinding((ConstraintLayout) rootView, arrow, icon, itemTitle);
    }
    // id names the first of arrow, icon and itemTitle that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
