// Stand-in for Google's measurement event parameter builder (protobuf lite).
package com.google.android.gms.internal.measurement;

/** Builds a p1_2: its name and one value. */
public final class o1_2 {
    final p1_2 l = new p1_2();

    public void f(String name) {
        this.l.name = name;
    }

    public void g(String value) {
        this.l.value = value;
    }

    public void h(long value) {
        this.l.value = value;
    }

    public void i(double value) {
        this.l.value = value;
    }
}
