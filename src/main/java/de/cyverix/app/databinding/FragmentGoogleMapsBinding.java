/*
 * Holds typed references to the map screen's map view and location-mode button. bind builds them
 * from a root inflated here or elsewhere. bind succeeds only when both children exist; otherwise
 * it throws with the missing view's resource name.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import de.cyverix.app.R;

public final class FragmentGoogleMapsBinding {
  private final ConstraintLayout rootView;

  public final MapView map;

  public final ImageButton switchLocationMode;

  private FragmentGoogleMapsBinding(ConstraintLayout rootView, MapView map,
      ImageButton switchLocationMode) {
    this.rootView = rootView;
    this.map = map;
    this.switchLocationMode = switchLocationMode;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGoogleMapsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGoogleMapsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root itself, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_google_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGoogleMapsBinding bind(View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // The map is checked first, so when both views are absent the error names the map.
      id = R.id.map;
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.switchLocationMode;
      ImageButton switchLocationMode = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (switchLocationMode == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout.
      return new FragmentGoogleMapsBinding((ConstraintLayout) rootView, map, switchLocationMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
