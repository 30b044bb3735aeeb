/*
 * Turns the news detail layout into a typed holder of its root drawer and five child views.
 * inflate builds the view tree from the layout resource and passes it to bind. bind finds each
 * child by id in a fixed order and throws on the first one that is absent. Callers reach the views
 * through the public fields, and getRoot gives the drawer to set as content or to add to a parent.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivityNewsDetailsBinding implements ViewBinding {
  /**
   * Holds the same DrawerLayout object as drawerLayout, and getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final ImageView newsDetailImageView;

  @NonNull
  public final PDFView newsDetailPdfView;

  @NonNull
  public final MikaTextView newsDetailTextView;

  @NonNull
  public final WebView newsDetailWebView;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is null.
   */
  private ActivityNewsDetailsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainScreen,
      @NonNull ImageView newsDetailImageView, @NonNull PDFView newsDetailPdfView,
      @NonNull MikaTextView newsDetailTextView, @NonNull WebView newsDetailWebView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.newsDetailImageView = newsDetailImageView;
    this.newsDetailPdfView = newsDetailPdfView;
    this.newsDetailTextView = newsDetailTextView;
    this.newsDetailWebView = newsDetailWebView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. Attaching is done below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // A root of another type fails this cast with ClassCastException, not with the missing-view
      // error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      // Lookups search below the root and each one is checked before the next. So a layout lacking
      // both the image view and the web view reports only newsDetailImageView.
      CoordinatorLayout mainScreen = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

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

      return new ActivityNewsDetailsBinding((DrawerLayout) rootView, drawerLayout, mainScreen,
          newsDetailImageView, newsDetailPdfView, newsDetailTextView, newsDetailWebView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
