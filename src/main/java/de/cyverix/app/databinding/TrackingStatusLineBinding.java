/*
 * Binds the tracking status line's nine views to public final fields for direct access: two
 * ConstraintLayout containers, an active-state text, and ImageButton plus MikaTextView pairs for
 * logout, map and tracking trigger. bind() resolves every id below a root view and either returns
 * a complete binding or throws naming the first id it could not find, so callers never get a
 * half-filled object. inflate() places the layout inside the given parent and binds against that
 * parent.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import java.util.Objects;

public final class TrackingStatusLineBinding {
  /**
   * Whatever view was handed to bind(). After inflate() this is the parent ViewGroup, not a view
   * from the layout.
   */
  private final View rootView;

  public final ConstraintLayout linearLayout;

  public final ConstraintLayout trackingActiveLine;

  public final MikaTextView trackingActiveText;

  public final ImageButton trackingStatusLineLogoutButton;

  public final MikaTextView trackingStatusLineLogoutText;

  public final ImageButton trackingStatusLineMapButton;

  public final MikaTextView trackingStatusLineMapText;

  public final ImageButton trackingStatusLineTrackingTriggerButton;

  public final MikaTextView trackingStatusLineTrackingTriggerText;

  private TrackingStatusLineBinding(View rootView, ConstraintLayout linearLayout,
      ConstraintLayout trackingActiveLine, MikaTextView trackingActiveText,
      ImageButton trackingStatusLineLogoutButton,
      MikaTextView trackingStatusLineLogoutText,
      ImageButton trackingStatusLineMapButton,
      MikaTextView trackingStatusLineMapText,
      ImageButton trackingStatusLineTrackingTriggerButton,
      MikaTextView trackingStatusLineTrackingTriggerText) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.trackingActiveLine = trackingActiveLine;
    this.trackingActiveText = trackingActiveText;
    this.trackingStatusLineLogoutButton = trackingStatusLineLogoutButton;
    this.trackingStatusLineLogoutText = trackingStatusLineLogoutText;
    this.trackingStatusLineMapButton = trackingStatusLineMapButton;
    this.trackingStatusLineMapText = trackingStatusLineMapText;
    this.trackingStatusLineTrackingTriggerButton = trackingStatusLineTrackingTriggerButton;
    this.trackingStatusLineTrackingTriggerText = trackingStatusLineTrackingTriggerText;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order. The casts assume each id sits on a view of the declared type, and
   * a view of another type raises ClassCastException instead of the missing-view error.
   */
  public static TrackingStatusLineBinding bind(View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and lands at the throw below, which
    // reads id to build the message.
    missingId: {
      id = R.id.linearLayout;
      ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.trackingActiveLine;
      ConstraintLayout trackingActiveLine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingActiveLine == null) {
        break missingId;
      }

      id = R.id.trackingActiveText;
      MikaTextView trackingActiveText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingActiveText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutButton;
      ImageButton trackingStatusLineLogoutButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineLogoutButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutText;
      MikaTextView trackingStatusLineLogoutText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineLogoutText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapButton;
      ImageButton trackingStatusLineMapButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineMapButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapText;
      MikaTextView trackingStatusLineMapText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineMapText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerButton;
      ImageButton trackingStatusLineTrackingTriggerButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineTrackingTriggerButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerText;
      MikaTextView trackingStatusLineTrackingTriggerText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusLineTrackingTriggerText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every public field of the new
      // binding is set.
      return new TrackingStatusLineBinding(rootView, linearLayout, trackingActiveLine,
          trackingActiveText, trackingStatusLineLogoutButton, trackingStatusLineLogoutText,
          trackingStatusLineMapButton, trackingStatusLineMapText,
          trackingStatusLineTrackingTriggerButton, trackingStatusLineTrackingTriggerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing map text yields a message ending in id/trackingStatusLineMapText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TrackingStatusLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Throws NullPointerException with message parent when none is given, since there is nowhere
    // to attach the views.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so the following bind()
    // searches parent's children rather than a separate layout root.
    inflater.inflate(R.layout.tracking_status_line, parent);
    return TrackingStatusLineBinding.bind(parent);
  }
}
