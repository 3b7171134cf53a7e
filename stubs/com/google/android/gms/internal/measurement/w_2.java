// Stand-in for the event-editing runtime.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

/** Runs a config's rules; c holds the state of the last run. */
public final class w_2 {
    public final Y0_2 a;
    public c_2 c;

    public w_2(Y0_2 a) {
        this.a = a;
    }

    /** Applies the rules naming the event; false when none does. */
    public boolean b(d_2 event) throws K_2 {
        this.c = new c_2(event);
        boolean applied = false;
        for (String[] rule : this.a.rules) {
            if (!rule[0].equals(event.a)) {
                continue;
            }
            applied = true;
            if (rule[1] == null) {
                this.c.c.add(new d_2(rule[2], event.b, new HashMap<>()));
            } else if (!this.c.b.c.containsKey(rule[2])) {
                throw new K_2("No param " + rule[2]);
            } else {
                this.c.b.c.put(rule[1], this.c.b.c.get(rule[2]));
            }
        }
        return applied;
    }
}
