// Stand-in for androidx's fragment transition state: o is whether it is a pop.
package androidx.fragment.app;

public final class n_2 {
    public final boolean o;

    public n_2(boolean o) {
        this.o = o;
    }
}
