// Stand-in for androidx's special effect: running from its creation until its owner hears it is complete.
package androidx.fragment.app;

public final class e_2 {
    public final EffectOperation c;

    public e_2(EffectOperation c) {
        this.c = c;
        c.a_3.running.add(this);
    }
}
