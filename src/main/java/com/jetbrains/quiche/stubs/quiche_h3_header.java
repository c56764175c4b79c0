/*
 * Mirrors the C header struct field for field as two pointer-and-length pairs. Each length field
 * gives the byte count at the matching pointer, and JNA writes and reads the fields in this
 * declared order.
 */
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * One HTTP/3 header field. The send calls take the first element of a contiguous array made with
 * toArray; the name and value bytes must stay allocated during the call.
 * <p>
 * C type : quiche_h3_header
 */
@Structure.FieldOrder({"name", "name_len", "value", "value_len"})
public class quiche_h3_header extends Structure {
    public Pointer name;
    public NativeSize name_len;
    public Pointer value;
    public NativeSize value_len;

    public quiche_h3_header() {
        super();
    }
}
