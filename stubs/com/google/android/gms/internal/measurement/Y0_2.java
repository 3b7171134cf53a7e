// Stand-in for an app's event-editing config.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules {event, param, from}: on the named event, set param to the value of param from;
 * with a null param, create an event named from.
 */
public final class Y0_2 {
    public final List<String[]> rules = new ArrayList<>();

    /** The number of rules. */
    public int p() {
        return this.rules.size();
    }
}
