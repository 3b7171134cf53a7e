// Stand-in for androidx's special effects operation: links its effects to their owner.
package androidx.fragment.app;

public final class EffectOperation {
    public final EffectOwner a_3;

    public EffectOperation(EffectOwner owner) {
        this.a_3 = owner;
    }
}
