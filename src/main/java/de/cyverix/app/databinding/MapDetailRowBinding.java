/*
 * Holds typed references to the five views of the map detail row layout: four MikaTextView slots
 * and a separator. inflate expands the layout straight into a caller-supplied parent and then
 * passes that same parent to bind, so getRoot returns the parent. bind looks up each child id in a
 * fixed order and either builds the binding from all five views or throws on the first id it
 * cannot find.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class MapDetailRowBinding {
  private final View rootView;

  public final MikaTextView mapDetailRowAdditionalText;

  public final MikaTextView mapDetailRowLeftText;

  public final MikaTextView mapDetailRowMiddleText;

  public final MikaTextView mapDetailRowRightText;

  public final View mapDetailRowSeparator;

  private MapDetailRowBinding(View rootView,
      MikaTextView mapDetailRowAdditionalText, MikaTextView mapDetailRowLeftText,
      MikaTextView mapDetailRowMiddleText, MikaTextView mapDetailRowRightText,
      View mapDetailRowSeparator) {
    this.rootView = rootView;
    this.mapDetailRowAdditionalText = mapDetailRowAdditionalText;
    this.mapDetailRowLeftText = mapDetailRowLeftText;
    this.mapDetailRowMiddleText = mapDetailRowMiddleText;
    this.mapDetailRowRightText = mapDetailRowRightText;
    this.mapDetailRowSeparator = mapDetailRowSeparator;
  }

  public View getRoot() {
    return rootView;
  }

  public static MapDetailRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected before inflating, because the layout is added to it and it also
    // becomes the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.map_detail_row, parent);
    return bind(parent);
  }

  public static MapDetailRowBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // For example, if only the middle text is absent, id is R.id.mapDetailRowMiddleText, and the
    // right text and separator lookups never run.
    missingId: {
      id = R.id.mapDetailRowAdditionalText;
      MikaTextView mapDetailRowAdditionalText = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapDetailRowAdditionalText);
      if (mapDetailRowAdditionalText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowLeftText;
      MikaTextView mapDetailRowLeftText = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapDetailRowLeftText);
      if (mapDetailRowLeftText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowMiddleText;
      MikaTextView mapDetailRowMiddleText = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapDetailRowMiddleText);
      if (mapDetailRowMiddleText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowRightText;
      MikaTextView mapDetailRowRightText = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapDetailRowRightText);
      if (mapDetailRowRightText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowSeparator;
      // The separator is fetched as a plain View, so any view type is accepted here, while the
      // four text slots throw ClassCastException if a view of another type carries their id.
      View mapDetailRowSeparator = ViewBindings.findChildViewById(rootView, R.id.mapDetailRowSeparator);
      if (mapDetailRowSeparator == null) {
        break missingId;
      }

      return new MapDetailRowBinding(rootView, mapDetailRowAdditionalText, mapDetailRowLeftText,
          mapDetailRowMiddleText, mapDetailRowRightText, mapDetailRowSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
