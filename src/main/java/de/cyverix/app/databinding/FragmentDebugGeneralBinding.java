/*
 * Binds the general debug layout, whose root is a LinearLayout, to typed fields: nine buttons, one
 * GridLayout and one text view. inflate builds the tree from the layout resource and hands it to
 * bind; bind can also wrap a tree inflated elsewhere. bind looks up each id in field order and
 * stops at the first one it cannot find. It then throws an exception naming that id, so a
 * half-filled binding is never returned.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentDebugGeneralBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout, and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MikaButton debugBtnClearCache;

  @NonNull
  public final MikaButton debugBtnClrDb;

  @NonNull
  public final MikaButton debugBtnClrLogcat;

  @NonNull
  public final MikaButton debugBtnCrash;

  @NonNull
  public final MikaButton debugBtnDisable;

  @NonNull
  public final MikaButton debugBtnEditEnv;

  @NonNull
  public final MikaButton debugBtnLogData;

  @NonNull
  public final MikaButton debugBtnRefreshLogcat;

  @NonNull
  public final MikaButton debugBtnToggleEnv;

  @NonNull
  public final GridLayout debugGeneralGrid;

  @NonNull
  public final MikaTextView debugLogcat;

  /**
   * Only bind calls this, and only with non-null views, which matches the NonNull markings on
   * every field.
   */
  private FragmentDebugGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull MikaButton debugBtnClearCache, @NonNull MikaButton debugBtnClrDb,
      @NonNull MikaButton debugBtnClrLogcat, @NonNull MikaButton debugBtnCrash,
      @NonNull MikaButton debugBtnDisable, @NonNull MikaButton debugBtnEditEnv,
      @NonNull MikaButton debugBtnLogData, @NonNull MikaButton debugBtnRefreshLogcat,
      @NonNull MikaButton debugBtnToggleEnv, @NonNull GridLayout debugGeneralGrid,
      @NonNull MikaTextView debugLogcat) {
    this.rootView = rootView;
    this.debugBtnClearCache = debugBtnClearCache;
    this.debugBtnClrDb = debugBtnClrDb;
    this.debugBtnClrLogcat = debugBtnClrLogcat;
    this.debugBtnCrash = debugBtnCrash;
    this.debugBtnDisable = debugBtnDisable;
    this.debugBtnEditEnv = debugBtnEditEnv;
    this.debugBtnLogData = debugBtnLogData;
    this.debugBtnRefreshLogcat = debugBtnRefreshLogcat;
    this.debugBtnToggleEnv = debugBtnToggleEnv;
    this.debugGeneralGrid = debugGeneralGrid;
    this.debugLogcat = debugLogcat;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach; layout params from the root's XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, which bind needs; the parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.fragment_debug_general, parent, false);
    // A true flag with a null parent fails at addView, so callers pair attachToParent true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugGeneralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Suppose debug_btn_crash and debug_logcat are both absent. The first three button lookups
    // succeed, then id is set to debug_btn_crash and its lookup returns null. The block is left at
    // that point and the message names debug_btn_crash; debug_logcat is never checked.
    missingId: {
      // Each snake_case id maps to a camelCase field, debug_btn_clear_cache to debugBtnClearCache.
      id = R.id.debug_btn_clear_cache;
      MikaButton debugBtnClearCache = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnClearCache == null) {
        break missingId;
      }

      id = R.id.debug_btn_clr_db;
      MikaButton debugBtnClrDb = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnClrDb == null) {
        break missingId;
      }

      id = R.id.debug_btn_clr_logcat;
      MikaButton debugBtnClrLogcat = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnClrLogcat == null) {
        break missingId;
      }

      id = R.id.debug_btn_crash;
      MikaButton debugBtnCrash = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnCrash == null) {
        break missingId;
      }

      id = R.id.debug_btn_disable;
      MikaButton debugBtnDisable = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnDisable == null) {
        break missingId;
      }

      id = R.id.debug_btn_edit_env;
      MikaButton debugBtnEditEnv = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnEditEnv == null) {
        break missingId;
      }

      id = R.id.debug_btn_log_data;
      MikaButton debugBtnLogData = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnLogData == null) {
        break missingId;
      }

      id = R.id.debug_btn_refresh_logcat;
      MikaButton debugBtnRefreshLogcat = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnRefreshLogcat == null) {
        break missingId;
      }

      id = R.id.debug_btn_toggle_env;
      MikaButton debugBtnToggleEnv = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (debugBtnToggleEnv == null) {
        break missingId;
      }

      id = R.id.debug_general_grid;
      GridLayout debugGeneralGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugGeneralGrid == null) {
        break missingId;
      }

      id = R.id.debug_logcat;
      MikaTextView debugLogcat = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (debugLogcat == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the layout's root element to be a LinearLayout.
      return new FragmentDebugGeneralBinding((LinearLayout) rootView, debugBtnClearCache,
          debugBtnClrDb, debugBtnClrLogcat, debugBtnCrash, debugBtnDisable, debugBtnEditEnv,
          debugBtnLogData, debugBtnRefreshLogcat, debugBtnToggleEnv, debugGeneralGrid, debugLogcat);
    }
    // getResourceName yields a name like de.cyverix.app:id/debug_logcat for the message; an id
    // unknown to the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
