/*
 * Binds R.layout.fragment_poi_menu, which holds two grid-and-title pairs, one under the mapPOIMenu
 * ids and one under the mapStyle ids. Both inflate overloads end in bind. bind looks the four
 * views up in order and either returns a binding with all of them or throws NullPointerException
 * naming the first missing id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;

public final class FragmentPoiMenuBinding {
  private final ConstraintLayout rootView;

  /**
   * These fields use the platform GridLayout and TextView, so bind's casts fail with
   * ClassCastException if the layout declares other types under these ids.
   */
  public final GridLayout mapPOIMenuGrid;

  public final TextView mapPOIMenuTitle;

  public final GridLayout mapStyleGrid;

  public final TextView mapStyleTitle;

  private FragmentPoiMenuBinding(ConstraintLayout rootView,
      GridLayout mapPOIMenuGrid, TextView mapPOIMenuTitle,
      GridLayout mapStyleGrid, TextView mapStyleTitle) {
    this.rootView = rootView;
    this.mapPOIMenuGrid = mapPOIMenuGrid;
    this.mapPOIMenuTitle = mapPOIMenuTitle;
    this.mapStyleGrid = mapStyleGrid;
    this.mapStyleTitle = mapStyleTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving the caller to add getRoot() to a container.
   */
  public static FragmentPoiMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPoiMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_poi_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPoiMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mapPOIMenuGrid;
      GridLayout mapPOIMenuGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapPOIMenuGrid == null) {
        break missingId;
      }

      id = R.id.mapPOIMenuTitle;
      TextView mapPOIMenuTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mapPOIMenuTitle == null) {
        break missingId;
      }

      id = R.id.mapStyleGrid;
      GridLayout mapStyleGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapStyleGrid == null) {
        break missingId;
      }

      id = R.id.mapStyleTitle;
      TextView mapStyleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mapStyleTitle == null) {
        break missingId;
      }

      // Only reached after all four non-null checks, so no field of the result is null.
      return new FragmentPoiMenuBinding((ConstraintLayout) rootView, mapPOIMenuGrid,
          mapPOIMenuTitle, mapStyleGrid, mapStyleTitle);
    }
    // Resolves the numeric id to its resource name, so the message reads like Missing required
    // view with ID: package:id/mapStyleTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
