/*
 * Holds typed references to the views of the info_section_image layout: a LinearLayout root, a
 * divider and an ImageView. Both inflate overloads inflate that layout and pass its root to bind.
 * bind finds each child by id in a fixed order, then either builds the binding or throws, naming
 * the first child it cannot find.
 */
package de.cyverix.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;

/**
 * A view binding for info_section_image.
 */
public final class InfoSectionImageBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView infoSectionImageButton;

    private InfoSectionImageBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull ImageView infoSectionImageButton) {
        this.rootView = rootView;
        this.divider = divider;
        this.infoSectionImageButton = infoSectionImageButton;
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
    public static InfoSectionImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoSectionImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the new layout root rather than
        // parent, and bind needs that root. parent still supplies layout params, and the root is
        // then added by hand. When attachToParent is true, parent must be non-null or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.info_section_image, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoSectionImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.infoSectionImageButton;
            ImageView infoSectionImageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (infoSectionImageButton == null) {
                break missingId;
            }

            return new InfoSectionImageBinding((LinearLayout) rootView, divider,
                    infoSectionImageButton);
        }
        // id still holds the last id tried. If the divider is found but the image button is not,
        // the message therefore carries the resource name of R.id.infoSectionImageButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
