/*
 * Receives from quiche_conn_send where the packet it just wrote should go and when. It holds two
 * inline 128-byte address copies, each with its used length, and a two-long time value.
 */
package com.jetbrains.quiche.stubs;

import com.sun.jna.Structure;

/**
 * Where quiche_conn_send wants its packet sent from and to, and when.
 * <p>
 * C type : quiche_send_info
 */
@Structure.FieldOrder({"from", "from_len", "to", "to_len", "at"})
public class quiche_send_info extends Structure {
    /** struct sockaddr_storage, held by value. */
    public byte[] from = new byte[128];
    public int from_len;
    public byte[] to = new byte[128];
    public int to_len;
    /** struct timespec by value: seconds, then nanoseconds. */
    public long[] at = new long[2];

    public quiche_send_info() {
        super();
    }

    // C aligns struct sockaddr_storage to 8 bytes, where JNA would align a byte[] to 1.
    @Override
    protected int getNativeAlignment(Class<?> type, Object value, boolean isFirstElement) {
        // from takes bytes 0 to 127 and from_len sits at 128. to must start on an 8-byte boundary
        // at 136; the default 1-byte alignment would place it at 132.
        return type == byte[].class ? 8 : super.getNativeAlignment(type, value, isFirstElement);
    }
}
