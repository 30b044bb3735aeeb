/*
 * Binds the video player layout, whose FrameLayout root is stored both as rootView and as
 * mainView, together with the PlayerView found inside it. Inflation and binding of an existing
 * root both go through bind, which needs only this one lookup.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import de.cyverix.app.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final PlayerView playerView;

  /**
   * Private so that only bind creates instances, after the player view was found.
   */
  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root is returned; if attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a FrameLayout; no lookup is done for the main
    // view.
    FrameLayout mainView = (FrameLayout) rootView;

    int id = R.id.playerView;
    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
    // A missing player view fails at once with a NullPointerException whose message ends in
    // "id/playerView".
    if (playerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityVideoPlayerBinding((FrameLayout) rootView, mainView, playerView);
  }
}
