/*
 * Inflates and binds info_section_default, a LinearLayout with a divider, a header and a content
 * text. inflate inflates the layout and hands its root to bind. bind makes three lookups in order
 * and returns a holder of final references, or throws NullPointerException naming the first
 * missing id.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class InfoSectionDefaultBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View with no cast, so any view class under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MikaTextView infoSectionContent;

  @NonNull
  public final MikaTextView infoSectionHeader;

  /**
   * Private; instances come only from bind, after all three lookups succeeded.
   */
  private InfoSectionDefaultBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull MikaTextView infoSectionContent, @NonNull MikaTextView infoSectionHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionContent = infoSectionContent;
    this.infoSectionHeader = infoSectionHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching follows as a separate step.
    View root = inflater.inflate(R.layout.info_section_default, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionDefaultBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup. For example, if infoSectionContent is missing, id holds
      // R.id.infoSectionContent when the block breaks, even though divider was found.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionContent;
      MikaTextView infoSectionContent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSectionContent == null) {
        break missingId;
      }

      id = R.id.infoSectionHeader;
      MikaTextView infoSectionHeader = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSectionHeader == null) {
        break missingId;
      }

      return new InfoSectionDefaultBinding((LinearLayout) rootView, divider, infoSectionContent,
          infoSectionHeader);
    }
    // Reached only through a break; the message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
