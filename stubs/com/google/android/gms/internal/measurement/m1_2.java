// Stand-in for Google's measurement parameter-set message (protobuf lite).
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A timestamp and parameters; c() encodes them. */
public final class m1_2 {
    long timestamp;
    final List<p1_2> params = new ArrayList<>();

    public static l1_2 C() {
        return new l1_2();
    }

    public static void z(long timestamp, m1_2 set) {
        set.timestamp = timestamp;
    }

    /** The timestamp, the count, then each name, type ('l', 'd', 's') and value. */
    public byte[] c() {
        // Writes plain DataOutputStream fields, not the protobuf wire format. EventTaskTest.save
        // parses this exact order: long, int count, then name, type byte and value.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeLong(this.timestamp);
            out.writeInt(this.params.size());
            for (p1_2 p : this.params) {
                out.writeUTF(p.name);
                if (p.value instanceof Long) {
                    out.writeByte('l');
                    out.writeLong((Long) p.value);
                } else if (p.value instanceof Double) {
                    out.writeByte('d');
                    out.writeDouble((Double) p.value);
                } else {
                    out.writeByte('s');
                    out.writeUTF((String) p.value);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
