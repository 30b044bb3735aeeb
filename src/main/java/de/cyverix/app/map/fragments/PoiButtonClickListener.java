/*
 * Click listener for one overlay category button. It stores the fragment, key, category, button,
 * options map and menu section, and on click passes them with the clicked view to the static
 * PoiMenuFragment.onOverlayCategoryButtonClick. These values are fixed at construction, so each
 * button needs its own instance.
 */
package de.cyverix.app.map.fragments;

import android.view.View;

import de.cyverix.app.common.data.OverlayCategoryData;
import de.cyverix.app.common.dom.MapOptionsSection;
import de.cyverix.app.map.widget.MapPoiButton;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PoiButtonClickListener implements View.OnClickListener {
    public final PoiMenuFragment fragment;
    public final String key;
    public final OverlayCategoryData category;
    public final MapPoiButton button;
    public final Map options;
    public final MapOptionsSection section;

    /**
     * Accepts a LinkedHashMap but keeps only the reference, so entries the fragment adds or
     * removes later are visible when the click arrives.
     */
    public PoiButtonClickListener(PoiMenuFragment fragment, String key, OverlayCategoryData category, MapPoiButton button, LinkedHashMap options, MapOptionsSection section) {

        this.fragment = fragment;
        this.key = key;
        this.category = category;
        this.button = button;
        this.options = options;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        PoiMenuFragment fragment = this.fragment;
        String key = this.key;
        OverlayCategoryData category = this.category;
        MapPoiButton button = this.button;
        Map options = this.options;
        MapOptionsSection section = this.section;
        PoiMenuFragment.onOverlayCategoryButtonClick(fragment, key, category, button, options, section, view);
    }
}
