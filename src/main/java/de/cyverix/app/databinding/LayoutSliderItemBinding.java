/*
 * Holds a typed reference to the single ImageView in layout_slider_item, under a ConstraintLayout
 * root. inflate creates the layout and passes its root to bind, which looks up the image by id and
 * throws if it is absent.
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

/**
 * A view binding for layout_slider_item.
 */
public final class LayoutSliderItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView sliderImage;

    private LayoutSliderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView sliderImage) {
        this.rootView = rootView;
        this.sliderImage = sliderImage;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LayoutSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSliderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_slider_item, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSliderItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The layout id is slider_image while the field is sliderImage; bind must look up the
            // resource id, not the field name.
            id = R.id.slider_image;
            ImageView sliderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sliderImage == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException instead of returning a binding.
            return new LayoutSliderItemBinding((ConstraintLayout) rootView, sliderImage);
        }
        // With only one lookup, reaching this line always means slider_image was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
