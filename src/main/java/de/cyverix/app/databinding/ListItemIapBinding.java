/*
 * Holds typed references to the views of the list_item_iap layout: a CardView root, a MikaButton
 * and a MikaTextView. Unlike the other children, listItemIapCard is not looked up by id; bind
 * reuses the root for it. The binding therefore needs only two lookups, and getRootView and
 * listItemIapCard refer to one object.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * A view binding for list_item_iap.
 */
public final class ListItemIapBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final MikaButton listItemIapButton;

    /**
     * Holds the same object as rootView, so changes made through either reference affect one view.
     */
    @NonNull
    public final CardView listItemIapCard;

    @NonNull
    public final MikaTextView listItemIapText;

    private ListItemIapBinding(@NonNull CardView rootView,
            @NonNull MikaButton listItemIapButton, @NonNull CardView listItemIapCard,
            @NonNull MikaTextView listItemIapText) {
        this.rootView = rootView;
        this.listItemIapButton = listItemIapButton;
        this.listItemIapCard = listItemIapCard;
        this.listItemIapText = listItemIapText;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public CardView getRootView() {
        return rootView;
    }

    @NonNull
    public static ListItemIapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemIapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null. The root is added after inflation so
        // that the returned view is the card and not parent.
        View root = inflater.inflate(R.layout.list_item_iap, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemIapBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list_item_iap_button;
            MikaButton listItemIapButton = (MikaButton) ViewBindings.findChildViewById(rootView, id);
            if (listItemIapButton == null) {
                break missingId;
            }

            // The root card doubles as the list item card.
            CardView listItemIapCard = (CardView) rootView;

            // The card comes from the root, so only the button and text ids can reach the error
            // path.
            id = R.id.list_item_iap_text;
            MikaTextView listItemIapText = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
            if (listItemIapText == null) {
                break missingId;
            }

            // The root is cast to CardView twice, once for the card field and once here, and both
            // casts yield the same instance.
            return new ListItemIapBinding((CardView) rootView, listItemIapButton, listItemIapCard,
                    listItemIapText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
