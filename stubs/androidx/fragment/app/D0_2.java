// Stand-in for androidx's fragment state holder: c is its fragment.
package androidx.fragment.app;

public final class D0_2 {
    public final Fragment c;

    public D0_2(Fragment c) {
        this.c = c;
    }
}
