/*
 * Gives typed access to the six views of the track visibility button layout: four MikaTextViews, a
 * ShapeableImageView and a plain View. inflate attaches the layout to a required parent and binds
 * that parent, so getRoot returns it. bind resolves the ids in a fixed order and builds the
 * binding only when all are found, otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class TrackVisibilityButtonBinding {
  private final View rootView;

  public final MikaTextView mapPoiButtonFavorites;

  public final ShapeableImageView mapPoiButtonImage;

  public final MikaTextView mapPoiButtonOverlay;

  public final MikaTextView mapPoiButtonSubtitle;

  public final MikaTextView mapPoiButtonTitle;

  /**
   * Held as a plain View, so no cast is applied and any view type under
   * R.id.mapPoiButtonTrackColor is accepted.
   */
  public final View mapPoiButtonTrackColor;

  private TrackVisibilityButtonBinding(View rootView,
      MikaTextView mapPoiButtonFavorites, ShapeableImageView mapPoiButtonImage,
      MikaTextView mapPoiButtonOverlay, MikaTextView mapPoiButtonSubtitle,
      MikaTextView mapPoiButtonTitle, View mapPoiButtonTrackColor) {
    this.rootView = rootView;
    this.mapPoiButtonFavorites = mapPoiButtonFavorites;
    this.mapPoiButtonImage = mapPoiButtonImage;
    this.mapPoiButtonOverlay = mapPoiButtonOverlay;
    this.mapPoiButtonSubtitle = mapPoiButtonSubtitle;
    this.mapPoiButtonTitle = mapPoiButtonTitle;
    this.mapPoiButtonTrackColor = mapPoiButtonTrackColor;
  }

  public View getRoot() {
    return rootView;
  }

  public static TrackVisibilityButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent makes the new views its children, which is what lets bind find them by
    // searching beneath parent.
    inflater.inflate(R.layout.track_visibility_button, parent);
    return bind(parent);
  }

  public static TrackVisibilityButtonBinding bind(View rootView) {
    int id;
    // The order is favorites, image, overlay, subtitle, title, track color, and id is set before
    // each lookup. For example, if the overlay and title are both missing, the break happens at
    // the overlay with id equal to R.id.mapPoiButtonOverlay, and the title is never checked.
    missingId: {
      id = R.id.mapPoiButtonFavorites;
      MikaTextView mapPoiButtonFavorites = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonFavorites);
      if (mapPoiButtonFavorites == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonImage;
      // A view found under this id that is not a ShapeableImageView makes the cast throw
      // ClassCastException rather than reaching the missing-id message.
      ShapeableImageView mapPoiButtonImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonImage);
      if (mapPoiButtonImage == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonOverlay;
      MikaTextView mapPoiButtonOverlay = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonOverlay);
      if (mapPoiButtonOverlay == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonSubtitle;
      MikaTextView mapPoiButtonSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonSubtitle);
      if (mapPoiButtonSubtitle == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonTitle;
      MikaTextView mapPoiButtonTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonTitle);
      if (mapPoiButtonTitle == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonTrackColor;
      View mapPoiButtonTrackColor = ViewBindings.findChildViewById(rootView, R.id.mapPoiButtonTrackColor);
      if (mapPoiButtonTrackColor == null) {
        break missingId;
      }

      return new TrackVisibilityButtonBinding(rootView, mapPoiButtonFavorites, mapPoiButtonImage,
          mapPoiButtonOverlay, mapPoiButtonSubtitle, mapPoiButtonTitle, mapPoiButtonTrackColor);
    }
    // The resource name is looked up only on this failure path, so a successful bind never touches
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
