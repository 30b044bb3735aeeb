/*
 * Holds typed references to the views of the info_section_race_time layout: a LinearLayout root, a
 * divider, a MikaTextView header and a RaceTimeTextView. inflate creates the layout and hands its
 * root to bind. bind resolves the three children in the order divider, header, race-time view, and
 * constructs the binding only when all three are present.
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
import de.cyverix.app.common.widget.RaceTimeTextView;

/**
 * A view binding for info_section_race_time.
 */
public final class InfoSectionRaceTimeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final MikaTextView infoSectionHeader;

    @NonNull
    public final RaceTimeTextView infoSectionRaceTimeTextView;

    /**
     * Private, so bind is the only way to obtain an instance; the public fields are final and keep
     * the views found at bind time.
     */
    private InfoSectionRaceTimeBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull MikaTextView infoSectionHeader,
            @NonNull RaceTimeTextView infoSectionRaceTimeTextView) {
        this.rootView = rootView;
        this.divider = divider;
        this.infoSectionHeader = infoSectionHeader;
        this.infoSectionRaceTimeTextView = infoSectionRaceTimeTextView;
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
    public static InfoSectionRaceTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoSectionRaceTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.info_section_race_time, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoSectionRaceTimeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight past the constructor call to
        // the error path, with id set to the view that was missing.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.infoSectionHeader;
            MikaTextView infoSectionHeader = (MikaTextView) ViewBindings.findChildViewById(rootView, id);
            if (infoSectionHeader == null) {
                break missingId;
            }

            id = R.id.infoSectionRaceTimeTextView;
            // The cast assumes the view with this id is a RaceTimeTextView; a view of another type
            // throws ClassCastException here rather than the missing-view error.
            RaceTimeTextView infoSectionRaceTimeTextView = (RaceTimeTextView) ViewBindings.findChildViewById(rootView, id);
            if (infoSectionRaceTimeTextView == null) {
                break missingId;
            }

            return new InfoSectionRaceTimeBinding((LinearLayout) rootView, divider,
                    infoSectionHeader, infoSectionRaceTimeTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
