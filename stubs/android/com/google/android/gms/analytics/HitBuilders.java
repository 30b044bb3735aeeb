/*
 * Stand-in for HitBuilders of Google Analytics v4 (play-services-analytics-impl, which is not served here). Same
 * class/package names and the members the app calls (ApplicationModule, AppInitWorker): an event hit built from
 * parameters ("&ec", "&ea", "&el") into the map Tracker.send takes.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {

        private final Map<String, String> params = new HashMap<>();

        protected HitBuilder() {
        }

        @SuppressWarnings("unchecked")
        public final T set(String name, String value) {
            params.put(name, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            set("&t", "event");
        }
    }
}
