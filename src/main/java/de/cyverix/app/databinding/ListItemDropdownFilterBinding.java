/*
 * Holds typed references to the views of the list_item_dropdown_filter layout: a LinearLayout
 * root, an AutoCompleteTextView, a MikaChip and a MikaTextView header. inflate creates the layout
 * and passes its root to bind. bind resolves the three children by id in field order and
 * constructs the binding only when every one is present; otherwise it throws, naming the first
 * missing one.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaChip;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * A view binding for list_item_dropdown_filter.
 */
public final class ListItemDropdownFilterBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoCompleteTextView autoCompleteTextView;

    @NonNull
    public final MikaChip chip;

    @NonNull
    public final MikaTextView header;

    /**
     * Private, so instances come only from bind, after every reference has been checked for null.
     */
    private ListItemDropdownFilterBinding(@NonNull LinearLayout rootView,
            @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull MikaChip chip,
            @NonNull MikaTextView header) {
        this.rootView = rootView;
        this.autoCompleteTextView = autoCompleteTextView;
        this.chip = chip;
        this.header = header;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ListItemDropdownFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDropdownFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the root is added to parent as its last child; parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.list_item_dropdown_filter, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDropdownFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.autoCompleteTextView;
            // If a view with this id exists but is not an AutoCompleteTextView, the cast throws
            // ClassCastException rather than the missing-view error below.
            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteTextView == null) {
                break missingId;
            }

            id = R.id.chip;
            MikaChip chip = (MikaChip) ViewBindings.findChildViewById(rootView, id);
            if (chip == null) {
                break missingId;
            }

            id = R.id.header;
            MikaTextView header = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            return new ListItemDropdownFilterBinding((LinearLayout) rootView, autoCompleteTextView,
                    chip, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Missing required views surface as a NullPointerException, which is unchecked, so callers
        // need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
