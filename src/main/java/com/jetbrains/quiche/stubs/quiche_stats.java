/*
 * Receives whole-connection counters from quiche_conn_stats. Packet counts use NativeSize, which
 * follows the platform size_t width, and byte totals and stream-reset counts use 64-bit longs. The
 * field order must match the C struct exactly, because JNA reads each field at the offset its
 * position implies.
 */
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Structure;

/**
 * Connection statistics filled by quiche_conn_stats.
 * <p>
 * C type : quiche_stats
 */
@Structure.FieldOrder({"recv", "sent", "lost", "retrans", "sent_bytes", "recv_bytes", "lost_bytes",
        "stream_retrans_bytes", "paths_count", "reset_stream_count_local", "stopped_stream_count_local",
        "reset_stream_count_remote", "stopped_stream_count_remote"})
public class quiche_stats extends Structure {
    public NativeSize recv;
    public NativeSize sent;
    public NativeSize lost;
    public NativeSize retrans;
    public long sent_bytes;
    public long recv_bytes;
    public long lost_bytes;
    public long stream_retrans_bytes;
    // One in the tests for a connection that has only ever used one path.
    public NativeSize paths_count;
    public long reset_stream_count_local;
    public long stopped_stream_count_local;
    public long reset_stream_count_remote;
    public long stopped_stream_count_remote;

    public quiche_stats() {
        super();
    }
}
