/*
 * Binds a layout whose root is an EnvironmentSwitchDialog view holding a radio group with three
 * radio buttons. bind casts the root first, then finds the group and each button by id in turn.
 * The root is stored twice, once as the private root and once as envDialog. A missing child raises
 * a NullPointerException that names its id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaRadioButton;
import de.cyverix.app.settings.EnvironmentSwitchDialog;

public final class EnvironmentDialogBinding implements ViewBinding {
  @NonNull
  private final EnvironmentSwitchDialog rootView;

  /**
   * Holds the same object as rootView and is public, so callers can reach the root under its
   * layout name as well as through getRoot.
   */
  @NonNull
  public final EnvironmentSwitchDialog envDialog;

  @NonNull
  public final RadioGroup radioBtnGrp;

  @NonNull
  public final MikaRadioButton radioBtnProd;

  @NonNull
  public final MikaRadioButton radioBtnStage;

  @NonNull
  public final MikaRadioButton radioBtnTest;

  private EnvironmentDialogBinding(@NonNull EnvironmentSwitchDialog rootView,
      @NonNull EnvironmentSwitchDialog envDialog, @NonNull RadioGroup radioBtnGrp,
      @NonNull MikaRadioButton radioBtnProd, @NonNull MikaRadioButton radioBtnStage,
      @NonNull MikaRadioButton radioBtnTest) {
    this.rootView = rootView;
    this.envDialog = envDialog;
    this.radioBtnGrp = radioBtnGrp;
    this.radioBtnProd = radioBtnProd;
    this.radioBtnStage = radioBtnStage;
    this.radioBtnTest = radioBtnTest;
  }

  @Override
  @NonNull
  public EnvironmentSwitchDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.environment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes before any id is recorded, so a root of another type fails here with a
      // ClassCastException and never reaches the missing-id path. No break can occur before the
      // first id assignment below, which keeps id assigned wherever the error path reads it.
      EnvironmentSwitchDialog envDialog = (EnvironmentSwitchDialog) rootView;

      // The group and all three buttons are searched for from the root, not from inside the group,
      // so the lookups do not require the buttons to be direct children of radioBtnGrp.
      id = R.id.radio_btn_grp;
      RadioGroup radioBtnGrp = ViewBindings.findChildViewById(rootView, R.id.radio_btn_grp);
      if (radioBtnGrp == null) {
        break missingId;
      }

      id = R.id.radio_btn_prod;
      MikaRadioButton radioBtnProd = ViewBindings.findChildViewById(rootView, R.id.radio_btn_prod);
      if (radioBtnProd == null) {
        break missingId;
      }

      id = R.id.radio_btn_stage;
      MikaRadioButton radioBtnStage = ViewBindings.findChildViewById(rootView, R.id.radio_btn_stage);
      if (radioBtnStage == null) {
        break missingId;
      }

      id = R.id.radio_btn_test;
      MikaRadioButton radioBtnTest = ViewBindings.findChildViewById(rootView, R.id.radio_btn_test);
      if (radioBtnTest == null) {
        break missingId;
      }

      return new EnvironmentDialogBinding((EnvironmentSwitchDialog) rootView, envDialog, radioBtnGrp,
          radioBtnProd, radioBtnStage, radioBtnTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
