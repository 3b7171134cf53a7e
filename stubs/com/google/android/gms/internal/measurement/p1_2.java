// Stand-in for Google's measurement event parameter message (protobuf lite).
package com.google.android.gms.internal.measurement;

/** A named long, double or string value. */
public final class p1_2 {
    String name;
    Object value;

    public static o1_2 D() {
        return new o1_2();
    }
}
