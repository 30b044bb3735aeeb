/*
 * Binds the meeting list screen to typed view fields. inflate creates the view tree and gives it
 * to bind. bind treats the root itself as the drawer. It then checks five descendants in a fixed
 * order. The binding is created only when all five are found; otherwise the first absent id is
 * reported through a NullPointerException carrying its resource name.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class ActivityMeetingListBinding implements ViewBinding {
  /**
   * The same object as drawerLayout, held separately to satisfy getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainView;

  @NonNull
  public final FrameLayout meetingFrameLayout;

  @NonNull
  public final RecyclerView meetingList;

  @NonNull
  public final SearchView meetingSearchBox;

  @NonNull
  public final ProgressBar meetingsLoadIndicator;

  /**
   * Private so that every instance has passed the checks in bind.
   */
  private ActivityMeetingListBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainView,
      @NonNull FrameLayout meetingFrameLayout, @NonNull RecyclerView meetingList,
      @NonNull SearchView meetingSearchBox, @NonNull ProgressBar meetingsLoadIndicator) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainView = mainView;
    this.meetingFrameLayout = meetingFrameLayout;
    this.meetingList = meetingList;
    this.meetingSearchBox = meetingSearchBox;
    this.meetingsLoadIndicator = meetingsLoadIndicator;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree; no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root proper layout params; attaching is done explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.activity_meeting_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // The first step needs no id; a root that is not a DrawerLayout throws ClassCastException
      // before any lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_view;
      // findChildViewById looks only below the root, so the root can never satisfy this id.
      CoordinatorLayout mainView = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.meeting_frame_layout;
      FrameLayout meetingFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (meetingFrameLayout == null) {
        break missingId;
      }

      id = R.id.meeting_list;
      // A view with this id of another class fails the cast instead of reaching the missing-id
      // message.
      RecyclerView meetingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (meetingList == null) {
        break missingId;
      }

      id = R.id.meeting_search_box;
      SearchView meetingSearchBox = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (meetingSearchBox == null) {
        break missingId;
      }

      id = R.id.meetings_load_indicator;
      // The last check; once it passes, every field is non-null as the annotations promise.
      ProgressBar meetingsLoadIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (meetingsLoadIndicator == null) {
        break missingId;
      }

      // rootView is passed twice in effect, as the root and again as drawerLayout.
      return new ActivityMeetingListBinding((DrawerLayout) rootView, drawerLayout, mainView,
          meetingFrameLayout, meetingList, meetingSearchBox, meetingsLoadIndicator);
    }
    // Reached only through a break, so id names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
