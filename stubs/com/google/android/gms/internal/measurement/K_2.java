// Stand-in for the event-editing engine's error.
package com.google.android.gms.internal.measurement;

/** Thrown when a rule cannot apply. */
public final class K_2 extends Exception {
    public K_2(String message) {
        super(message);
    }
}
