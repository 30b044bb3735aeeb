/*
 * Binds the list_item_push_meetings row layout to typed fields for an arrow ImageButton, a counter
 * and an event title. inflate builds the tree, and bind checks the three children in that order.
 * bind returns a binding only when all are present and otherwise throws with the resource name of
 * the first absent id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ListItemPushMeetingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton pushMeetingsArrow;

  @NonNull
  public final MikaTextView pushMeetingsCounter;

  @NonNull
  public final MikaTextView pushMeetingsEventTitle;

  private ListItemPushMeetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton pushMeetingsArrow, @NonNull MikaTextView pushMeetingsCounter,
      @NonNull MikaTextView pushMeetingsEventTitle) {
    this.rootView = rootView;
    this.pushMeetingsArrow = pushMeetingsArrow;
    this.pushMeetingsCounter = pushMeetingsCounter;
    this.pushMeetingsEventTitle = pushMeetingsEventTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPushMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPushMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_push_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPushMeetingsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.push_meetings_arrow;
      // The arrow is cast to ImageButton, so a view of another class under this id throws
      // ClassCastException instead of the named error.
      ImageButton pushMeetingsArrow = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pushMeetingsArrow == null) {
        break missingId;
      }

      id = R.id.push_meetings_counter;
      MikaTextView pushMeetingsCounter = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushMeetingsCounter == null) {
        break missingId;
      }

      id = R.id.push_meetings_event_title;
      MikaTextView pushMeetingsEventTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushMeetingsEventTitle == null) {
        break missingId;
      }

      // The three children are already known to be non-null here; only the cast of the root to
      // ConstraintLayout can still fail.
      return new ListItemPushMeetingsBinding((ConstraintLayout) rootView, pushMeetingsArrow,
          pushMeetingsCounter, pushMeetingsEventTitle);
    }
    // id identifies the failed lookup, for example push_meetings_counter when the arrow was found
    // but the counter was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
