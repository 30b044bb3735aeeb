/*
 * Click listener for a track group visibility button. It binds the fragment, group key, one map
 * entry, the button, the options map and the section at construction, and on click forwards them
 * with the clicked view to the static PoiMenuFragment.onTrackGroupButtonClick.
 */
package de.cyverix.app.map.fragments;

import android.view.View;

import de.cyverix.app.common.dom.MapOptionsSection;
import de.cyverix.app.map.widget.TrackVisibilityButton;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PoiTrackClickListener implements View.OnClickListener {
    public final PoiMenuFragment fragment;
    public final String key;
    public final Map.Entry entry;
    public final TrackVisibilityButton button;
    public final Map options;
    public final MapOptionsSection section;

    /**
     * The entry is stored as given, so the handler receives the same Map.Entry object rather than
     * a copy of its key and value.
     */
    public PoiTrackClickListener(PoiMenuFragment fragment, String key, Map.Entry entry, TrackVisibilityButton button, LinkedHashMap options, MapOptionsSection section) {
        this.fragment = fragment;
        this.key = key;
        this.entry = entry;
        this.button = button;
        this.options = options;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        PoiMenuFragment fragment = this.fragment;
        String key = this.key;
        Map.Entry entry = this.entry;
        TrackVisibilityButton button = this.button;
        Map options = this.options;
        MapOptionsSection section = this.section;
        PoiMenuFragment.onTrackGroupButtonClick(fragment, key, entry, button, options, section, view);
    }
}
