/*
 * Binds the debug in-app purchase layout to typed fields for its one button and one RecyclerView,
 * through inflate or bind. bind throws with the first missing id rather than returning a partial
 * instance.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentDebugIapBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MikaButton debugBtnConsumeAllIap;

  @NonNull
  public final RecyclerView debugIapRecyclerView;

  /**
   * Private; bind builds it only after both views were found.
   */
  private FragmentDebugIapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MikaButton debugBtnConsumeAllIap, @NonNull RecyclerView debugIapRecyclerView) {
    this.rootView = rootView;
    this.debugBtnConsumeAllIap = debugBtnConsumeAllIap;
    this.debugIapRecyclerView = debugIapRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugIapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_debug_iap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugIapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only two lookups: if debugBtnConsumeAllIap is absent the error names it, and
    // debugIapRecyclerView is never checked.
    missingId: {
      id = R.id.debugBtnConsumeAllIap;
      MikaButton debugBtnConsumeAllIap = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnConsumeAllIap == null) {
        break missingId;
      }

      id = R.id.debugIapRecyclerView;
      RecyclerView debugIapRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (debugIapRecyclerView == null) {
        break missingId;
      }

      // Requires the root element to be a ConstraintLayout; otherwise the cast throws.
      return new FragmentDebugIapBinding((ConstraintLayout) rootView, debugBtnConsumeAllIap,
          debugIapRecyclerView);
    }
    // The message gives a readable name such as de.cyverix.app:id/debugIapRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
