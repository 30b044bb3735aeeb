/*
 * Binds the map options menu layout, R.layout.fragment_map_options_menu, to three typed fields: a
 * close button, a scroll view and the section list. inflate inflates the layout and hands the root
 * to bind. bind checks each id in turn and throws NullPointerException naming the first one it
 * cannot find.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;

public final class FragmentMapOptionsMenuBinding {
  private final ConstraintLayout rootView;

  public final ImageButton mapOptionsMenuClose;

  public final ScrollView poiMenuScrollView;

  public final LinearLayout sectionList;

  private FragmentMapOptionsMenuBinding(ConstraintLayout rootView,
      ImageButton mapOptionsMenuClose, ScrollView poiMenuScrollView,
      LinearLayout sectionList) {
    this.rootView = rootView;
    this.mapOptionsMenuClose = mapOptionsMenuClose;
    this.poiMenuScrollView = poiMenuScrollView;
    this.sectionList = sectionList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the layout's root element are not
   * turned into layout params.
   */
  public static FragmentMapOptionsMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMapOptionsMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMapOptionsMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mapOptionsMenuClose;
      ImageButton mapOptionsMenuClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mapOptionsMenuClose == null) {
        break missingId;
      }

      // The field name is the camel-case form of the snake-case id poi_menu_scroll_view, so search
      // the layout for the latter.
      id = R.id.poi_menu_scroll_view;
      ScrollView poiMenuScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (poiMenuScrollView == null) {
        break missingId;
      }

      id = R.id.sectionList;
      LinearLayout sectionList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast to ConstraintLayout throws
      // ClassCastException if the layout root has another type.
      return new FragmentMapOptionsMenuBinding((ConstraintLayout) rootView, mapOptionsMenuClose,
          poiMenuScrollView, sectionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
