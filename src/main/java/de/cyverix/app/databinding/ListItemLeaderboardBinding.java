/*
 * Gives typed access to the six child views of the list_item_leaderboard row layout, so callers
 * fill in a row through fields instead of repeated id lookups. The inflate overloads build the
 * view tree from the layout and pass its root to bind. bind looks up each required child by id and
 * casts it to its declared class. It then either returns a fully populated binding or throws
 * naming the first child it could not find.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * Instances come only from bind, since the constructor is private, so every field holds a non-null
 * view once an instance exists.
 */
public final class ListItemLeaderboardBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat listItemLeaderboardCenter;

  @NonNull
  public final MikaTextView listItemLeaderboardName;

  @NonNull
  public final MikaTextView listItemLeaderboardSplitDiff;

  @NonNull
  public final MikaTextView listItemLeaderboardSplitTime;

  @NonNull
  public final InitialsButton listItemLeaderboardimgLeft;

  @NonNull
  public final ImageView listItemLeaderboardimgRight;

  private ListItemLeaderboardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat listItemLeaderboardCenter,
      @NonNull MikaTextView listItemLeaderboardName,
      @NonNull MikaTextView listItemLeaderboardSplitDiff,
      @NonNull MikaTextView listItemLeaderboardSplitTime,
      @NonNull InitialsButton listItemLeaderboardimgLeft,
      @NonNull ImageView listItemLeaderboardimgRight) {
    this.rootView = rootView;
    this.listItemLeaderboardCenter = listItemLeaderboardCenter;
    this.listItemLeaderboardName = listItemLeaderboardName;
    this.listItemLeaderboardSplitDiff = listItemLeaderboardSplitDiff;
    this.listItemLeaderboardSplitTime = listItemLeaderboardSplitTime;
    this.listItemLeaderboardimgLeft = listItemLeaderboardimgLeft;
    this.listItemLeaderboardimgRight = listItemLeaderboardimgRight;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout parameters. Attaching is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLeaderboardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_item_leaderboard_center;
      // A view found under this id but of another class fails the cast with a ClassCastException
      // rather than the named error at the end.
      LinearLayoutCompat listItemLeaderboardCenter = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (listItemLeaderboardCenter == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboard_name;
      MikaTextView listItemLeaderboardName = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemLeaderboardName == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboard_split_diff;
      MikaTextView listItemLeaderboardSplitDiff = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemLeaderboardSplitDiff == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboard_split_time;
      MikaTextView listItemLeaderboardSplitTime = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemLeaderboardSplitTime == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboardimg_left;
      InitialsButton listItemLeaderboardimgLeft = (InitialsButton) ViewBindings.findChildViewById(rootView, id);
      if (listItemLeaderboardimgLeft == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboardimg_right;
      ImageView listItemLeaderboardimgRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listItemLeaderboardimgRight == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayoutCompat, so binding a view tree whose root has
      // another type fails here even after every child was found.
      return new ListItemLeaderboardBinding((LinearLayoutCompat) rootView,
          listItemLeaderboardCenter, listItemLeaderboardName, listItemLeaderboardSplitDiff,
          listItemLeaderboardSplitTime, listItemLeaderboardimgLeft, listItemLeaderboardimgRight);
    }
    // Only reached by a break, so id holds the first id in lookup order that had no view.
    // getResourceName turns it into a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
