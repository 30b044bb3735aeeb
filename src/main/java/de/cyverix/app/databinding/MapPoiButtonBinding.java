/*
 * Binds the map POI button layout's image and text views so callers can reach them as final
 * fields. inflate adds the layout to the given parent and binds against that parent. bind checks
 * the image before the text and throws a NullPointerException naming the first required id it
 * cannot find.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class MapPoiButtonBinding {
  private final View rootView;

  public final ShapeableImageView mapPoiButtonImage;

  public final MikaTextView mapPoiButtonText;

  private MapPoiButtonBinding(View rootView,
      ShapeableImageView mapPoiButtonImage, MikaTextView mapPoiButtonText) {
    this.rootView = rootView;
    this.mapPoiButtonImage = mapPoiButtonImage;
    this.mapPoiButtonText = mapPoiButtonText;
  }

  public View getRoot() {
    return rootView;
  }

  public static MapPoiButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is handed
    // parent rather than the value inflate returns.
    inflater.inflate(R.layout.map_poi_button, parent);
    return bind(parent);
  }

  public static MapPoiButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mapPoiButtonImage;
      // If a view is found under this id but is not a ShapeableImageView, the cast throws
      // ClassCastException instead of the missing-id error below.
      ShapeableImageView mapPoiButtonImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonImage);
      if (mapPoiButtonImage == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonText;
      MikaTextView mapPoiButtonText = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonText);
      if (mapPoiButtonText == null) {
        break missingId;
      }

      return new MapPoiButtonBinding(rootView, mapPoiButtonImage, mapPoiButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
