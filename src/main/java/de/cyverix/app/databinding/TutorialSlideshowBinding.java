/*
 * Binds the tutorial slideshow layout, a ConstraintLayout root holding a ViewPager2 and a
 * TabLayout, so callers can wire pages and tab indicators without their own id lookups.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;

public final class TutorialSlideshowBinding {
  private final ConstraintLayout rootView;

  public final ViewPager2 imageViewPager;

  public final TabLayout tabLayout;

  private TutorialSlideshowBinding(ConstraintLayout rootView,
      ViewPager2 imageViewPager, TabLayout tabLayout) {
    this.rootView = rootView;
    this.imageViewPager = imageViewPager;
    this.tabLayout = tabLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent, so the root's layout params are not taken from any container and nothing
   * is attached.
   */
  public static TutorialSlideshowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TutorialSlideshowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent, when given, supply layout params. The
    // view is added by hand only if requested, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.tutorial_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TutorialSlideshowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewPager;
      ViewPager2 imageViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind() accepts only a ConstraintLayout root;
      // any other type throws ClassCastException.
      return new TutorialSlideshowBinding((ConstraintLayout) rootView, imageViewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
