// Stand-in for the event-editing engine's event.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.Objects;

/** An event: name a, timestamp b, params c; equal by value. */
public final class d_2 {
    public final String a;
    public final long b;
    public final Map<String, Object> c;

    public d_2(String a, long b, Map<String, Object> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d_2 && this.a.equals(((d_2) o).a) && this.b == ((d_2) o).b && this.c.equals(((d_2) o).c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.a, this.b, this.c);
    }
}
