/*
 * One click listener class serves two screens. The constructor that is used sets kind, and onClick
 * uses kind to send the stored fragment, payload, target and options to either
 * PoiMenuFragment.onOverlayButtonClick or SettingsFragment.onRoleProfileOptionClicked. The fields
 * have broad types, so each branch casts them back to the types its constructor accepted.
 */
package de.cyverix.app.map.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import de.cyverix.app.common.data.OverlayCategoryData;
import de.cyverix.app.databinding.ListItemRadioButtonBinding;
import de.cyverix.app.map.widget.MapPoiButton;
import de.cyverix.app.settings.SettingsFragment;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final Serializable payload;
    public final Object target;
    public final Map options;

    // kind 0
    public SwitchClickListener(PoiMenuFragment fragment, OverlayCategoryData payload, MapPoiButton target, LinkedHashMap options) {
        kind = 0;
        this.fragment = fragment;
        this.payload = payload;
        this.target = target;
        this.options = options;
    }

    // kind 1
    public SwitchClickListener(SettingsFragment fragment, String payload, LinkedHashMap options, ListItemRadioButtonBinding target) {
        kind = 1;
        this.fragment = fragment;
        this.payload = payload;
        this.options = options;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Map options = this.options;
        Object target = this.target;
        Serializable payload = this.payload;
        Fragment fragment = this.fragment;
        switch (kind) {
            // kind 0
            case 0:
                PoiMenuFragment.onOverlayButtonClick((PoiMenuFragment) fragment, (OverlayCategoryData) payload, (MapPoiButton) target, options, view);
                return;
            // kind 1
            default:
                SettingsFragment.onRoleProfileOptionClicked((SettingsFragment) fragment, (String) payload, options, (ListItemRadioButtonBinding) target, view);
                return;
        }
    }
}
