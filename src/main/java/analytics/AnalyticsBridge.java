/*
 * Implements r5_2 by forwarding every call to the held x1 through its b method. Value-returning
 * methods create a fresh n0_2 receiver and wrap it, with the service and any arguments, in a new
 * object passed to b. They then read the answer back from the receiver and replace a null answer
 * with a default. The void methods hand their arguments over the same way, but they create no
 * receiver and read nothing back.
 */
package analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import b7.r5_2;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.j1;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1;
import com.google.android.gms.internal.measurement.x1;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements r5_2 {
    /**
     * Set once in the constructor, and each method copies it into a local before use.
     */
    public final x1 measurementService;

    public AnalyticsBridge(x1 measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public final long b() {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        service.b(new c1_2(service, receiver, 1));
        Long result = (Long) n0_2.a1(receiver.o(500L), Long.class);
        long id;
        // A null outcome, from o(500L) or from the Long.class check in n0_2.a1, leads to the local
        // fallback below instead of an exception.
        if (result == null) {
            // no answer in time: fall back to a locally generated value
            long nanoTime = System.nanoTime();
            // A Random is seeded with the nano clock XORed with the wall clock, and the service's
            // field f is incremented before it is added. Two fallbacks with the same clock values
            // therefore still give ids one apart. The long addition wraps on overflow rather than
            // failing.
            long seed = nanoTime ^ System.currentTimeMillis();
            id = new Random(seed).nextLong() + ++service.f;
        } else {
            id = result;
        }
        return id;
    }

    @Override
    public final String f() {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        // Unlike the other string getters, this one passes 50 rather than 500 to t.
        service.b(new g1_2(service, receiver, 1));
        return receiver.t(50L);
    }

    @Override
    public final String g() {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        service.b(new j1(service, receiver, 1));
        return receiver.t(500L);
    }

    @Override
    public final String l() {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        service.b(new i1_2(service, receiver, 1));
        return receiver.t(500L);
    }

    @Override
    public final String m() {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        service.b(new k1_2(service, receiver, 0));
        return receiver.t(500L);
    }

    @Override
    public final List n(String str, String str2) {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        // Each call builds a new e1_2 and a new receiver, so concurrent calls never share a result
        // slot.
        service.b(new e1_2(service, str, str2, receiver));
        List list = (List) n0_2.a1(receiver.o(5000L), List.class);
        // Collections.emptyList() is immutable, so callers must not add to the list returned on a
        // null outcome.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final Map o(String str, String str2, boolean z) {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        service.b(new l1_2(service, str, str2, z, receiver));
        BaseBundle bundle = receiver.o(5000L);
        Map<String, Object> values;
        // A null or empty bundle yields Collections.emptyMap(), which cannot be modified.
        // Otherwise the map is presized to the bundle's entry count.
        if (bundle != null && bundle.size() != 0) {
            values = new HashMap<>(bundle.size());
            // For a bundle {a=1L, b=true, c="x"}, the loop keeps a and c and drops the Boolean b.
            // The map can therefore hold fewer entries than the bundle.
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // only Double, Long and String values are passed on
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    values.put(key, value);
                }
            }
        } else {
            values = Collections.emptyMap();
        }
        return values;
    }

    @Override
    public final void p(Bundle bundle) {
        x1 service = measurementService;
        // Reuses c1_2, built here with the bundle and 0 rather than with a receiver and 1 as in
        // b().
        service.b(new c1_2(service, bundle, 0));
    }

    @Override
    public final void q(String str, String str2, Bundle bundle) {
        x1 service = measurementService;
        // The trailing true is fixed, so every call through q passes it.
        service.b(new p1(service, str, str2, bundle, true));
    }

    @Override
    public final void r(String str) {
        x1 service = measurementService;
        // i1_2 also appears in l with a receiver and 1; here it carries the string and 0, and j1
        // in t mirrors g the same way.
        service.b(new i1_2(service, str, 0));
    }

    @Override
    public final void s(String str, String str2, Bundle bundle) {
        x1 service = measurementService;
        service.b(new d1_2(service, str, str2, bundle));
    }

    @Override
    public final void t(String str) {
        x1 service = measurementService;
        service.b(new j1(service, str, 0));
    }

    @Override
    public final int u(String str) {
        x1 service = measurementService;
        n0_2 receiver = new n0_2();
        service.b(new o1_2(service, str, receiver));
        Integer integer = (Integer) n0_2.a1(receiver.o(10000L), Integer.class);
        // Passes 10000 to o, the largest value in this class, and returns 25 when no Integer comes
        // back.
        return integer == null ? 25 : integer.intValue();
    }
}
