/*
 * Stand-in for GoogleAnalytics of Google Analytics v4 (play-services-analytics-impl, which is not served here; the
 * served play-services-analytics 17.0.0 holds only its services). Same class/package names and the members the app
 * calls (MikaApplication.defaultTracker): the instance per process and a tracker for a tracking id.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
