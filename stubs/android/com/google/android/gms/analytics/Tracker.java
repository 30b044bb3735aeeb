/*
 * Stand-in for Tracker of Google Analytics v4 (play-services-analytics-impl, which is not served here). Same
 * class/package names and the member the app calls (ApplicationModule's API call hit): send(hit) hands the hit's
 * parameters to the log, as there is no Analytics host to send them to.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * The real Tracker.send queues the hit for dispatch to Google Analytics, but this stub never
     * sends it anywhere.
     */
    public void send(Map<String, String> params) {
        Log.v("GAv4", trackingId + " " + params);
    }
}
