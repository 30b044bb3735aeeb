/*
 * Binds the list_item_news row layout to typed fields: a divider, two images, three text views, an
 * inner ConstraintLayout, and the root. The root is exposed both by getRoot and as rowMainView.
 * inflate builds the view tree and defers to bind, which looks up each child by id in a fixed
 * order. bind throws with the resource name of the first absent id, so a binding exists only when
 * all seven children were found.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ListItemNewsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View newsItemDivider;

  @NonNull
  public final ImageView newsItemImage;

  @NonNull
  public final ImageView newsItemOpenDetailsImage;

  @NonNull
  public final MikaTextView newsItemPubDate;

  @NonNull
  public final ConstraintLayout newsItemRowSubView;

  @NonNull
  public final MikaTextView newsItemShortContent;

  @NonNull
  public final MikaTextView newsItemTitle;

  @NonNull
  public final ConstraintLayout rowMainView;

  private ListItemNewsBinding(@NonNull ConstraintLayout rootView, @NonNull View newsItemDivider,
      @NonNull ImageView newsItemImage, @NonNull ImageView newsItemOpenDetailsImage,
      @NonNull MikaTextView newsItemPubDate, @NonNull ConstraintLayout newsItemRowSubView,
      @NonNull MikaTextView newsItemShortContent, @NonNull MikaTextView newsItemTitle,
      @NonNull ConstraintLayout rowMainView) {
    this.rootView = rootView;
    this.newsItemDivider = newsItemDivider;
    this.newsItemImage = newsItemImage;
    this.newsItemOpenDetailsImage = newsItemOpenDetailsImage;
    this.newsItemPubDate = newsItemPubDate;
    this.newsItemRowSubView = newsItemRowSubView;
    this.newsItemShortContent = newsItemShortContent;
    this.newsItemTitle = newsItemTitle;
    this.rowMainView = rowMainView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.list_item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.newsItemDivider;
      // No cast is applied, so any view class under this id is accepted and only its absence
      // fails.
      View newsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (newsItemDivider == null) {
        break missingId;
      }

      id = R.id.newsItemImage;
      ImageView newsItemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemImage == null) {
        break missingId;
      }

      id = R.id.newsItemOpenDetailsImage;
      ImageView newsItemOpenDetailsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemOpenDetailsImage == null) {
        break missingId;
      }

      id = R.id.newsItemPubDate;
      MikaTextView newsItemPubDate = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemPubDate == null) {
        break missingId;
      }

      id = R.id.newsItemRowSubView;
      ConstraintLayout newsItemRowSubView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsItemRowSubView == null) {
        break missingId;
      }

      id = R.id.newsItemShortContent;
      MikaTextView newsItemShortContent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemShortContent == null) {
        break missingId;
      }

      id = R.id.newsItemTitle;
      MikaTextView newsItemTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemTitle == null) {
        break missingId;
      }

      // rowMainView is the root view itself rather than a looked-up child, so it and getRoot
      // return the same object.
      ConstraintLayout rowMainView = (ConstraintLayout) rootView;

      return new ListItemNewsBinding((ConstraintLayout) rootView, newsItemDivider, newsItemImage,
          newsItemOpenDetailsImage, newsItemPubDate, newsItemRowSubView, newsItemShortContent,
          newsItemTitle, rowMainView);
    }
    // Reached only after a break, with id left at the failed lookup. For example, a layout without
    // newsItemPubDate passes the divider and both images, then stops with that id's name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
