/*
 * Receives the peer's transport parameters, which the caller reads only after
 * quiche_conn_peer_transport_params returns 1. Each long holds the value as the peer sent it, and
 * the datagram size is a signed native size so that it can report a negative value. Because JNA
 * derives offsets purely from FieldOrder, moving a name in that list changes which bytes each
 * field reads.
 */
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Structure;

/**
 * The peer's transport parameters filled by quiche_conn_peer_transport_params.
 * <p>
 * C type : quiche_transport_params
 */
// The C header puts peer_disable_active_migration before peer_active_conn_id_limit, but libquiche
// 0.21.0 builds this struct without C layout rules: it writes the twelve 64-bit fields first and
// the bool last, at offset 96. The order here follows what the library writes.
@Structure.FieldOrder({"peer_max_idle_timeout", "peer_max_udp_payload_size", "peer_initial_max_data",
        "peer_initial_max_stream_data_bidi_local", "peer_initial_max_stream_data_bidi_remote",
        "peer_initial_max_stream_data_uni", "peer_initial_max_streams_bidi", "peer_initial_max_streams_uni",
        "peer_ack_delay_exponent", "peer_max_ack_delay", "peer_active_conn_id_limit",
        "peer_max_datagram_frame_size", "peer_disable_active_migration"})
public class quiche_transport_params extends Structure {
    public long peer_max_idle_timeout;
    public long peer_max_udp_payload_size;
    public long peer_initial_max_data;
    public long peer_initial_max_stream_data_bidi_local;
    public long peer_initial_max_stream_data_bidi_remote;
    public long peer_initial_max_stream_data_uni;
    public long peer_initial_max_streams_bidi;
    public long peer_initial_max_streams_uni;
    public long peer_ack_delay_exponent;
    public long peer_max_ack_delay;
    public long peer_active_conn_id_limit;
    /** Negative when the peer does not accept DATAGRAM frames. */
    public NativeSize peer_max_datagram_frame_size;
    // Read as 0 or 1. With eleven longs before it, this byte lands at offset 96 only when
    // NativeSize is 8 bytes wide: 88 bytes of longs plus 8 for peer_max_datagram_frame_size.
    public byte peer_disable_active_migration;

    public quiche_transport_params() {
        super();
    }
}
