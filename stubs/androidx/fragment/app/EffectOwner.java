// Stand-in for androidx's special effects controller: knows which effects are still running.
package androidx.fragment.app;

import java.util.HashSet;
import java.util.Set;

public final class EffectOwner {
    public final Set<e_2> running = new HashSet<>();

    /** Marks the effect complete. */
    public void c(e_2 effect) {
        this.running.remove(effect);
    }
}
