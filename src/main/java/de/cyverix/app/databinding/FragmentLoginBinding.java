/*
 * Holds typed references to the views of the login layout so callers read fields instead of
 * looking ids up. Instances come only from bind, called directly on an inflated tree or through
 * inflate, which inflates R.layout.fragment_login first. bind either returns a binding whose
 * fields are all non-null or throws NullPointerException naming the first missing id. The toolbar
 * is kept as a nested ToolbarDefaultBinding rather than as a plain view.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentLoginBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final MikaButton loginButton;

  public final MikaTextView loginDescription;

  public final MikaTextView loginDescriptionLink;

  public final MikaEditText loginInput1;

  public final MikaEditText loginInput2;

  public final FrameLayout progressBarHolder;

  public final ToolbarDefaultBinding toolbar;

  public final View toolbarBottomLine;

  private FragmentLoginBinding(ConstraintLayout rootView, MikaButton loginButton,
      MikaTextView loginDescription, MikaTextView loginDescriptionLink,
      MikaEditText loginInput1, MikaEditText loginInput2,
      FrameLayout progressBarHolder, ToolbarDefaultBinding toolbar,
      View toolbarBottomLine) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginDescription = loginDescription;
    this.loginDescriptionLink = loginDescriptionLink;
    this.loginInput1 = loginInput1;
    this.loginInput2 = loginInput2;
    this.progressBarHolder = progressBarHolder;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the parent can still supply layout params for the root, then
   * attaches by hand. The parent must be non-null when attachToParent is true, since addView is
   * called on it.
   */
  public static FragmentLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoginBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the absent view.
    // Example: if loginInput2 is missing, the four earlier checks pass, id holds R.id.loginInput2
    // and the error names it.
    missingId: {
      id = R.id.loginButton;
      MikaButton loginButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginDescription;
      MikaTextView loginDescription = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.loginDescriptionLink;
      MikaTextView loginDescriptionLink = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginDescriptionLink == null) {
        break missingId;
      }

      id = R.id.loginInput1;
      MikaEditText loginInput1 = (MikaEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginInput1 == null) {
        break missingId;
      }

      id = R.id.loginInput2;
      MikaEditText loginInput2 = (MikaEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginInput2 == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped right after its null check, so the nested bind runs before
      // toolbarBottomLine is looked up.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.toolbarBottomLine;
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, loginButton, loginDescription,
          loginDescriptionLink, loginInput1, loginInput2, progressBarHolder, binding_toolbar,
          toolbarBottomLine);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
