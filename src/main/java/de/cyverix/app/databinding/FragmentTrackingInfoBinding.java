/*
 * Holds a LinearLayout root and two LinearLayout children in final fields, and exposes the root a
 * second time as trackingInfoMain. Both inflate overloads end in bind. bind casts the root first,
 * then looks up the two child ids in order and throws a NullPointerException naming the first one
 * that is absent.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class FragmentTrackingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, so this field and getRoot() always return the same view.
   */
  @NonNull
  public final LinearLayout trackingInfoMain;

  @NonNull
  public final LinearLayout trackingInfoSection0;

  @NonNull
  public final LinearLayout trackingRaceInfoSectionList;

  private FragmentTrackingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout trackingInfoMain, @NonNull LinearLayout trackingInfoSection0,
      @NonNull LinearLayout trackingRaceInfoSectionList) {
    this.rootView = rootView;
    this.trackingInfoMain = trackingInfoMain;
    this.trackingInfoSection0 = trackingInfoSection0;
    this.trackingRaceInfoSectionList = trackingRaceInfoSectionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attaching is requested it happens through
    // addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_tracking_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingInfoBinding bind(@NonNull View rootView) {
    // The root layout itself serves as trackingInfoMain.
    LinearLayout trackingInfoMain = (LinearLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when both children exist. This is the reverse of the order used in
    // the other bindings.
    int id;
    missingId: {
      id = R.id.trackingInfoSection0;
      LinearLayout trackingInfoSection0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingInfoSection0 == null) {
        break missingId;
      }

      id = R.id.trackingRaceInfoSectionList;
      LinearLayout trackingRaceInfoSectionList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackingRaceInfoSectionList == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as trackingInfoMain; this is why the
      // two fields refer to the same view.
      return new FragmentTrackingInfoBinding((LinearLayout) rootView, trackingInfoMain,
          trackingInfoSection0, trackingRaceInfoSectionList);
    }
    // For example, a layout with trackingInfoSection0 present but trackingRaceInfoSectionList
    // missing gets past the first lookup and yields a message ending in
    // id/trackingRaceInfoSectionList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
