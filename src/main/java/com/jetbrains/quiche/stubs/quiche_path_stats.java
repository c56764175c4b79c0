/*
 * Receives one path's statistics from the library. The two socket addresses are held inline as
 * 128-byte arrays, each followed by its used length, and then come counters, sizes and timings.
 * size_t fields map to NativeSize so their width follows the platform, while fixed 64-bit fields
 * map to long.
 */
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Structure;

/**
 * Statistics of one path filled by quiche_conn_path_stats.
 * <p>
 * C type : quiche_path_stats
 */
@Structure.FieldOrder({"local_addr", "local_addr_len", "peer_addr", "peer_addr_len", "validation_state",
        "active", "recv", "sent", "lost", "retrans", "rtt", "cwnd", "sent_bytes", "recv_bytes", "lost_bytes",
        "stream_retrans_bytes", "pmtu", "delivery_rate"})
public class quiche_path_stats extends Structure {
    /** struct sockaddr_storage, held by value. */
    public byte[] local_addr = new byte[128];
    // Number of bytes of local_addr the library filled in; the rest of the 128-byte array is left
    // unused.
    public int local_addr_len;
    public byte[] peer_addr = new byte[128];
    public int peer_addr_len;
    public NativeSize validation_state;
    public byte active;
    public NativeSize recv;
    public NativeSize sent;
    public NativeSize lost;
    public NativeSize retrans;
    public long rtt;
    public NativeSize cwnd;
    public long sent_bytes;
    public long recv_bytes;
    public long lost_bytes;
    public long stream_retrans_bytes;
    public NativeSize pmtu;
    public long delivery_rate;

    public quiche_path_stats() {
        super();
    }

    // C aligns struct sockaddr_storage to 8 bytes, where JNA would align a byte[] to 1.
    @Override
    protected int getNativeAlignment(Class<?> type, Object value, boolean isFirstElement) {
        // Only the two address arrays are byte[], so raising their alignment to 8 leaves every
        // other field's offset as JNA computes it. local_addr starts at 0 and local_addr_len at
        // 128 either way, but without this override peer_addr would sit at 132 instead of 136, and
        // every field after it would be read from the wrong offset.
        return type == byte[].class ? 8 : super.getNativeAlignment(type, value, isFirstElement);
    }
}
