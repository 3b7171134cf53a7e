// Stand-in for the callback that receives the app instance id.
package com.google.android.gms.internal.measurement;

/** Receives the app instance id, or null. */
public interface Y_2 {
    void a(String appInstanceId);
}
