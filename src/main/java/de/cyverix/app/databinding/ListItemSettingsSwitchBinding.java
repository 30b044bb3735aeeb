/*
 * Binds the list_item_settings_switch row layout to typed fields for a SwitchMaterial with its
 * title and subtitle. inflate builds the tree and passes its root to bind. bind looks up the
 * subtitle, switch and title in that order and either returns a complete binding or throws naming
 * the first absent view.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ListItemSettingsSwitchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MikaTextView listItemSubtitle;

  @NonNull
  public final SwitchMaterial listItemSwitch;

  @NonNull
  public final MikaTextView listItemTitle;

  private ListItemSettingsSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MikaTextView listItemSubtitle, @NonNull SwitchMaterial listItemSwitch,
      @NonNull MikaTextView listItemTitle) {
    this.rootView = rootView;
    this.listItemSubtitle = listItemSubtitle;
    this.listItemSwitch = listItemSwitch;
    this.listItemTitle = listItemTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens in addView below and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsSwitchBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listItemSubtitle;
      MikaTextView listItemSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemSubtitle == null) {
        break missingId;
      }

      id = R.id.listItemSwitch;
      // A view under this id that is not a SwitchMaterial fails the cast with ClassCastException,
      // not the named error.
      SwitchMaterial listItemSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (listItemSwitch == null) {
        break missingId;
      }

      id = R.id.listItemTitle;
      MikaTextView listItemTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so each field is non-null. The root is cast to ConstraintLayout,
      // which throws if the layout root has another type.
      return new ListItemSettingsSwitchBinding((ConstraintLayout) rootView, listItemSubtitle,
          listItemSwitch, listItemTitle);
    }
    // The message names whichever of listItemSubtitle, listItemSwitch or listItemTitle was checked
    // last, which is the one that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
