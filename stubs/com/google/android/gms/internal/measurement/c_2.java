// Stand-in for the event-editing engine's state of one run.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.HashMap;

/** The original event a, the edited event b (a copy of a at first) and the created events c. */
public final class c_2 {
    public final d_2 a;
    public final d_2 b;
    public final ArrayList<d_2> c = new ArrayList<>();

    public c_2(d_2 a) {
        this.a = a;
        this.b = new d_2(a.a, a.b, new HashMap<>(a.c));
    }
}
