/*
 * Holds direct references to the tracking split row's three views, a LinearLayout and two
 * MikaTextView children, found by id under a given root. inflate() puts the layout's views
 * straight into a caller-supplied parent and then runs bind() over that parent, so the parent
 * itself becomes the view that getRoot() returns.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import java.util.Objects;

public final class TrackingSplitRowBinding {
  private final View rootView;

  public final LinearLayout trackingSplitRow;

  public final MikaTextView trackingSplitRowLeft;

  public final MikaTextView trackingSplitRowRight;

  private TrackingSplitRowBinding(View rootView, LinearLayout trackingSplitRow,
      MikaTextView trackingSplitRowLeft, MikaTextView trackingSplitRowRight) {
    this.rootView = rootView;
    this.trackingSplitRow = trackingSplitRow;
    this.trackingSplitRowLeft = trackingSplitRowLeft;
    this.trackingSplitRowRight = trackingSplitRowRight;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Each id is looked up in turn. A null result breaks out of the labeled block with id still
   * holding that lookup's id, so only the first absent view is reported.
   */
  public static TrackingSplitRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.trackingSplitRow;
      LinearLayout trackingSplitRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitRow == null) {
        break missingId;
      }

      id = R.id.trackingSplitRowLeft;
      MikaTextView trackingSplitRowLeft = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitRowLeft == null) {
        break missingId;
      }

      id = R.id.trackingSplitRowRight;
      MikaTextView trackingSplitRowRight = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingSplitRowRight == null) {
        break missingId;
      }

      return new TrackingSplitRowBinding(rootView, trackingSplitRow, trackingSplitRowLeft,
          trackingSplitRowRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TrackingSplitRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the layout is inflated straight into it. A null parent fails
    // here with a NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.tracking_split_row, parent);
    return TrackingSplitRowBinding.bind(parent);
  }
}
