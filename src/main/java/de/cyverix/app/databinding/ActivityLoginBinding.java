/*
 * Binds the login layout: inflate builds R.layout.activity_login and hands its root to bind. bind
 * requires the root to be a DrawerLayout and finds eight named children in the order they are
 * declared before calling the private constructor. The first child not found ends the lookup with
 * a NullPointerException naming its resource, so an instance exists only with every field set.
 * getRoot returns the same DrawerLayout that drawerLayout holds.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivityLoginBinding {
  /**
   * Kept private; the same DrawerLayout is public as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MikaButton loginButton;

  @NonNull
  public final MikaTextView loginDescription;

  @NonNull
  public final MikaTextView loginDescriptionLink;

  @NonNull
  public final MikaEditText loginLastName;

  @NonNull
  public final MikaEditText loginRegistrationId;

  @NonNull
  public final ScrollView mainLogin;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final FrameLayout progressBarHolder;

  /**
   * Only bind calls this, after all eight lookups have succeeded.
   */
  private ActivityLoginBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull MikaButton loginButton, @NonNull MikaTextView loginDescription,
      @NonNull MikaTextView loginDescriptionLink, @NonNull MikaEditText loginLastName,
      @NonNull MikaEditText loginRegistrationId, @NonNull ScrollView mainLogin,
      @NonNull CoordinatorLayout mainScreen, @NonNull FrameLayout progressBarHolder) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.loginButton = loginButton;
    this.loginDescription = loginDescription;
    this.loginDescriptionLink = loginDescriptionLink;
    this.loginLastName = loginLastName;
    this.loginRegistrationId = loginRegistrationId;
    this.mainLogin = mainLogin;
    this.mainScreen = mainScreen;
    this.progressBarHolder = progressBarHolder;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated on its own with no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout root; the optional
    // addView then attaches it. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names it.
    int id;
    // A failed lookup breaks out of this block to the throw, and id still holds the failing value.
    missingId: {
      // Throws ClassCastException if the inflated root is any other type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.login_button;
      // A view found under this id but of another class fails the cast with a ClassCastException
      // rather than the missing-view message.
      MikaButton loginButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_description;
      MikaTextView loginDescription = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.login_description_link;
      MikaTextView loginDescriptionLink = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginDescriptionLink == null) {
        break missingId;
      }

      id = R.id.login_last_name;
      MikaEditText loginLastName = (MikaEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginLastName == null) {
        break missingId;
      }

      id = R.id.login_registration_id;
      MikaEditText loginRegistrationId = (MikaEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginRegistrationId == null) {
        break missingId;
      }

      id = R.id.main_login;
      ScrollView mainLogin = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainLogin == null) {
        break missingId;
      }

      id = R.id.main_screen;
      CoordinatorLayout mainScreen = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.progress_bar_holder;
      FrameLayout progressBarHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      return new ActivityLoginBinding((DrawerLayout) rootView, drawerLayout, loginButton,
          loginDescription, loginDescriptionLink, loginLastName, loginRegistrationId, mainLogin,
          mainScreen, progressBarHolder);
    }
    // Reached only through a break. For example, if the button and both description views were
    // found but login_last_name was not, id is R.id.login_last_name. getResourceName turns it into
    // a package:id/login_last_name name for the message, and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
