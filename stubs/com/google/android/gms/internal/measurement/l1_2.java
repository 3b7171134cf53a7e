// Stand-in for Google's measurement parameter-set builder (protobuf lite).
package com.google.android.gms.internal.measurement;

/** Builds an m1_2: c() starts it, e() adds params, a() gives it. */
public final class l1_2 {
    public m1_2 l;

    public void c() {
        this.l = new m1_2();
    }

    public void e(o1_2 param) {
        this.l.params.add(param.l);
    }

    public m1_2 a() {
        return this.l;
    }
}
