/*
 * Click listener for a single map options item. It stores the fragment, the LinearLayout
 * container, the item, its section and the options map, and on click passes them with the clicked
 * view to the static PoiMenuFragment.onMapItemClick. No logic runs here; the handler decides what
 * the click changes.
 */
package de.cyverix.app.map.fragments;

import android.view.View;
import android.widget.LinearLayout;

import de.cyverix.app.common.dom.MapOptionsItem;
import de.cyverix.app.common.dom.MapOptionsSection;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PoiItemClickListener implements View.OnClickListener {
    public final PoiMenuFragment fragment;
    public final LinearLayout container;
    public final MapOptionsItem item;
    public final MapOptionsSection section;
    public final Map options;

    public PoiItemClickListener(PoiMenuFragment fragment, LinearLayout container, MapOptionsItem item, MapOptionsSection section, LinkedHashMap options) {
        this.fragment = fragment;
        this.container = container;
        this.item = item;
        this.section = section;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        PoiMenuFragment fragment = this.fragment;
        LinearLayout container = this.container;
        MapOptionsItem item = this.item;
        MapOptionsSection section = this.section;
        Map options = this.options;
        PoiMenuFragment.onMapItemClick(fragment, container, item, section, options, view);
    }
}
