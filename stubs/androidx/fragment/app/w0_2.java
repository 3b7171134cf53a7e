// Stand-in for androidx's fragment transition implementation.
package androidx.fragment.app;

public final class w0_2 {
}
