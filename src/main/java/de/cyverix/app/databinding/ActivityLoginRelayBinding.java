/*
 * Holds the views of the login relay layout under a DrawerLayout root. inflate builds
 * R.layout.activity_login_relay and passes the root to bind. bind finds six children by id one
 * after another and builds the binding only if none is missing. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing child.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivityLoginRelayBinding {
  /**
   * Private root, the same object that drawerLayout exposes publicly.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MikaButton loginRelayApplyButton;

  @NonNull
  public final MikaTextView loginRelayHelpLink;

  @NonNull
  public final MikaTextView loginRelayIntroductionText;

  @NonNull
  public final LinearLayout loginRelayUserList;

  @NonNull
  public final LinearLayout mainLoginRelay;

  @NonNull
  public final CoordinatorLayout mainScreen;

  /**
   * Only bind constructs this, with every argument already checked non-null.
   */
  private ActivityLoginRelayBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull MikaButton loginRelayApplyButton,
      @NonNull MikaTextView loginRelayHelpLink, @NonNull MikaTextView loginRelayIntroductionText,
      @NonNull LinearLayout loginRelayUserList, @NonNull LinearLayout mainLoginRelay,
      @NonNull CoordinatorLayout mainScreen) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.loginRelayApplyButton = loginRelayApplyButton;
    this.loginRelayHelpLink = loginRelayHelpLink;
    this.loginRelayIntroductionText = loginRelayIntroductionText;
    this.loginRelayUserList = loginRelayUserList;
    this.mainLoginRelay = mainLoginRelay;
    this.mainScreen = mainScreen;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginRelayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the returned view the layout root. If attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_login_relay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginRelayBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names it.
    int id;
    // Any failed lookup breaks to the code after this block with id set to the child that was
    // missing.
    missingId: {
      // A root that is not a DrawerLayout fails here with ClassCastException before any child is
      // looked up.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.login_relay_apply_button;
      MikaButton loginRelayApplyButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (loginRelayApplyButton == null) {
        break missingId;
      }

      // The resource ids use mixed forms, such as R.id.loginRelayHelpLink next to
      // R.id.login_relay_introductionText. Each constant must match the id in the layout exactly,
      // so renaming one in the layout means changing it here too.
      id = R.id.loginRelayHelpLink;
      MikaTextView loginRelayHelpLink = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginRelayHelpLink == null) {
        break missingId;
      }

      id = R.id.login_relay_introductionText;
      MikaTextView loginRelayIntroductionText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginRelayIntroductionText == null) {
        break missingId;
      }

      id = R.id.login_relay_user_list;
      LinearLayout loginRelayUserList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginRelayUserList == null) {
        break missingId;
      }

      id = R.id.mainLoginRelay;
      LinearLayout mainLoginRelay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLoginRelay == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      return new ActivityLoginRelayBinding((DrawerLayout) rootView, drawerLayout,
          loginRelayApplyButton, loginRelayHelpLink, loginRelayIntroductionText, loginRelayUserList,
          mainLoginRelay, mainScreen);
    }
    // If the first four children exist but mainLoginRelay does not, id is R.id.mainLoginRelay and
    // the message ends in id/mainLoginRelay; mainScreen is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
