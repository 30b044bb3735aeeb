/*
 * Keeps a final reference to a GoogleMapsFragment while implementing the w6 interface a_2.c_2.
 */
package de.cyverix.app.map.fragments;

import w6.a_2;

public final class GoogleMapsCallback implements a_2.c_2 {
    public final GoogleMapsFragment mapsFragment;

    public GoogleMapsCallback(GoogleMapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }
}
