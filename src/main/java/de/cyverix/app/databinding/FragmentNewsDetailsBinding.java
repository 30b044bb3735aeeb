/*
 * Binds the news detail layout, which carries several content views side by side: an image view, a
 * PDF view, a scroll view, a text view and a web view, plus a toolbar. inflate inflates
 * R.layout.fragment_news_details and passes the root to bind. bind requires every one of these
 * views and throws NullPointerException naming the first id it cannot find. The toolbar comes back
 * as a nested ToolbarDefaultBinding built from the toolbar view.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentNewsDetailsBinding {
  /**
   * Typed as ConstraintLayout because bind casts the supplied root to it, and any other root type
   * fails there.
   */
  private final ConstraintLayout rootView;

  public final ImageView newsDetailImageView;

  public final PDFView newsDetailPdfView;

  public final ScrollView newsDetailScrollView;

  public final MikaTextView newsDetailTextView;

  public final WebView newsDetailWebView;

  /**
   * Holds a nested binding for the toolbar view rather than the view itself.
   */
  public final ToolbarDefaultBinding toolbar;

  private FragmentNewsDetailsBinding(ConstraintLayout rootView,
      ImageView newsDetailImageView, PDFView newsDetailPdfView,
      ScrollView newsDetailScrollView, MikaTextView newsDetailTextView,
      WebView newsDetailWebView, ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.newsDetailImageView = newsDetailImageView;
    this.newsDetailPdfView = newsDetailPdfView;
    this.newsDetailScrollView = newsDetailScrollView;
    this.newsDetailTextView = newsDetailTextView;
    this.newsDetailWebView = newsDetailWebView;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent and nothing is attached.
   */
  public static FragmentNewsDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNewsDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewsDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.newsDetailImageView;
      ImageView newsDetailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsDetailImageView == null) {
        break missingId;
      }

      id = R.id.newsDetailPdfView;
      PDFView newsDetailPdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (newsDetailPdfView == null) {
        break missingId;
      }

      id = R.id.newsDetailScrollView;
      ScrollView newsDetailScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (newsDetailScrollView == null) {
        break missingId;
      }

      id = R.id.newsDetailTextView;
      MikaTextView newsDetailTextView = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (newsDetailTextView == null) {
        break missingId;
      }

      id = R.id.newsDetailWebView;
      WebView newsDetailWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (newsDetailWebView == null) {
        break missingId;
      }

      // The toolbar is the last required view. After its null check it is wrapped with
      // ToolbarDefaultBinding.bind before the binding is built.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new FragmentNewsDetailsBinding((ConstraintLayout) rootView, newsDetailImageView,
          newsDetailPdfView, newsDetailScrollView, newsDetailTextView, newsDetailWebView,
          binding_toolbar);
    }
    // Example: if newsDetailWebView is absent, the four earlier checks pass, id stays
    // R.id.newsDetailWebView, and the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
