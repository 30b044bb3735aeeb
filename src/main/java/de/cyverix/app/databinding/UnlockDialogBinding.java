/*
 * Holds references to the unlock dialog's views: a MaterialCardView root, buy and FAQ MikaButtons,
 * title, content, package name and price MikaTextViews, and an inner ConstraintLayout. The static
 * inflate methods create the layout and hand its root to bind(), which looks up each child id in
 * order and throws naming the first one absent. The card field and the root are the same view,
 * taken from the root rather than searched for.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class UnlockDialogBinding {
  /**
   * Also exposed as unlockViewCard; both refer to the view passed to bind().
   */
  private final MaterialCardView rootView;

  public final MikaButton unlockViewButtonBuy;

  public final MikaButton unlockViewButtonFAQ;

  public final MaterialCardView unlockViewCard;

  public final MikaTextView unlockViewContent;

  public final ConstraintLayout unlockViewInner;

  public final MikaTextView unlockViewPackageName;

  public final MikaTextView unlockViewPrice;

  public final MikaTextView unlockViewTitle;

  private UnlockDialogBinding(MaterialCardView rootView,
      MikaButton unlockViewButtonBuy, MikaButton unlockViewButtonFAQ,
      MaterialCardView unlockViewCard, MikaTextView unlockViewContent,
      ConstraintLayout unlockViewInner, MikaTextView unlockViewPackageName,
      MikaTextView unlockViewPrice, MikaTextView unlockViewTitle) {
    this.rootView = rootView;
    this.unlockViewButtonBuy = unlockViewButtonBuy;
    this.unlockViewButtonFAQ = unlockViewButtonFAQ;
    this.unlockViewCard = unlockViewCard;
    this.unlockViewContent = unlockViewContent;
    this.unlockViewInner = unlockViewInner;
    this.unlockViewPackageName = unlockViewPackageName;
    this.unlockViewPrice = unlockViewPrice;
    this.unlockViewTitle = unlockViewTitle;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static UnlockDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only shapes layout params, then adds the card to parent
   * when attachToParent is true. A null parent in that case throws at addView.
   */
  public static UnlockDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unlock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order buy, FAQ, content, inner, package name, price, title. If several views
   * are absent, the message names the earliest in that order.
   */
  public static UnlockDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.unlockViewButtonBuy;
      MikaButton unlockViewButtonBuy = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (unlockViewButtonBuy == null) {
        break missingId;
      }

      id = R.id.unlockViewButtonFAQ;
      MikaButton unlockViewButtonFAQ = (MikaButton) ViewBindings.findChildViewById(rootView, id);
      if (unlockViewButtonFAQ == null) {
        break missingId;
      }

      // No lookup and no change to id here: the card is the root itself, cast directly, so a root
      // that is not a MaterialCardView fails with ClassCastException rather than the missing-view
      // message.
      MaterialCardView unlockViewCard = (MaterialCardView) rootView;

      id = R.id.unlockViewContent;
      MikaTextView unlockViewContent = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockViewContent == null) {
        break missingId;
      }

      id = R.id.unlockViewInner;
      ConstraintLayout unlockViewInner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlockViewInner == null) {
        break missingId;
      }

      id = R.id.unlockViewPackageName;
      MikaTextView unlockViewPackageName = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockViewPackageName == null) {
        break missingId;
      }

      id = R.id.unlockViewPrice;
      MikaTextView unlockViewPrice = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockViewPrice == null) {
        break missingId;
      }

      id = R.id.unlockViewTitle;
      MikaTextView unlockViewTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockViewTitle == null) {
        break missingId;
      }

      return new UnlockDialogBinding((MaterialCardView) rootView, unlockViewButtonBuy,
          unlockViewButtonFAQ, unlockViewCard, unlockViewContent, unlockViewInner,
          unlockViewPackageName, unlockViewPrice, unlockViewTitle);
    }
    // id still holds the failed lookup's id. For example, a layout lacking the price text reports
    // a name ending in id/unlockViewPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
