/*
 * Holds typed references to the views of the layout_settings_segment layout: a LinearLayout root,
 * a nested LinearLayout for options, and two MikaTextView texts for title and subtitle. inflate
 * creates the layout and hands the root to bind. bind resolves the three children by id and builds
 * the binding only if all of them are found.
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
import de.cyverix.app.common.widget.MikaTextView;

/**
 * A view binding for layout_settings_segment.
 */
public final class LayoutSettingsSegmentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout optionList;

    @NonNull
    public final MikaTextView segmentSubtitle;

    @NonNull
    public final MikaTextView segmentTitle;

    /**
     * Parameters follow the field order optionList, segmentSubtitle, segmentTitle, which is also
     * the order bind looks them up in.
     */
    private LayoutSettingsSegmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout optionList, @NonNull MikaTextView segmentSubtitle,
            @NonNull MikaTextView segmentTitle) {
        this.rootView = rootView;
        this.optionList = optionList;
        this.segmentSubtitle = segmentSubtitle;
        this.segmentTitle = segmentTitle;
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
    public static LayoutSettingsSegmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingsSegmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false and a non-null parent, the root still takes its layout params
        // from parent, and bind receives the new root rather than parent.
        View root = inflater.inflate(R.layout.layout_settings_segment, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSettingsSegmentBinding bind(@NonNull View rootView) {
        int id;
        // If a lookup returns null, id keeps that view's id and control leaves the block, skipping
        // the constructor. For example, with optionList and segmentSubtitle present but
        // segmentTitle absent, the error names segmentTitle.
        missingId: {
            id = R.id.optionList;
            LinearLayout optionList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionList == null) {
                break missingId;
            }

            id = R.id.segmentSubtitle;
            MikaTextView segmentSubtitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
            if (segmentSubtitle == null) {
                break missingId;
            }

            id = R.id.segmentTitle;
            MikaTextView segmentTitle = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
            if (segmentTitle == null) {
                break missingId;
            }

            return new LayoutSettingsSegmentBinding((LinearLayout) rootView, optionList,
                    segmentSubtitle, segmentTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
