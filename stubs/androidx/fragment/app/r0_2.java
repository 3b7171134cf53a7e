// Stand-in for androidx's FragmentTransition: a is its transition implementation.
package androidx.fragment.app;

public final class r0_2 {
    public static final w0_2 a = new w0_2();
}
