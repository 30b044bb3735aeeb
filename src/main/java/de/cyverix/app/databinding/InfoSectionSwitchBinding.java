/*
 * Holds typed references to the views of the info_section_switch layout: a LinearLayout root, a
 * divider, a MikaTextView for content and a MikaSwitch. Views are resolved once, in bind, by id
 * lookup beneath the root. The inflate overloads only inflate the layout and delegate to bind, so
 * both routes run the same checks and fail the same way.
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
import de.cyverix.app.common.widget.MikaSwitch;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * A view binding for info_section_switch.
 */
public final class InfoSectionSwitchBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final MikaTextView infoSectionContent;

    @NonNull
    public final MikaSwitch infoSectionSwitch;

    private InfoSectionSwitchBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull MikaTextView infoSectionContent, @NonNull MikaSwitch infoSectionSwitch) {
        this.rootView = rootView;
        this.divider = divider;
        this.infoSectionContent = infoSectionContent;
        this.infoSectionSwitch = infoSectionSwitch;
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
    public static InfoSectionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoSectionSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view equal to the layout root. Passing
        // attachToParent straight through would return parent instead, and bind would search the
        // wrong view.
        View root = inflater.inflate(R.layout.info_section_switch, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoSectionSwitchBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order divider, content, switch; the first null breaks out, so later
        // ids are never checked once one is missing.
        missingId: {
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

            id = R.id.infoSectionSwitch;
            MikaSwitch infoSectionSwitch = (MikaSwitch) ViewBindings.findChildViewById(rootView, id);
            if (infoSectionSwitch == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout, so binding a view whose root is another
            // type throws ClassCastException.
            return new InfoSectionSwitchBinding((LinearLayout) rootView, divider, infoSectionContent,
                    infoSectionSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
