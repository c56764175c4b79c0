package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.ochafik.lang.jnaerator.runtime.NativeSizeByReference;
import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;

/**
 * JNA Wrapper for library <b>quiche</b>
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public interface QuicheLibrary extends Library {
    // JNA maps this base name to the platform file name, such as libquiche.so, libquiche.dylib or
    // quiche.dll. It searches jna.library.path and then the system library paths.
    String JNA_LIBRARY_NAME = "quiche";
    // These fields are initialised when the interface is first touched. If the library cannot be
    // found, the first access fails with ExceptionInInitializerError, and every later access to
    // this interface in the same class loader fails with NoClassDefFoundError.
    NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(QuicheLibrary.JNA_LIBRARY_NAME);
    // JNA builds a proxy that binds each method to the C symbol with the same name. The String and
    // Pointer overloads therefore reach the same function. A symbol the loaded library lacks fails
    // with UnsatisfiedLinkError only when that method is first called, not here. A String argument
    // is copied into a temporary NUL-terminated buffer in the JNA default encoding and lives only
    // for the call. Use the Pointer overload to pass bytes that are already encoded. Each
    // PointerByReference handle stands for the C object pointer itself: JNA passes the wrapper's
    // own address. So pass back exactly the object a constructor such as quiche_config_new or
    // quiche_accept returned. A NULL result from C arrives as a Java null and has to be checked
    // before use. Nothing here frees native memory. Every config, connection, HTTP/3 object, event
    // and stream iterator must be released exactly once with its matching *_free function and
    // never used afterwards, or the JVM process can crash.
    QuicheLibrary INSTANCE = Native.loadLibrary(QuicheLibrary.JNA_LIBRARY_NAME, QuicheLibrary.class);

    // This is the wire value of QUIC version 1. It is the value to pass as version to
    // quiche_config_new, quiche_retry and quiche_version_is_supported.
    int QUICHE_PROTOCOL_VERSION = 1;

    /**
     * The maximum length of a connection ID.
     */
    int QUICHE_MAX_CONN_ID_LEN = 20;

    /**
     * The minimum length of Initial packets sent by a client.
     */
    int QUICHE_MIN_CLIENT_INITIAL_LEN = 1200;

    /**
     * Returns the human readable quiche version
     */
    String quiche_version();

    /**
     * Enables logging.
     * <p>
     * C type : int (*)(quiche_enable_debug_logging_cb_callback *,void*)
     */
    int quiche_enable_debug_logging(quiche_enable_debug_logging_cb_callback cb, Pointer argp);

    /**
     * Creates a config object with the given version.
     * <p>
     * C type : quiche_config*
     */
    PointerByReference quiche_config_new(int version);

    /**
     * Configures the given certificate chain.
     * <p>
     * C type : int (*)(quiche_config*,const char*)
     */
    int quiche_config_load_cert_chain_from_pem_file(PointerByReference config, String path);

    /**
     * @see #quiche_config_load_cert_chain_from_pem_file
     */
    int quiche_config_load_cert_chain_from_pem_file(PointerByReference config, Pointer path);

    /**
     * Configures the given private key.
     * <p>
     * C type : int (*)(quiche_config*,const char*)
     */
    int quiche_config_load_priv_key_from_pem_file(PointerByReference config, String path);

    /**
     * @see #quiche_config_load_priv_key_from_pem_file
     */
    int quiche_config_load_priv_key_from_pem_file(PointerByReference config, Pointer path);

    /**
     * Specifies a file where trusted CA certificates are stored for the purposes of certificate verification.
     * <p>
     * C type : int (*)(quiche_config*,const char*)
     */
    int quiche_config_load_verify_locations_from_file(PointerByReference config, String path);

    /**
     * @see #quiche_config_load_verify_locations_from_file
     */
    int quiche_config_load_verify_locations_from_file(PointerByReference config, Pointer path);

    /**
     * Specifies a directory where trusted CA certificates are stored for the purposes of certificate verification.
     * <p>
     * C type : int (*)(quiche_config*,const char*)
     */
    int quiche_config_load_verify_locations_from_directory(PointerByReference config, String path);

    /**
     * @see #quiche_config_load_verify_locations_from_directory
     */
    int quiche_config_load_verify_locations_from_directory(PointerByReference config, Pointer path);

    /**
     * Configures whether to verify the peer's certificate.
     * <p>
     * C type : void (*)(quiche_config*,boolean)
     */
    void quiche_config_verify_peer(PointerByReference config, byte v);

    /**
     * Configures whether to send GREASE values.
     * <p>
     * C type : void (*)(quiche_config*,boolean)
     */
    void quiche_config_grease(PointerByReference config, byte v);

    /**
     * Enables logging of secrets.
     * <p>
     * C type : void (*)(quiche_config*)
     */
    void quiche_config_log_keys(PointerByReference config);

    /**
     * Enables sending or receiving early data.
     * <p>
     * C type : void (*)(quiche_config*)
     */
    void quiche_config_enable_early_data(PointerByReference config);

    /**
     * Configures the list of supported application protocols.
     * <p>
     * C type : int (*)(quiche_config*,const unsigned char*,NativeSize)
     */
    int quiche_config_set_application_protos(PointerByReference config, byte[] protos, NativeSize protos_len);

    /**
     * @see #quiche_config_set_application_protos
     */
    int quiche_config_set_application_protos(PointerByReference config, Pointer protos, NativeSize protos_len);

    /**
     * Sets the `idle_timeout` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_max_idle_timeout(PointerByReference config, long v);

    /**
     * Sets the maximum incoming UDP payload size.
     * <p>
     * C type : void (*)(quiche_config*,NativeSize)
     */
    void quiche_config_set_max_recv_udp_payload_size(PointerByReference config, NativeSize v);

    /**
     * Sets the maximum outgoing UDP payload size.
     * <p>
     * C type : void (*)(quiche_config*,NativeSize)
     */
    void quiche_config_set_max_send_udp_payload_size(PointerByReference config, NativeSize v);

    /**
     * Sets the `initial_max_data` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_initial_max_data(PointerByReference config, long v);

    /**
     * Sets the `initial_max_stream_data_bidi_local` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_initial_max_stream_data_bidi_local(PointerByReference config, long v);

    /**
     * Sets the `initial_max_stream_data_bidi_remote` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_initial_max_stream_data_bidi_remote(PointerByReference config, long v);

    /**
     * Sets the `initial_max_stream_data_uni` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_initial_max_stream_data_uni(PointerByReference config, long v);

    /**
     * Sets the `initial_max_streams_bidi` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_initial_max_streams_bidi(PointerByReference config, long v);

    /**
     * Sets the `initial_max_streams_uni` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_initial_max_streams_uni(PointerByReference config, long v);

    /**
     * Sets the `ack_delay_exponent` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_ack_delay_exponent(PointerByReference config, long v);

    /**
     * Sets the `max_ack_delay` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_max_ack_delay(PointerByReference config, long v);

    /**
     * Sets the `disable_active_migration` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,boolean)
     */
    void quiche_config_set_disable_active_migration(PointerByReference config, byte v);

    /**
     * Sets the congestion control algorithm used by name.
     * <p>
     * C type : int (*)(quiche_config*,const char*)
     */
    int quiche_config_set_cc_algorithm_name(PointerByReference config, String name);

    /**
     * @see #quiche_config_set_cc_algorithm_name
     */
    int quiche_config_set_cc_algorithm_name(PointerByReference config, Pointer name);

    /**
     * Sets the initial congestion window size in terms of packet count.
     * <p>
     * C type : void (*)(quiche_config*,NativeSize)
     */
    void quiche_config_set_initial_congestion_window_packets(PointerByReference config, NativeSize packets);

    /**
     * Sets the congestion control algorithm used.
     * <p>
     * C type : void (*)(quiche_config*,int)
     */
    void quiche_config_set_cc_algorithm(PointerByReference config, int algo);

    /**
     * Configures whether to enable HyStart++.
     * <p>
     * C type : void (*)(quiche_config*,boolean)
     */
    void quiche_config_enable_hystart(PointerByReference config, byte v);

    /**
     * Configures whether to enable pacing.
     * <p>
     * C type : void (*)(quiche_config*,boolean)
     */
    void quiche_config_enable_pacing(PointerByReference config, byte v);

    /**
     * Configures the max pacing rate.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_max_pacing_rate(PointerByReference config, long v);

    /**
     * Configures whether to enable receiving DATAGRAM frames.
     * <p>
     * C type : void (*)(quiche_config*,boolean,NativeSize,NativeSize)
     */
    void quiche_config_enable_dgram(PointerByReference config, byte enabled, NativeSize recv_queue_len, NativeSize send_queue_len);

    /**
     * Sets the maximum size of the connection receiver flow control window.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_max_connection_window(PointerByReference config, long v);

    /**
     * Sets the maximum size of the stream receiver flow control window.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_max_stream_window(PointerByReference config, long v);

    /**
     * Sets the `active_connection_id_limit` transport parameter.
     * <p>
     * C type : void (*)(quiche_config*,uint64_t)
     */
    void quiche_config_set_active_connection_id_limit(PointerByReference config, long v);

    /**
     * Sets the stateless reset token.
     * <p>
     * C type : void (*)(quiche_config*,const unsigned char*)
     */
    void quiche_config_set_stateless_reset_token(PointerByReference config, byte[] v);

    /**
     * @see #quiche_config_set_stateless_reset_token
     */
    void quiche_config_set_stateless_reset_token(PointerByReference config, Pointer v);

    /**
     * Frees the config object.
     * <p>
     * C type : void (*)(quiche_config*)
     */
    void quiche_config_free(PointerByReference config);

    /**
     * Extracts version, type, source / destination connection ID and address verification token from the packet in `buf`.
     * <p>
     * C type : int (*)(const unsigned char*,NativeSize,NativeSize,uint32_t*,uint8_t*,uint8_t*,NativeSize*,uint8_t*,NativeSize*,uint8_t*,NativeSize*)
     */
    int quiche_header_info(byte[] buf, NativeSize buf_len, NativeSize dcil, IntBuffer version, ByteBuffer type, ByteBuffer scid, NativeSizeByReference scid_len, ByteBuffer dcid, NativeSizeByReference dcid_len, ByteBuffer token, NativeSizeByReference token_len);

    /**
     * Creates a new server-side connection.
     * <p>
     * C type : quiche_conn *(*)(const uint8_t *,NativeSize,const uint8_t *,NativeSize,sockaddr *,NativeSize,sockaddr *,NativeSize,quiche_config *)
     */
    PointerByReference quiche_accept(byte[] scid, NativeSize scid_len, byte[] odcid, NativeSize odcid_len, sockaddr local, NativeSize local_len, sockaddr peer, NativeSize peer_len, PointerByReference config);

    /**
     * @see #quiche_accept
     */
    PointerByReference quiche_accept(Pointer scid, NativeSize scid_len, Pointer odcid, NativeSize odcid_len, sockaddr local, NativeSize local_len, sockaddr peer, NativeSize peer_len, PointerByReference config);

    /**
     * Creates a new client-side connection.
     * <p>
     * C type : quiche_conn*(*)(const char *,const uint8_t *,NativeSize,sockaddr *,NativeSize,sockaddr *,NativeSize,quiche_config *)
     */
    PointerByReference quiche_connect(String server_name, byte[] scid, NativeSize scid_len, sockaddr local, NativeSize local_len, sockaddr peer, NativeSize peer_len, PointerByReference config);

    /**
     * @see #quiche_connect
     */
    PointerByReference quiche_connect(Pointer server_name, Pointer scid, NativeSize scid_len, sockaddr local, NativeSize local_len, sockaddr peer, NativeSize peer_len, PointerByReference config);

    /**
     * Writes a version negotiation packet.
     * <p>
     * C type : NativeSize (*)(const uint8_t*,NativeSize,const uint8_t*,NativeSize,uint8_t*,NativeSize)
     */
    NativeSize quiche_negotiate_version(byte[] scid, NativeSize scid_len, byte[] dcid, NativeSize dcid_len, ByteBuffer out, NativeSize out_len);

    /**
     * Writes a stateless retry packet.
     * <p>
     * C type : NativeSize (*)(const uint8_t*,NativeSize,const uint8_t*,NativeSize,const uint8_t*,NativeSize,const uint8_t*,NativeSize,uint32_t,uint8_t*,NativeSize)
     */
    NativeSize quiche_retry(byte[] scid, NativeSize scid_len, byte[] dcid, NativeSize dcid_len, byte[] new_scid, NativeSize new_scid_len, byte[] token, NativeSize token_len, int version, ByteBuffer out, NativeSize out_len);

    /**
     * Returns true if the given protocol version is supported.
     * <p>
     * C type : boolean (*)(uint32_t)
     */
    byte quiche_version_is_supported(int version);

    /**
     * Creates a new connection using an existing TLS handle.
     * <p>
     * C type : quiche_conn*(*)(const uint8_t *,NativeSize,const uint8_t *,NativeSize,sockaddr *,NativeSize,sockaddr *,NativeSize,quiche_config *,void *,boolean)
     */
    PointerByReference quiche_conn_new_with_tls(byte[] scid, NativeSize scid_len, byte[] odcid, NativeSize odcid_len, sockaddr local, NativeSize local_len, sockaddr peer, NativeSize peer_len, PointerByReference config, Pointer ssl, byte is_server);

    /**
     * @see #quiche_conn_new_with_tls
     */
    PointerByReference quiche_conn_new_with_tls(Pointer scid, NativeSize scid_len, Pointer odcid, NativeSize odcid_len, sockaddr local, NativeSize local_len, sockaddr peer, NativeSize peer_len, PointerByReference config, Pointer ssl, byte is_server);

    /**
     * Enables keylog to the specified file path.
     * <p>
     * C type : boolean (*)(quiche_conn *,const char *)
     */
    byte quiche_conn_set_keylog_path(PointerByReference conn, String path);

    /**
     * @see #quiche_conn_set_keylog_path
     */
    byte quiche_conn_set_keylog_path(PointerByReference conn, Pointer path);

    /**
     * Enables keylog to the specified file descriptor.
     * <p>
     * C type : void (*)(quiche_conn *,int)
     */
    void quiche_conn_set_keylog_fd(PointerByReference conn, int fd);

    /**
     * Sets qlog output to a file.
     * <p>
     * C type : boolean (*)(quiche_conn *,const char *,const char *,const char *)
     */
    byte quiche_conn_set_qlog_path(PointerByReference conn, String path, String log_title, String log_desc);

    /**
     * @see #quiche_conn_set_qlog_path
     */
    byte quiche_conn_set_qlog_path(PointerByReference conn, Pointer path, Pointer log_title, Pointer log_desc);

    /**
     * Sets qlog output to a generic writer.
     * <p>
     * C type : void (*)(quiche_conn *,int,const char *,const char *)
     */
    void quiche_conn_set_qlog_fd(PointerByReference conn, int fd, String log_title, String log_desc);

    /**
     * @see #quiche_conn_set_qlog_fd
     */
    void quiche_conn_set_qlog_fd(PointerByReference conn, int fd, Pointer log_title, Pointer log_desc);

    /**
     * Configures the given session for resumption.
     * <p>
     * C type : int (*)(quiche_conn *,const uint8_t *,NativeSize)
     */
    int quiche_conn_set_session(PointerByReference conn, byte[] buf, NativeSize buf_len);

    /**
     * @see #quiche_conn_set_session
     */
    int quiche_conn_set_session(PointerByReference conn, Pointer buf, NativeSize buf_len);

    /**
     * Processes QUIC packets received from the peer.
     * <p>
     * C type : NativeSize (*)(quiche_conn*,uint8_t*,NativeSize,quiche_recv_info*)
     */
    NativeSize quiche_conn_recv(PointerByReference conn, ByteBuffer buf, NativeSize buf_len, quiche_recv_info info);

    /**
     * @see #quiche_conn_recv
     */
    NativeSize quiche_conn_recv(PointerByReference conn, Pointer buf, NativeSize buf_len, quiche_recv_info info);

    /**
     * Writes a single QUIC packet to be sent to the peer.
     * <p>
     * C type : NativeSize (*)(quiche_conn*,uint8_t*,NativeSize,quiche_send_info*)
     */
    NativeSize quiche_conn_send(PointerByReference conn, ByteBuffer out, NativeSize out_len, quiche_send_info out_info);

    /**
     * @see #quiche_conn_send
     */
    NativeSize quiche_conn_send(PointerByReference conn, Pointer out, NativeSize out_len, quiche_send_info out_info);

    /**
     * Returns the size of the send quantum.
     * <p>
     * C type : NativeSize (*)(quiche_conn*)
     */
    NativeSize quiche_conn_send_quantum(PointerByReference conn);

    /**
     * Reads contiguous data from a stream.
     * <p>
     * C type : NativeSize (*)(quiche_conn*,uint64_t,uint8_t*,NativeSize,boolean*)
     */
    NativeSize quiche_conn_stream_recv(PointerByReference conn, long stream_id, ByteBuffer out, NativeSize buf_len, ByteBuffer fin);

    /**
     * @see #quiche_conn_stream_recv
     */
    NativeSize quiche_conn_stream_recv(PointerByReference conn, long stream_id, Pointer out, NativeSize buf_len, Pointer fin);

    /**
     * Writes data to a stream.
     * <p>
     * C type : NativeSize (*)(quiche_conn*,uint64_t,const uint8_t*,NativeSize,boolean)
     */
    NativeSize quiche_conn_stream_send(PointerByReference conn, long stream_id, byte[] buf, NativeSize buf_len, byte fin);

    /**
     * @see #quiche_conn_stream_send
     */
    NativeSize quiche_conn_stream_send(PointerByReference conn, long stream_id, Pointer buf, NativeSize buf_len, byte fin);

    /**
     * Sets the priority for a stream.
     * <p>
     * C type : int (*)(quiche_conn*,uint64_t,uint8_t,boolean)
     */
    int quiche_conn_stream_priority(PointerByReference conn, long stream_id, byte urgency, byte incremental);

    /**
     * Shuts down reading or writing from/to the specified stream.
     * <p>
     * C type : int (*)(quiche_conn*,uint64_t,int,uint64_t)
     */
    int quiche_conn_stream_shutdown(PointerByReference conn, long stream_id, int direction, long err);

    /**
     * Returns the stream's send capacity in bytes.
     * <p>
     * C type : NativeSize (*)(quiche_conn*,uint64_t)
     */
    NativeSize quiche_conn_stream_capacity(PointerByReference conn, long stream_id);

    /**
     * Returns true if the stream has data that can be read.
     * <p>
     * C type : boolean (*)(quiche_conn*,uint64_t)
     */
    byte quiche_conn_stream_readable(PointerByReference conn, long stream_id);

    /**
     * Returns the next stream that has data to read.
     * <p>
     * C type : uint64_t (*)(quiche_conn*)
     */
    long quiche_conn_stream_readable_next(PointerByReference conn);

    /**
     * Returns true if the stream has enough send capacity.
     * <p>
     * C type : int (*)(quiche_conn*,uint64_t,NativeSize)
     */
    int quiche_conn_stream_writable(PointerByReference conn, long stream_id, NativeSize len);

    /**
     * Returns the next stream that can be written to.
     * <p>
     * C type : uint64_t (*)(quiche_conn*)
     */
    long quiche_conn_stream_writable_next(PointerByReference conn);

    /**
     * Returns true if all the data has been read from the specified stream.
     * <p>
     * C type : boolean (*)(quiche_conn *,uint64_t)
     */
    byte quiche_conn_stream_finished(PointerByReference conn, long stream_id);

    /**
     * Returns an iterator over streams that have outstanding data to read.
     * <p>
     * C type : quiche_stream_iter*(*)(quiche_conn*)
     */
    PointerByReference quiche_conn_readable(PointerByReference conn);

    /**
     * Returns an iterator over streams that can be written in priority order.
     * <p>
     * C type : quiche_stream_iter*(*)(quiche_conn*)
     */
    PointerByReference quiche_conn_writable(PointerByReference conn);

    /**
     * Returns the maximum possible size of egress UDP payloads.
     * <p>
     * C type : NativeSize (*)(quiche_conn*)
     */
    NativeSize quiche_conn_max_send_udp_payload_size(PointerByReference conn);

    /**
     * Returns the amount of time until the next timeout event in nanoseconds.
     * <p>
     * C type : uint64_t (*)(quiche_conn*)
     */
    long quiche_conn_timeout_as_nanos(PointerByReference conn);

    /**
     * Returns the amount of time until the next timeout event in milliseconds.
     * <p>
     * C type : uint64_t (*)(quiche_conn*)
     */
    long quiche_conn_timeout_as_millis(PointerByReference conn);

    /**
     * Processes a timeout event.
     * <p>
     * C type : void (*)(quiche_conn*)
     */
    void quiche_conn_on_timeout(PointerByReference conn);

    /**
     * Closes the connection with the given error and reason.
     * <p>
     * C type : int (*)(quiche_conn*,boolean,uint64_t,const uint8_t*,NativeSize)
     */
    int quiche_conn_close(PointerByReference conn, byte app, long err, byte[] reason, NativeSize reason_len);

    /**
     * @see #quiche_conn_close
     */
    int quiche_conn_close(PointerByReference conn, byte app, long err, Pointer reason, NativeSize reason_len);

    /**
     * Returns a string uniquely representing the connection.
     * <p>
     * C type : void (*)(quiche_conn*,const uint8_t**,NativeSize*)
     */
    void quiche_conn_trace_id(PointerByReference conn, PointerByReference out, NativeSizeByReference out_len);

    /**
     * Returns the source connection ID.
     * <p>
     * C type : void (*)(quiche_conn*,const uint8_t**,NativeSize*)
     */
    void quiche_conn_source_id(PointerByReference conn, PointerByReference out, NativeSizeByReference out_len);

    /**
     * Returns the destination connection ID.
     * <p>
     * C type : void (*)(quiche_conn*,const uint8_t**,NativeSize*)
     */
    void quiche_conn_destination_id(PointerByReference conn, PointerByReference out, NativeSizeByReference out_len);

    /**
     * Returns the negotiated ALPN protocol.
     * <p>
     * C type : void (*)(quiche_conn*,const uint8_t**,NativeSize*)
     */
    void quiche_conn_application_proto(PointerByReference conn, PointerByReference out, NativeSizeByReference out_len);

    /**
     * Returns the peer's leaf certificate (if any) as a DER-encoded buffer.
     * <p>
     * C type : void (*)(quiche_conn*,const char**,NativeSize*)
     */
    void quiche_conn_peer_cert(PointerByReference conn, PointerByReference out, NativeSizeByReference out_len);

    /**
     * Returns the serialized cryptographic session for the connection.
     * <p>
     * C type : void (*)(quiche_conn*,const uint8_t**,NativeSize*)
     */
    void quiche_conn_session(PointerByReference conn, PointerByReference out, NativeSizeByReference out_len);

    /**
     * Returns true if the connection handshake is complete.
     * <p>
     * C type : boolean (*)(quiche_conn*)
     */
    byte quiche_conn_is_established(PointerByReference conn);

    /**
     * Returns true if the connection has a pending handshake that has progressed enough to send or receive early data.
     * <p>
     * C type : boolean (*)(quiche_conn*)
     */
    byte quiche_conn_is_in_early_data(PointerByReference conn);

    /**
     * Returns true if the connection is readable.
     * <p>
     * C type : boolean (*)(quiche_conn*)
     */
    byte quiche_conn_is_readable(PointerByReference conn);

    /**
     * Returns true if the connection is draining.
     * <p>
     * C type : boolean (*)(quiche_conn*)
     */
    byte quiche_conn_is_draining(PointerByReference conn);

    /**
     * Returns the number of bidirectional streams that can be created before the peer's stream count limit is reached.
     * <p>
     * C type : uint64_t (*)(quiche_conn*)
     */
    long quiche_conn_peer_streams_left_bidi(PointerByReference conn);

    /**
     * Returns the number of unidirectional streams that can be created before the peer's stream count limit is reached.
     * <p>
     * C type : uint64_t (*)(quiche_conn*)
     */
    long quiche_conn_peer_streams_left_uni(PointerByReference conn);

    /**
     * Returns true if the connection is closed.
     * <p>
     * C type : boolean (*)(quiche_conn*)
     */
    byte quiche_conn_is_closed(PointerByReference conn);

    /**
     * Returns true if the connection timed out.
     * <p>
     * C type : boolean (*)(quiche_conn*)
     */
    byte quiche_conn_is_timed_out(PointerByReference conn);

    /**
     * Provides the error received from the peer, if any.
     * <p>
     * C type : boolean (*)(quiche_conn*,boolean*,uint64_t*,const uint8_t**,NativeSize*)
     */
    byte quiche_conn_peer_error(PointerByReference conn, ByteBuffer is_app, LongBuffer error_code, PointerByReference reason, NativeSizeByReference reason_len);

    /**
     * @see #quiche_conn_peer_error
     */
    byte quiche_conn_peer_error(PointerByReference conn, Pointer is_app, LongByReference error_code, PointerByReference reason, NativeSizeByReference reason_len);

    /**
     * Provides the locally generated error, if any.
     * <p>
     * C type : boolean (*)(quiche_conn*,boolean*,uint64_t*,const uint8_t**,NativeSize*)
     */
    byte quiche_conn_local_error(PointerByReference conn, ByteBuffer is_app, LongBuffer error_code, PointerByReference reason, NativeSizeByReference reason_len);

    /**
     * @see #quiche_conn_local_error
     */
    byte quiche_conn_local_error(PointerByReference conn, Pointer is_app, LongByReference error_code, PointerByReference reason, NativeSizeByReference reason_len);

    /**
     * Advances the iterator.
     * <p>
     * C type : boolean (*)(quiche_stream_iter*,uint64_t*)
     */
    byte quiche_stream_iter_next(PointerByReference iter, LongBuffer stream_id);

    /**
     * @see #quiche_stream_iter_next
     */
    byte quiche_stream_iter_next(PointerByReference iter, LongByReference stream_id);

    /**
     * Frees the stream iterator.
     * <p>
     * C type : void (*)(quiche_stream_iter*)
     */
    void quiche_stream_iter_free(PointerByReference iter);

    /**
     * Collects and returns statistics about the connection.
     * <p>
     * C type : void (*)(quiche_conn*,quiche_stats*)
     */
    void quiche_conn_stats(PointerByReference conn, quiche_stats out);

    /**
     * Returns the peer's transport parameters.
     * <p>
     * C type : boolean (*)(quiche_conn*,quiche_transport_params*)
     */
    byte quiche_conn_peer_transport_params(PointerByReference conn, quiche_transport_params out);

    /**
     * Collects and returns statistics about the specified path.
     * <p>
     * C type : int (*)(quiche_conn *,NativeSize,quiche_path_stats *)
     */
    int quiche_conn_path_stats(PointerByReference conn, NativeSize idx, quiche_path_stats out);

    /**
     * returns true if the connection is server.
     * <p>
     * C type : boolean (*)(quiche_conn *)
     */
    byte quiche_conn_is_server(PointerByReference conn);

    /**
     * Returns the maximum DATAGRAM payload that can be sent.
     * <p>
     * C type : NativeSize (*)(quiche_conn *)
     */
    NativeSize quiche_conn_dgram_max_writable_len(PointerByReference conn);

    /**
     * Returns the length of the first stored DATAGRAM.
     * <p>
     * C type : NativeSize (*)(quiche_conn *)
     */
    NativeSize quiche_conn_dgram_recv_front_len(PointerByReference conn);

    /**
     * Returns the number of items in the DATAGRAM receive queue.
     * <p>
     * C type : NativeSize (*)(quiche_conn *)
     */
    NativeSize quiche_conn_dgram_recv_queue_len(PointerByReference conn);

    /**
     * Returns the total size of all items in the DATAGRAM receive queue.
     * <p>
     * C type : NativeSize (*)(quiche_conn *)
     */
    NativeSize quiche_conn_dgram_recv_queue_byte_size(PointerByReference conn);

    /**
     * Returns the number of items in the DATAGRAM send queue.
     * <p>
     * C type : NativeSize (*)(quiche_conn *)
     */
    NativeSize quiche_conn_dgram_send_queue_len(PointerByReference conn);

    /**
     * Returns the total size of all items in the DATAGRAM send queue.
     * <p>
     * C type : NativeSize (*)(quiche_conn *)
     */
    NativeSize quiche_conn_dgram_send_queue_byte_size(PointerByReference conn);

    /**
     * Reads the first received DATAGRAM.
     * <p>
     * C type : NativeSize (*)(quiche_conn *,uint8_t*,NativeSize)
     */
    NativeSize quiche_conn_dgram_recv(PointerByReference conn, ByteBuffer buf, NativeSize buf_len);

    /**
     * @see #quiche_conn_dgram_recv
     */
    NativeSize quiche_conn_dgram_recv(PointerByReference conn, Pointer buf, NativeSize buf_len);

    /**
     * Sends data in a DATAGRAM frame.
     * <p>
     * C type : NativeSize (*)(quiche_conn *,const uint8_t*,NativeSize)
     */
    NativeSize quiche_conn_dgram_send(PointerByReference conn, byte[] buf, NativeSize buf_len);

    /**
     * @see #quiche_conn_dgram_send
     */
    NativeSize quiche_conn_dgram_send(PointerByReference conn, Pointer buf, NativeSize buf_len);

    /**
     * Purges queued outgoing DATAGRAMs matching the predicate.
     * <p>
     * C type : void (*)(quiche_conn *,quiche_conn_dgram_purge_outgoing_f_callback *)
     */
    void quiche_conn_dgram_purge_outgoing(PointerByReference conn, quiche_conn_dgram_purge_outgoing_f_callback f);

    /**
     * Schedules an ACK-eliciting packet on the active path.
     * <p>
     * C type : NativeSize (*)(quiche_conn *)
     */
    NativeSize quiche_conn_send_ack_eliciting(PointerByReference conn);

    /**
     * Schedules an ACK-eliciting packet on the given path.
     * <p>
     * C type : NativeSize (*)(quiche_conn *,sockaddr *,NativeSize,sockaddr *,NativeSize)
     */
    NativeSize quiche_conn_send_ack_eliciting_on_path(PointerByReference conn, sockaddr local, NativeSize local_len, sockaddr peer, NativeSize peer_len);

    /**
     * Frees the connection object.
     * <p>
     * C type : void (*)(quiche_conn*)
     */
    void quiche_conn_free(PointerByReference conn);

    /**
     * Encodes a QUIC variable-length integer.
     * <p>
     * C type : int (*)(uint8_t*,NativeSize,uint64_t)
     */
    int quiche_put_varint(ByteBuffer v, NativeSize v_len, long value);

    /**
     * Decodes a QUIC variable-length integer.
     * <p>
     * C type : NativeSize (*)(const uint8_t*,NativeSize,uint64_t*)
     */
    NativeSize quiche_get_varint(byte[] v, NativeSize v_len, LongBuffer value);

    /**
     * Creates a new HTTP/3 configuration object with default settings.
     * <p>
     * C type : quiche_h3_config*(*)()
     */
    PointerByReference quiche_h3_config_new();

    /**
     * Sets the `SETTINGS_MAX_FIELD_SECTION_SIZE` setting.
     * <p>
     * C type : void (*)(quiche_h3_config*,uint64_t)
     */
    void quiche_h3_config_set_max_field_section_size(PointerByReference config, long v);

    /**
     * Sets the `SETTINGS_QPACK_MAX_TABLE_CAPACITY` setting.
     * <p>
     * C type : void (*)(quiche_h3_config*,uint64_t)
     */
    void quiche_h3_config_set_qpack_max_table_capacity(PointerByReference config, long v);

    /**
     * Sets the `SETTINGS_QPACK_BLOCKED_STREAMS` setting.
     * <p>
     * C type : void (*)(quiche_h3_config*,uint64_t)
     */
    void quiche_h3_config_set_qpack_blocked_streams(PointerByReference config, long v);

    /**
     * Sets the `SETTINGS_ENABLE_CONNECT_PROTOCOL` setting.
     * <p>
     * C type : void (*)(quiche_h3_config *,boolean)
     */
    void quiche_h3_config_enable_extended_connect(PointerByReference config, byte enabled);

    /**
     * Frees the HTTP/3 configuration object.
     * <p>
     * C type : void (*)(quiche_h3_config*)
     */
    void quiche_h3_config_free(PointerByReference config);

    /**
     * Creates a new HTTP/3 connection using the provided QUIC connection.
     * <p>
     * C type : quiche_h3_conn*(*)(quiche_conn*,quiche_h3_config*)
     */
    PointerByReference quiche_h3_conn_new_with_transport(PointerByReference conn, PointerByReference config);

    /**
     * Processes HTTP/3 data received from the peer.
     * <p>
     * C type : int64_t (*)(quiche_h3_conn*,quiche_conn*,quiche_h3_event**)
     */
    long quiche_h3_conn_poll(PointerByReference conn, PointerByReference quic_conn, PointerByReference event);

    /**
     * Returns the event's type.
     * <p>
     * C type : int (*)(quiche_h3_event*)
     */
    int quiche_h3_event_type(PointerByReference ev);

    /**
     * Executes the provided function on each header from the given HTTP/3 HEADERS event.
     * <p>
     * C type : int (*)(quiche_h3_event*,quiche_h3_event_for_each_header_cb_callback *,void*)
     */
    int quiche_h3_event_for_each_header(PointerByReference ev, quiche_h3_event_for_each_header_cb_callback cb, Pointer argp);

    /**
     * Executes the provided function on each setting from the peer's HTTP/3 SETTINGS frame.
     * <p>
     * C type : int (*)(quiche_h3_conn *,quiche_h3_for_each_setting_cb_callback *,void*)
     */
    int quiche_h3_for_each_setting(PointerByReference conn, quiche_h3_for_each_setting_cb_callback cb, Pointer argp);

    /**
     * Returns true if the HEADERS received on a stream has more data.
     * <p>
     * C type : boolean (*)(quiche_h3_event*)
     */
    byte quiche_h3_event_headers_has_body(PointerByReference ev);

    /**
     * Returns if Extended CONNECT is enabled by the peer.
     * <p>
     * C type : boolean (*)(quiche_h3_conn*)
     */
    byte quiche_h3_extended_connect_enabled_by_peer(PointerByReference conn);

    /**
     * Frees the HTTP/3 event object.
     * <p>
     * C type : void (*)(quiche_h3_event*)
     */
    void quiche_h3_event_free(PointerByReference ev);

    /**
     * Sends an HTTP/3 request.
     * <p>
     * C type : int64_t (*)(quiche_h3_conn*,quiche_conn*,quiche_h3_header*,NativeSize,boolean)
     */
    long quiche_h3_send_request(PointerByReference conn, PointerByReference quic_conn, quiche_h3_header headers, NativeSize headers_len, byte fin);

    /**
     * Sends an HTTP/3 response on the specified stream with default priority.
     * <p>
     * C type : int (*)(quiche_h3_conn*,quiche_conn*,uint64_t,quiche_h3_header*,NativeSize,boolean)
     */
    int quiche_h3_send_response(PointerByReference conn, PointerByReference quic_conn, long stream_id, quiche_h3_header headers, NativeSize headers_len, byte fin);

    /**
     * Sends an HTTP/3 response on the specified stream with specified priority.
     * <p>
     * C type : int (*)(quiche_h3_conn*,quiche_conn*,uint64_t,quiche_h3_header*,NativeSize,quiche_h3_priority *,boolean)
     */
    int quiche_h3_send_response_with_priority(PointerByReference conn, PointerByReference quic_conn, long stream_id, quiche_h3_header headers, NativeSize headers_len, quiche_h3_priority priority, byte fin);

    /**
     * Sends an HTTP/3 body chunk on the given stream.
     * <p>
     * C type : NativeSize (*)(quiche_h3_conn*,quiche_conn*,uint64_t,uint8_t*,NativeSize,boolean)
     */
    NativeSize quiche_h3_send_body(PointerByReference conn, PointerByReference quic_conn, long stream_id, ByteBuffer body, NativeSize body_len, byte fin);

    /**
     * @see #quiche_h3_send_body
     */
    NativeSize quiche_h3_send_body(PointerByReference conn, PointerByReference quic_conn, long stream_id, Pointer body, NativeSize body_len, byte fin);

    /**
     * Reads request or response body data into the provided buffer.
     * <p>
     * C type : NativeSize (*)(quiche_h3_conn*,quiche_conn*,uint64_t,uint8_t*,NativeSize)
     */
    NativeSize quiche_h3_recv_body(PointerByReference conn, PointerByReference quic_conn, long stream_id, ByteBuffer out, NativeSize out_len);

    /**
     * @see #quiche_h3_recv_body
     */
    NativeSize quiche_h3_recv_body(PointerByReference conn, PointerByReference quic_conn, long stream_id, Pointer out, NativeSize out_len);

    /**
     * Sends an HTTP/3 GOAWAY frame initiating graceful connection closure.
     * <p>
     * C type : int (*)(quiche_h3_conn*,quiche_conn*,uint64_t)
     */
    int quiche_h3_send_goaway(PointerByReference conn, PointerByReference quic_conn, long id);

    /**
     * Parses a Extensible Priorities header.
     * <p>
     * C type : int (*)(const uint8_t*,NativeSize,quiche_h3_priority *)
     */
    int quiche_h3_parse_extensible_priority(ByteBuffer header, NativeSize header_len, quiche_h3_priority out);

    /**
     * Sends a PRIORITY_UPDATE frame encoding the given Extensible Priorities for a request stream.
     * <p>
     * C type : int (*)(quiche_h3_conn*,quiche_conn*,uint64_t,quiche_h3_priority *)
     */
    int quiche_h3_send_priority_update_for_request(PointerByReference conn, PointerByReference quic_conn, long stream_id, quiche_h3_priority priority);

    /**
     * Retrieves the last PRIORITY_UPDATE frame seen for a given request stream ID, calling a custom function on the data.
     * <p>
     * C type : int (*)(quiche_h3_conn*,uint64_t,quiche_h3_take_last_priority_update_cb_callback *,void*)
     */
    int quiche_h3_take_last_priority_update(PointerByReference conn, long stream_id, quiche_h3_take_last_priority_update_cb_callback cb, Pointer argp);

    /**
     * Returns true if the dgram extension is enabled by the peers HTTP/3 application and if the QUIC transport also enabled the dgram extensions.
     * <p>
     * C type : boolean (*)(quiche_h3_conn*,quiche_conn*)
     */
    byte quiche_h3_dgram_enabled_by_peer(PointerByReference h3_conn, PointerByReference quic_conn);

    /**
     * Frees the HTTP/3 connection object.
     * <p>
     * C type : void (*)(quiche_h3_conn*)
     */
    void quiche_h3_conn_free(PointerByReference conn);

    // This is an opaque address with no layout. Any memory it refers to has to be allocated at the
    // full platform size of the struct by the caller.
    public static class sockaddr_storage extends PointerType {
        public sockaddr_storage(Pointer address) {
            super(address);
        }

        /**
         * The public no-argument constructor leaves the address null. JNA needs it to create an
         * instance when converting a native value to this type.
         */
        public sockaddr_storage() {
            super();
        }
    }

    // This wrapper does not free the event. Release it only through quiche_h3_event_free.
    public static class quiche_h3_event extends PointerType {
        public quiche_h3_event(Pointer address) {
            super(address);
        }

        public quiche_h3_event() {
            super();
        }
    }

    // Only the address is carried, so the seconds and nanoseconds cannot be read through this
    // class. Reading them needs a Pointer read at the platform layout.
    public static class timespec extends PointerType {
        public timespec(Pointer address) {
            super(address);
        }

        public timespec() {
            super();
        }
    }

    // This typed wrapper holds the same address that the connection methods carry in
    // PointerByReference. Wrapping one address in both types does not copy or own the native
    // object.
    public static class quiche_conn extends PointerType {
        public quiche_conn(Pointer address) {
            super(address);
        }

        public quiche_conn() {
            super();
        }
    }

    // This class carries only an address and has no fields. The caller allocates and fills the
    // platform socket address and passes its exact byte size in the matching *_len argument. For
    // example, that is 16 for an IPv4 sockaddr_in and 28 for an IPv6 sockaddr_in6 on Linux. The
    // memory must stay allocated for the whole call.
    public static class sockaddr extends PointerType {
        public sockaddr(Pointer address) {
            super(address);
        }

        public sockaddr() {
            super();
        }
    }

    // A stream iterator from quiche_conn_readable or quiche_conn_writable is released with
    // quiche_stream_iter_free after quiche_stream_iter_next returns 0.
    public static class quiche_stream_iter extends PointerType {
        public quiche_stream_iter(Pointer address) {
            super(address);
        }

        public quiche_stream_iter() {
            super();
        }
    }

    // A config object is released with quiche_config_free and must not be used afterwards by this
    // or any other handle.
    public static class quiche_config extends PointerType {
        public quiche_config(Pointer address) {
            super(address);
        }

        public quiche_config() {
            super();
        }
    }

    // An HTTP/3 config object is released with quiche_h3_config_free.
    public static class quiche_h3_config extends PointerType {
        public quiche_h3_config(Pointer address) {
            super(address);
        }

        public quiche_h3_config() {
            super();
        }
    }

    // An HTTP/3 connection is released with quiche_h3_conn_free. Its methods also take the QUIC
    // connection, which stays separately owned.
    public static class quiche_h3_conn extends PointerType {
        public quiche_h3_conn(Pointer address) {
            super(address);
        }

        public quiche_h3_conn() {
            super();
        }
    }

    // JNA holds callback objects only weakly. The Java instance passed to native code must stay
    // strongly reachable for as long as the C side may call it, or the native stub can be
    // collected and the call will crash. The data and priority pointers are valid only during
    // apply.
    public interface quiche_h3_take_last_priority_update_cb_callback extends Callback {
        int apply(Pointer data, long prioritized_element_id, Pointer priority);
    }

    // identifier and value are C uint64_t held in Java long. Values at or above 2^63 show as
    // negative, so compare and print them with the Long unsigned helpers.
    public interface quiche_h3_for_each_setting_cb_callback extends Callback {
        int apply(long identifier, long value, Pointer argp);
    }

    // name and value point into native memory owned by the event and are valid only during apply.
    // Their lengths come separately as NativeSize. Read exactly name_len and value_len bytes, for
    // example with getByteArray(0, (int) len), instead of searching for a terminating zero. The
    // int result is passed back to the native iteration.
    public interface quiche_h3_event_for_each_header_cb_callback extends Callback {
        int apply(Pointer name, NativeSize name_len, Pointer value, NativeSize value_len, Pointer argp);
    }

    // The byte result is a C boolean. Return 1 for a queued DATAGRAM that should be purged and 0
    // to keep it. data and len describe one queued payload and are valid only during apply.
    public interface quiche_conn_dgram_purge_outgoing_f_callback extends Callback {
        byte apply(Pointer data, NativeSize len);
    }

    // The logging callback stays registered after quiche_enable_debug_logging returns and may fire
    // on any later library call. Keep this instance in a field that lives as long as logging is
    // wanted, not in a local variable. line points to C text valid only inside apply, so copy it
    // out before returning. argp is handed back unchanged from the registration call.
    public interface quiche_enable_debug_logging_cb_callback extends Callback {
        void apply(Pointer line, Pointer argp);
    }

    // These are the negative codes returned by the int and NativeSize functions of the QUIC layer.
    // A non-negative result is a count or a success value. Read a NativeSize result with
    // longValue() before comparing it with these ints.
    public interface quiche_error {
        /**
         * There is no more work to do.
         */
        public static final int QUICHE_ERR_DONE = -1;
        /**
         * The provided buffer is too short.
         */
        public static final int QUICHE_ERR_BUFFER_TOO_SHORT = -2;
        /**
         * The provided packet cannot be parsed because its version is unknown.
         */
        public static final int QUICHE_ERR_UNKNOWN_VERSION = -3;
        /**
         * The provided packet cannot be parsed because it contains an invalid frame.
         */
        public static final int QUICHE_ERR_INVALID_FRAME = -4;
        /**
         * The provided packet cannot be parsed.
         */
        public static final int QUICHE_ERR_INVALID_PACKET = -5;
        /**
         * The operation cannot be completed because the connection is in an invalid state.
         */
        public static final int QUICHE_ERR_INVALID_STATE = -6;
        /**
         * The operation cannot be completed because the stream is in an invalid state.
         */
        public static final int QUICHE_ERR_INVALID_STREAM_STATE = -7;
        /**
         * The peer's transport params cannot be parsed.
         */
        public static final int QUICHE_ERR_INVALID_TRANSPORT_PARAM = -8;
        /**
         * The codes from here to -19 have no description. Each value from -1 to -19 appears
         * exactly once in this interface.
         */
        public static final int QUICHE_ERR_CRYPTO_FAIL = -9;
        public static final int QUICHE_ERR_TLS_FAIL = -10;
        public static final int QUICHE_ERR_FLOW_CONTROL = -11;
        public static final int QUICHE_ERR_STREAM_LIMIT = -12;
        /**
         * These constants are not in numeric order: STREAM_STOPPED (-15) and STREAM_RESET (-16)
         * come before FINAL_SIZE (-13) and CONGESTION_CONTROL (-14). Match returned codes by
         * constant name, never by position in this list.
         */
        public static final int QUICHE_ERR_STREAM_STOPPED = -15;
        public static final int QUICHE_ERR_STREAM_RESET = -16;
        public static final int QUICHE_ERR_FINAL_SIZE = -13;
        public static final int QUICHE_ERR_CONGESTION_CONTROL = -14;
        public static final int QUICHE_ERR_ID_LIMIT = -17;
        public static final int QUICHE_ERR_OUT_OF_IDENTIFIERS = -18;
        public static final int QUICHE_ERR_KEY_UPDATE = -19;
    }

    // These are the int values for quiche_config_set_cc_algorithm.
    // quiche_config_set_cc_algorithm_name selects an algorithm by text instead and reports failure
    // through its int result. Only 0 to 3 are defined here.
    public interface quiche_cc_algorithm {
        /**
         * Use the Reno congestion control algorithm.
         */
        public static final int QUICHE_CC_RENO = 0;
        /**
         * Use the Cubic congestion control algorithm (default).
         */
        public static final int QUICHE_CC_CUBIC = 1;
        /**
         * Use the Bbr congestion control algorithm.
         */
        public static final int QUICHE_CC_BBR = 2;
        /**
         * Use the Bbr2 congestion control algorithm.
         */
        public static final int QUICHE_CC_BBR2 = 3;
    }

    // This is the direction argument of quiche_conn_stream_shutdown. Each call takes one
    // direction, so closing both halves of a stream takes two calls, one with each value.
    public interface quiche_shutdown {
        public static final int QUICHE_SHUTDOWN_READ = 0;
        public static final int QUICHE_SHUTDOWN_WRITE = 1;
    }

    public interface quiche_h3_error {
        /**
         * There is no error or no work to do
         */
        public static final int QUICHE_H3_ERR_DONE = -1;
        /**
         * The provided buffer is too short.
         */
        public static final int QUICHE_H3_ERR_BUFFER_TOO_SHORT = -2;
        /**
         * Internal error in the HTTP/3 stack.
         */
        public static final int QUICHE_H3_ERR_INTERNAL_ERROR = -3;
        /**
         * Endpoint detected that the peer is exhibiting behavior that causes excessive load.
         */
        public static final int QUICHE_H3_ERR_EXCESSIVE_LOAD = -4;
        /**
         * Stream ID or Push ID greater than the current maximum was used.
         */
        public static final int QUICHE_H3_ERR_ID_ERROR = -5;
        /**
         * The endpoint detected that its peer created a stream that it will not accept.
         */
        public static final int QUICHE_H3_ERR_STREAM_CREATION_ERROR = -6;
        /**
         * A required critical stream was closed.
         */
        public static final int QUICHE_H3_ERR_CLOSED_CRITICAL_STREAM = -7;
        /**
         * No SETTINGS frame at beginning of control stream.
         */
        public static final int QUICHE_H3_ERR_MISSING_SETTINGS = -8;
        /**
         * A frame was received which is not permitted in the current state.
         */
        public static final int QUICHE_H3_ERR_FRAME_UNEXPECTED = -9;
        /**
         * Frame violated layout or size rules.
         */
        public static final int QUICHE_H3_ERR_FRAME_ERROR = -10;
        /**
         * QPACK Header block decompression failure.
         */
        public static final int QUICHE_H3_ERR_QPACK_DECOMPRESSION_FAILED = -11;
        /**
         * The underlying QUIC stream doesn't have enough capacity for the operation to complete.
         */
        public static final int QUICHE_H3_ERR_STREAM_BLOCKED = -13;
        /**
         * No constant here has the value -12. A code that matches no constant in this interface
         * should fall into a generic error branch rather than be treated as success.
         */
        public static final int QUICHE_H3_ERR_SETTINGS_ERROR = -14;
        /**
         * The server rejected the request without performing any application processing.
         */
        public static final int QUICHE_H3_ERR_REQUEST_REJECTED = -15;
        /**
         * The request or its response (including pushed response) is cancelled.
         */
        public static final int QUICHE_H3_ERR_REQUEST_CANCELLED = -16;
        /**
         * The client's stream terminated without containing a fully-formed request.
         */
        public static final int QUICHE_H3_ERR_REQUEST_INCOMPLETE = -17;
        /**
         * An HTTP message was malformed and cannot be processed.
         */
        public static final int QUICHE_H3_ERR_MESSAGE_ERROR = -18;
        /**
         * The TCP connection established in response to a CONNECT request was reset or abnormally closed.
         */
        public static final int QUICHE_H3_ERR_CONNECT_ERROR = -19;
        /**
         * The requested operation cannot be served over HTTP/3. Peer should retry over HTTP/1.1.
         */
        public static final int QUICHE_H3_ERR_VERSION_FALLBACK = -20;
        /**
         * Each transport error seen through the HTTP/3 layer equals the matching quiche_error code
         * minus 1000. For example, QUICHE_ERR_STREAM_LIMIT (-12) arrives here as -1012, and
         * QUICHE_ERR_DONE (-1) as -1001. Adding 1000 to any code from -1001 to -1019 gives back
         * the quiche_error value. Code that stops polling on "no more work" has to accept both
         * QUICHE_H3_ERR_DONE (-1) and QUICHE_H3_TRANSPORT_ERR_DONE (-1001).
         */
        public static final int QUICHE_H3_TRANSPORT_ERR_DONE = -1001;
        public static final int QUICHE_H3_TRANSPORT_ERR_BUFFER_TOO_SHORT = -1002;
        public static final int QUICHE_H3_TRANSPORT_ERR_UNKNOWN_VERSION = -1003;
        public static final int QUICHE_H3_TRANSPORT_ERR_INVALID_FRAME = -1004;
        public static final int QUICHE_H3_TRANSPORT_ERR_INVALID_PACKET = -1005;
        public static final int QUICHE_H3_TRANSPORT_ERR_INVALID_STATE = -1006;
        public static final int QUICHE_H3_TRANSPORT_ERR_INVALID_STREAM_STATE = -1007;
        public static final int QUICHE_H3_TRANSPORT_ERR_INVALID_TRANSPORT_PARAM = -1008;
        public static final int QUICHE_H3_TRANSPORT_ERR_CRYPTO_FAIL = -1009;
        public static final int QUICHE_H3_TRANSPORT_ERR_TLS_FAIL = -1010;
        public static final int QUICHE_H3_TRANSPORT_ERR_FLOW_CONTROL = -1011;
        public static final int QUICHE_H3_TRANSPORT_ERR_STREAM_LIMIT = -1012;
        /**
         * The same ordering applies here as in quiche_error: -1015 and -1016 are listed before
         * -1013 and -1014.
         */
        public static final int QUICHE_H3_TRANSPORT_ERR_STREAM_STOPPED = -1015;
        public static final int QUICHE_H3_TRANSPORT_ERR_STREAM_RESET = -1016;
        public static final int QUICHE_H3_TRANSPORT_ERR_FINAL_SIZE = -1013;
        public static final int QUICHE_H3_TRANSPORT_ERR_CONGESTION_CONTROL = -1014;
        public static final int QUICHE_H3_TRANSPORT_ERR_ID_LIMIT = -1017;
        public static final int QUICHE_H3_TRANSPORT_ERR_OUT_OF_IDENTIFIERS = -1018;
        public static final int QUICHE_H3_TRANSPORT_ERR_KEY_UPDATE = -1019;
    }

    // These values are the int returned by quiche_h3_event_type for an event obtained from
    // quiche_h3_conn_poll. The long from quiche_h3_conn_poll is either a stream ID or a negative
    // quiche_h3_error code, and QUICHE_H3_ERR_DONE means no event is pending. For HEADERS, read
    // the fields with quiche_h3_event_for_each_header and check quiche_h3_event_headers_has_body.
    // For DATA, the bytes come from quiche_h3_recv_body on the same stream ID. Each polled event
    // is released with quiche_h3_event_free once it has been handled.
    public interface quiche_h3_event_type {
        /**
         * Request/response headers were received on a stream.
         */
        public static final int QUICHE_H3_EVENT_HEADERS = 0;
        /**
         * Data was received on a stream.<br>
         * <p>
         * This event provides no value.
         */
        public static final int QUICHE_H3_EVENT_DATA = 1;
        /**
         * A stream was completely received from the peer.<br>
         * <p>
         * This event provides no value.
         */
        public static final int QUICHE_H3_EVENT_FINISHED = 2;
        /**
         * GOAWAY was received.<br>
         * <p>
         * The value is a u64 goaway ID
         */
        public static final int QUICHE_H3_EVENT_GOAWAY = 3;
        /**
         * Peer reset the stream.<br>
         * <p>
         * The value is a u64 error code.
         */
        public static final int QUICHE_H3_EVENT_RESET = 4;
        /**
         * A PRIORITY_UPDATE was received.<br>
         * <p>
         * The value is a u64 prioritized element ID.
         */
        public static final int QUICHE_H3_EVENT_PRIORITY_UPDATE = 5;
    }
}
