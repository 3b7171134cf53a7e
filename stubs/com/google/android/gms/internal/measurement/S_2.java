// Stand-in for the measurement class that HTTP requests lock on.
package com.google.android.gms.internal.measurement;

/** Used only as a lock. */
public final class S_2 {
}
