/*
 * Binds the list_item_radio_button row layout to typed fields for a RadioButton with its title and
 * subtitle text views. inflate builds the tree and hands the root to bind. bind looks up
 * radioButton, radioButtonSubtitle and radioButtonTitle in that order and throws naming the first
 * one absent.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ListItemRadioButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final MikaTextView radioButtonSubtitle;

  @NonNull
  public final MikaTextView radioButtonTitle;

  private ListItemRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioButton, @NonNull MikaTextView radioButtonSubtitle,
      @NonNull MikaTextView radioButtonTitle) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.radioButtonSubtitle = radioButtonSubtitle;
    this.radioButtonTitle = radioButtonTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row whose root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the explicit addView below is the only attach step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRadioButtonBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButtonSubtitle;
      MikaTextView radioButtonSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSubtitle == null) {
        break missingId;
      }

      id = R.id.radioButtonTitle;
      MikaTextView radioButtonTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view; the root must be a ConstraintLayout
      // or the cast throws.
      return new ListItemRadioButtonBinding((ConstraintLayout) rootView, radioButton,
          radioButtonSubtitle, radioButtonTitle);
    }
    // For a layout missing only radioButtonTitle, both earlier lookups succeed and id ends as
    // R.id.radioButtonTitle, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
