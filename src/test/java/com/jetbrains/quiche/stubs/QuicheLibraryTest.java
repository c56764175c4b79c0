package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.ochafik.lang.jnaerator.runtime.NativeSizeByReference;
import com.sun.jna.Function;
import com.sun.jna.Memory;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.jetbrains.quiche.stubs.QuicheLibrary.quiche_error.QUICHE_ERR_BUFFER_TOO_SHORT;
import static com.jetbrains.quiche.stubs.QuicheLibrary.quiche_error.QUICHE_ERR_DONE;
import static com.jetbrains.quiche.stubs.QuichePair.Q;
import static org.junit.Assert.*;

public class QuicheLibraryTest {
    // The packet types that quiche_header_info reports.
    private static final byte INITIAL = 1, RETRY = 2, VERSION_NEGOTIATION = 6;

    private static byte[] bytes(PointerByReference out, NativeSizeByReference len) {
        return out.getValue().getByteArray(0, len.getValue().intValue());
    }

    @Test
    public void loadsAndIdentifiesTheLibrary() {
        assertEquals("0.21.0", Q.quiche_version());
        assertEquals(1, Q.quiche_version_is_supported(QuicheLibrary.QUICHE_PROTOCOL_VERSION));
        assertEquals(0, Q.quiche_version_is_supported(0x0a0a0a0a));
    }

    @Test
    public void handshakeEstablishesBothSidesWithTheirFacts() throws Exception {
        try (QuichePair pair = new QuichePair(QuichePair.config(false), QuichePair.config(true)).accept(null)) {
            byte[] initial = pair.send(pair.client);
            assertEquals(QuichePair.SERVER, QuichePair.address(pair.sendInfo.to));
            pair.recv(pair.server, initial);
            pair.exchange();
            assertEquals(1, Q.quiche_conn_is_established(pair.client));
            assertEquals(1, Q.quiche_conn_is_established(pair.server));
            assertEquals(1, Q.quiche_conn_is_server(pair.server));
            assertEquals(0, Q.quiche_conn_is_server(pair.client));

            PointerByReference out = new PointerByReference();
            NativeSizeByReference len = new NativeSizeByReference();
            Q.quiche_conn_application_proto(pair.client, out, len);
            assertEquals("h3", new String(bytes(out, len)));
            Q.quiche_conn_source_id(pair.client, out, len);
            assertArrayEquals(QuichePair.CLIENT_ID, bytes(out, len));
            Q.quiche_conn_destination_id(pair.client, out, len);
            assertArrayEquals(QuichePair.SERVER_ID, bytes(out, len));
            Q.quiche_conn_trace_id(pair.client, out, len);
            assertTrue(len.getValue().intValue() > 0);
            Q.quiche_conn_peer_cert(pair.client, out, len);
            try (FileInputStream pem = new FileInputStream(QuichePair.resource("cert.crt"))) {
                assertArrayEquals(CertificateFactory.getInstance("X.509").generateCertificate(pem).getEncoded(),
                        bytes(out, len));
            }

            long millis = Q.quiche_conn_timeout_as_millis(pair.client);
            assertTrue(millis > 0 && millis <= 5000);
            assertEquals(millis, Q.quiche_conn_timeout_as_nanos(pair.client) / 1_000_000, 1);
            Q.quiche_conn_on_timeout(pair.client);
            assertEquals(1, Q.quiche_conn_is_established(pair.client));
            assertTrue(Q.quiche_conn_send_quantum(pair.client).longValue() > 0);
            assertTrue(Q.quiche_conn_max_send_udp_payload_size(pair.client).longValue() >= 1200);
        }
    }

    @Test
    public void statisticsReportWhatThePairProducedAndConfigured() throws Exception {
        try (QuichePair pair = QuichePair.established()) {
            quiche_stats client = new quiche_stats();
            quiche_stats server = new quiche_stats();
            Q.quiche_conn_stats(pair.client, client);
            Q.quiche_conn_stats(pair.server, server);
            assertTrue(client.sent.longValue() > 0);
            assertEquals(client.sent.longValue(), server.recv.longValue());
            assertEquals(client.sent_bytes, server.recv_bytes);
            assertEquals(server.sent_bytes, client.recv_bytes);
            assertEquals(0, client.lost.longValue());
            assertEquals(1, client.paths_count.longValue());

            quiche_path_stats path = new quiche_path_stats();
            assertEquals(0, Q.quiche_conn_path_stats(pair.client, new NativeSize(0), path));
            assertEquals(QuichePair.SERVER, QuichePair.address(path.peer_addr));
            assertEquals(QuichePair.CLIENT, QuichePair.address(path.local_addr));
            assertEquals(1, path.active);
            assertEquals(client.sent_bytes, path.sent_bytes);
            assertTrue(Q.quiche_conn_path_stats(pair.client, new NativeSize(1), path) < 0);

            quiche_transport_params params = new quiche_transport_params();
            assertEquals(1, Q.quiche_conn_peer_transport_params(pair.client, params));
            assertEquals(5000, params.peer_max_idle_timeout);
            assertEquals(1 << 20, params.peer_initial_max_data);
            assertEquals(10, params.peer_initial_max_streams_bidi);
            assertEquals(3, params.peer_active_conn_id_limit);
            assertEquals(1, params.peer_disable_active_migration);
            assertTrue(params.peer_max_datagram_frame_size.longValue() > 0);
        }
    }

    // Kept in a field: the library calls it for as long as the process runs.
    private static final List<String> LOG = new CopyOnWriteArrayList<>();
    private static final QuicheLibrary.quiche_enable_debug_logging_cb_callback LOGGER =
            (line, argp) -> LOG.add(line.getString(0));

    @Test
    public void debugLoggingHandsTheLibraryLinesToTheCallback() {
        assertEquals(0, Q.quiche_enable_debug_logging(LOGGER, null));
        QuichePair.established().close();
        assertFalse(LOG.isEmpty());
        assertTrue(LOG.stream().anyMatch(line -> line.contains("rx pkt")));
    }

    @Test
    public void configuresAnEndpointAndRejectsMissingFilesAndUnknownAlgorithms() {
        PointerByReference config = Q.quiche_config_new(QuicheLibrary.QUICHE_PROTOCOL_VERSION);
        assertEquals(0, Q.quiche_config_load_cert_chain_from_pem_file(config, QuichePair.resource("cert.crt")));
        assertEquals(0, Q.quiche_config_load_priv_key_from_pem_file(config, QuichePair.resource("cert.key")));
        assertEquals(0, Q.quiche_config_load_verify_locations_from_file(config, QuichePair.resource("cert.crt")));
        assertEquals(0, Q.quiche_config_load_verify_locations_from_directory(config,
                new File(QuichePair.resource("cert.crt")).getParent()));
        assertTrue(Q.quiche_config_load_cert_chain_from_pem_file(config, "/no/such/cert.pem") < 0);
        assertTrue(Q.quiche_config_load_priv_key_from_pem_file(config, "/no/such/key.pem") < 0);
        byte[] protos = "\u0002h3\u0005hq-29".getBytes();
        assertEquals(0, Q.quiche_config_set_application_protos(config, protos, new NativeSize(protos.length)));
        assertEquals(0, Q.quiche_config_set_cc_algorithm_name(config, "bbr2"));
        assertTrue(Q.quiche_config_set_cc_algorithm_name(config, "no-such-algorithm") < 0);
        Q.quiche_config_set_cc_algorithm(config, QuicheLibrary.quiche_cc_algorithm.QUICHE_CC_RENO);
        Q.quiche_config_verify_peer(config, (byte) 1);
        Q.quiche_config_grease(config, (byte) 0);
        Q.quiche_config_log_keys(config);
        Q.quiche_config_enable_early_data(config);
        Q.quiche_config_set_max_idle_timeout(config, 1000);
        Q.quiche_config_set_max_recv_udp_payload_size(config, new NativeSize(1350));
        Q.quiche_config_set_max_send_udp_payload_size(config, new NativeSize(1350));
        Q.quiche_config_set_initial_max_data(config, 100);
        Q.quiche_config_set_initial_max_stream_data_bidi_local(config, 100);
        Q.quiche_config_set_initial_max_stream_data_bidi_remote(config, 100);
        Q.quiche_config_set_initial_max_stream_data_uni(config, 100);
        Q.quiche_config_set_initial_max_streams_bidi(config, 1);
        Q.quiche_config_set_initial_max_streams_uni(config, 1);
        Q.quiche_config_set_ack_delay_exponent(config, 3);
        Q.quiche_config_set_max_ack_delay(config, 25);
        Q.quiche_config_set_disable_active_migration(config, (byte) 1);
        Q.quiche_config_set_initial_congestion_window_packets(config, new NativeSize(10));
        Q.quiche_config_enable_hystart(config, (byte) 1);
        Q.quiche_config_enable_pacing(config, (byte) 1);
        Q.quiche_config_set_max_pacing_rate(config, 1 << 20);
        Q.quiche_config_enable_dgram(config, (byte) 1, new NativeSize(1), new NativeSize(1));
        Q.quiche_config_set_max_connection_window(config, 1 << 20);
        Q.quiche_config_set_max_stream_window(config, 1 << 20);
        Q.quiche_config_set_active_connection_id_limit(config, 2);
        Q.quiche_config_set_stateless_reset_token(config, new byte[16]);
        Q.quiche_config_free(config);
    }

    private static byte[] header(byte[] packet, int[] version, byte[] type, ByteBuffer token) {
        ByteBuffer scid = ByteBuffer.allocateDirect(20), dcid = ByteBuffer.allocateDirect(20);
        IntBuffer v = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
        ByteBuffer t = ByteBuffer.allocateDirect(1);
        NativeSizeByReference scidLen = new NativeSizeByReference(new NativeSize(20));
        NativeSizeByReference dcidLen = new NativeSizeByReference(new NativeSize(20));
        NativeSizeByReference tokenLen = new NativeSizeByReference(new NativeSize(token.capacity()));
        int rc = Q.quiche_header_info(packet, new NativeSize(packet.length), new NativeSize(20), v, t, scid, scidLen,
                dcid, dcidLen, token, tokenLen);
        if (rc < 0) {
            return null;
        }
        version[0] = v.get(0);
        type[0] = t.get(0);
        token.limit(tokenLen.getValue().intValue());
        byte[] ids = new byte[scidLen.getValue().intValue() + dcidLen.getValue().intValue()];
        scid.get(ids, 0, scidLen.getValue().intValue());
        dcid.get(ids, scidLen.getValue().intValue(), dcidLen.getValue().intValue());
        return ids;
    }

    @Test
    public void headerInfoReadsAClientInitialAndRejectsOtherBytes() {
        try (QuichePair pair = new QuichePair(QuichePair.config(false), QuichePair.config(true))) {
            int[] version = new int[1];
            byte[] type = new byte[1];
            byte[] ids = header(pair.send(pair.client), version, type, ByteBuffer.allocateDirect(64));
            assertEquals(1, version[0]);
            assertEquals(INITIAL, type[0]);
            PointerByReference dcid = new PointerByReference();
            NativeSizeByReference len = new NativeSizeByReference();
            Q.quiche_conn_destination_id(pair.client, dcid, len);
            ByteBuffer expected = ByteBuffer.allocate(ids.length).put(QuichePair.CLIENT_ID).put(bytes(dcid, len));
            assertArrayEquals(expected.array(), ids);
            assertNull(header(new byte[]{(byte) 0xc0, 0, 0}, version, type, ByteBuffer.allocateDirect(64)));
        }
    }

    @Test
    public void statelessRepliesAreReadBackAndARetriedClientConnects() {
        try (QuichePair pair = new QuichePair(QuichePair.config(false), QuichePair.config(true))) {
            int[] version = new int[1];
            byte[] type = new byte[1];
            ByteBuffer token = ByteBuffer.allocateDirect(64);
            byte[] ids = header(pair.send(pair.client), version, type, token);
            byte[] scid = Arrays.copyOf(ids, QuichePair.CLIENT_ID.length);
            byte[] odcid = Arrays.copyOfRange(ids, scid.length, ids.length);
            NativeSize scidLen = new NativeSize(scid.length), odcidLen = new NativeSize(odcid.length);
            ByteBuffer out = ByteBuffer.allocateDirect(1350);

            long n = Q.quiche_negotiate_version(QuichePair.SERVER_ID, new NativeSize(QuichePair.SERVER_ID.length),
                    scid, scidLen, out, new NativeSize(out.capacity())).longValue();
            byte[] packet = new byte[(int) n];
            out.get(packet);
            header(packet, version, type, token);
            assertEquals(0, version[0]);
            assertEquals(VERSION_NEGOTIATION, type[0]);

            byte[] retryToken = "retry-token".getBytes();
            n = Q.quiche_retry(scid, scidLen, odcid, odcidLen, QuichePair.SERVER_ID,
                    new NativeSize(QuichePair.SERVER_ID.length), retryToken, new NativeSize(retryToken.length),
                    QuicheLibrary.QUICHE_PROTOCOL_VERSION, out.clear(), new NativeSize(out.capacity())).longValue();
            packet = new byte[(int) n];
            out.get(packet);
            header(packet, version, type, token.clear());
            assertEquals(RETRY, type[0]);
            assertEquals(ByteBuffer.wrap(retryToken), token);

            assertEquals(n, pair.recv(pair.client, packet));
            packet = pair.send(pair.client);
            header(packet, version, type, token.clear());
            assertEquals(ByteBuffer.wrap(retryToken), token);
            pair.accept(odcid).recv(pair.server, packet);
            pair.exchange();
            assertEquals(1, Q.quiche_conn_is_established(pair.client));
            assertEquals(1, Q.quiche_conn_is_established(pair.server));
        }
    }

    @Test
    public void streamDataReachesThePeerWithItsFinAndStreamErrorsShow() {
        try (QuichePair pair = QuichePair.established()) {
            byte[] hello = "hello".getBytes();
            assertEquals(5, Q.quiche_conn_stream_send(pair.client, 0, hello, new NativeSize(5), (byte) 1).longValue());
            assertEquals(0, Q.quiche_conn_stream_priority(pair.client, 0, (byte) 1, (byte) 1));
            assertEquals(9, Q.quiche_conn_peer_streams_left_bidi(pair.client));
            assertEquals(10, Q.quiche_conn_peer_streams_left_uni(pair.client));
            pair.exchange();

            PointerByReference readable = Q.quiche_conn_readable(pair.server);
            LongByReference id = new LongByReference();
            assertEquals(1, Q.quiche_stream_iter_next(readable, id));
            assertEquals(0, id.getValue());
            assertEquals(0, Q.quiche_stream_iter_next(readable, id));
            Q.quiche_stream_iter_free(readable);
            assertEquals(1, Q.quiche_conn_stream_readable(pair.server, 0));
            assertEquals(0, Q.quiche_conn_stream_readable_next(pair.server));

            ByteBuffer in = ByteBuffer.allocateDirect(64), fin = ByteBuffer.allocateDirect(1);
            assertEquals(5, Q.quiche_conn_stream_recv(pair.server, 0, in, new NativeSize(in.capacity()), fin).longValue());
            byte[] read = new byte[5];
            in.get(read);
            assertArrayEquals(hello, read);
            assertEquals(1, fin.get(0));
            assertEquals(1, Q.quiche_conn_stream_finished(pair.server, 0));
            assertTrue(Q.quiche_conn_stream_recv(pair.server, 8, in.clear(), new NativeSize(in.capacity()), fin).longValue() < 0);

            PointerByReference writable = Q.quiche_conn_writable(pair.server);
            assertEquals(1, Q.quiche_stream_iter_next(writable, id));
            Q.quiche_stream_iter_free(writable);
            assertEquals(0, id.getValue());
            assertTrue(Q.quiche_conn_stream_capacity(pair.server, 0).longValue() >= 5);
            assertEquals(1, Q.quiche_conn_stream_writable(pair.server, 0, new NativeSize(5)));
            assertEquals(0, Q.quiche_conn_stream_writable_next(pair.server));

            assertEquals(0, Q.quiche_conn_stream_shutdown(pair.server, 0, QuicheLibrary.quiche_shutdown.QUICHE_SHUTDOWN_WRITE, 42));
            pair.exchange();
            assertEquals(QuicheLibrary.quiche_error.QUICHE_ERR_STREAM_RESET,
                    Q.quiche_conn_stream_recv(pair.client, 0, in.clear(), new NativeSize(in.capacity()), fin).longValue());
        }
    }

    /** "is_app code reason" of the local or the peer's error, or null when there is none. */
    private static String error(boolean local, PointerByReference conn) {
        Memory isApp = new Memory(1);
        LongByReference code = new LongByReference();
        PointerByReference reason = new PointerByReference();
        NativeSizeByReference len = new NativeSizeByReference();
        byte found = local ? Q.quiche_conn_local_error(conn, isApp, code, reason, len)
                : Q.quiche_conn_peer_error(conn, isApp, code, reason, len);
        return found == 0 ? null : isApp.getByte(0) + " " + code.getValue() + " " + new String(bytes(reason, len));
    }

    @Test
    public void closingReportsTheErrorOnBothSidesAndEndsTheConnection() throws Exception {
        try (QuichePair pair = QuichePair.established()) {
            assertNull(error(true, pair.client));
            byte[] reason = "bye".getBytes();
            assertEquals(0, Q.quiche_conn_close(pair.client, (byte) 1, 42, reason, new NativeSize(3)));
            assertEquals(QUICHE_ERR_DONE, Q.quiche_conn_close(pair.client, (byte) 1, 7, reason, new NativeSize(3)));
            assertEquals("1 42 bye", error(true, pair.client));
            pair.exchange();
            assertEquals("1 42 bye", error(false, pair.server));
            assertEquals(1, Q.quiche_conn_is_draining(pair.server));
            assertEquals(0, Q.quiche_conn_is_closed(pair.server));
            Thread.sleep(Q.quiche_conn_timeout_as_millis(pair.server) + 1);
            Q.quiche_conn_on_timeout(pair.server);
            assertEquals(1, Q.quiche_conn_is_closed(pair.server));
            assertEquals(0, Q.quiche_conn_is_timed_out(pair.server));
        }
        PointerByReference shortIdle = QuichePair.config(false);
        Q.quiche_config_set_max_idle_timeout(shortIdle, 50);
        try (QuichePair pair = new QuichePair(shortIdle, QuichePair.config(true)).accept(null)) {
            pair.exchange();
            Thread.sleep(Q.quiche_conn_timeout_as_millis(pair.client) + 1);
            Q.quiche_conn_on_timeout(pair.client);
            assertEquals(1, Q.quiche_conn_is_timed_out(pair.client));
            assertEquals(1, Q.quiche_conn_is_closed(pair.client));
        }
    }

    @Test
    public void aResumedClientSendsEarlyData() {
        PointerByReference clientConfig = QuichePair.config(false), serverConfig = QuichePair.config(true);
        Q.quiche_config_enable_early_data(clientConfig);
        Q.quiche_config_enable_early_data(serverConfig);
        QuichePair first = new QuichePair(clientConfig, serverConfig).accept(null);
        first.exchange();
        PointerByReference out = new PointerByReference();
        NativeSizeByReference len = new NativeSizeByReference();
        Q.quiche_conn_session(first.client, out, len);
        byte[] session = bytes(out, len);
        Q.quiche_conn_free(first.client);
        Q.quiche_conn_free(first.server);

        try (QuichePair second = new QuichePair(clientConfig, serverConfig).accept(null)) {
            assertEquals(0, Q.quiche_conn_set_session(second.client, session, new NativeSize(session.length)));
            second.recv(second.server, second.send(second.client));
            assertEquals(1, Q.quiche_conn_is_in_early_data(second.client));
            byte[] early = "early".getBytes();
            assertEquals(5, Q.quiche_conn_stream_send(second.client, 0, early, new NativeSize(5), (byte) 1).longValue());
            second.recv(second.server, second.send(second.client));
            assertEquals(0, Q.quiche_conn_is_established(second.client));
            ByteBuffer in = ByteBuffer.allocateDirect(16);
            assertEquals(5, Q.quiche_conn_stream_recv(second.server, 0, in, new NativeSize(in.capacity()), ByteBuffer.allocateDirect(1)).longValue());
            byte[] read = new byte[5];
            in.get(read);
            assertArrayEquals(early, read);
        }
    }

    @Test
    public void datagramsAreQueuedPurgedAndReceived() {
        try (QuichePair pair = QuichePair.established()) {
            for (String payload : new String[]{"a", "bb", "ccc"}) {
                assertEquals(payload.length(), Q.quiche_conn_dgram_send(pair.client, payload.getBytes(),
                        new NativeSize(payload.length())).longValue());
            }
            assertEquals(3, Q.quiche_conn_dgram_send_queue_len(pair.client).longValue());
            assertEquals(6, Q.quiche_conn_dgram_send_queue_byte_size(pair.client).longValue());
            List<String> purged = new ArrayList<>();
            QuicheLibrary.quiche_conn_dgram_purge_outgoing_f_callback twoBytes = (data, len) -> {
                String payload = new String(data.getByteArray(0, len.intValue()));
                return (byte) (payload.length() == 2 && purged.add(payload) ? 1 : 0);
            };
            Q.quiche_conn_dgram_purge_outgoing(pair.client, twoBytes);
            assertEquals(List.of("bb"), purged);
            assertEquals(2, Q.quiche_conn_dgram_send_queue_len(pair.client).longValue());
            assertEquals(4, Q.quiche_conn_dgram_send_queue_byte_size(pair.client).longValue());
            assertTrue(Q.quiche_conn_dgram_max_writable_len(pair.client).longValue() > 1000);
            pair.exchange();

            assertEquals(2, Q.quiche_conn_dgram_recv_queue_len(pair.server).longValue());
            assertEquals(4, Q.quiche_conn_dgram_recv_queue_byte_size(pair.server).longValue());
            assertEquals(1, Q.quiche_conn_dgram_recv_front_len(pair.server).longValue());
            ByteBuffer in = ByteBuffer.allocateDirect(16);
            StringBuilder received = new StringBuilder();
            for (long n; (n = Q.quiche_conn_dgram_recv(pair.server, in.clear(), new NativeSize(in.capacity())).longValue()) > 0; ) {
                byte[] payload = new byte[(int) n];
                in.get(payload);
                received.append(new String(payload)).append(' ');
            }
            assertEquals("a ccc ", received.toString());
            assertEquals(QUICHE_ERR_DONE, Q.quiche_conn_dgram_recv(pair.server, in.clear(), new NativeSize(in.capacity())).longValue());
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private int create(String name) {
        String path = new File(folder.getRoot(), name).getPath();
        return Function.getFunction("c", "open").invokeInt(new Object[]{path, 01 | 0100, 0644}); // O_WRONLY|O_CREAT
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(folder.getRoot(), name).toPath());
    }

    @Test
    public void keyLogAndQlogAreWrittenByPathAndByDescriptor() throws Exception {
        QuichePair pair = new QuichePair(QuichePair.config(false), QuichePair.config(true)).accept(null);
        Q.quiche_config_log_keys(pair.clientConfig);
        Q.quiche_config_log_keys(pair.serverConfig);
        assertEquals(1, Q.quiche_conn_set_keylog_path(pair.client, new File(folder.getRoot(), "client.keys").getPath()));
        Q.quiche_conn_set_keylog_fd(pair.server, create("server.keys"));
        assertEquals(1, Q.quiche_conn_set_qlog_path(pair.client, new File(folder.getRoot(), "client.qlog").getPath(),
                "client title", "client description"));
        Q.quiche_conn_set_qlog_fd(pair.server, create("server.qlog"), "server title", "server description");
        pair.exchange();
        pair.close();
        assertTrue(read("client.keys").contains("CLIENT_HANDSHAKE_TRAFFIC_SECRET "));
        assertTrue(read("server.keys").contains("SERVER_TRAFFIC_SECRET_0 "));
        assertTrue(read("client.qlog").contains("client title"));
        assertTrue(read("server.qlog").contains("server title"));
        assertTrue(read("server.qlog").contains("packet_received"));
    }

    @Test
    public void varintsRoundTripAndNeedRoom() {
        ByteBuffer out = ByteBuffer.allocateDirect(8);
        assertEquals(0, Q.quiche_put_varint(out, new NativeSize(8), 15293));
        byte[] encoded = new byte[2];
        out.get(encoded);
        LongBuffer value = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder()).asLongBuffer();
        assertEquals(2, Q.quiche_get_varint(encoded, new NativeSize(2), value).longValue());
        assertEquals(15293, value.get(0));
        assertEquals(QUICHE_ERR_BUFFER_TOO_SHORT, Q.quiche_put_varint(out.clear(), new NativeSize(1), 15293));
        assertEquals(QUICHE_ERR_BUFFER_TOO_SHORT, Q.quiche_get_varint(encoded, new NativeSize(1), value).longValue());
    }

    @Test
    public void ackElicitingProbesMakeAnIdleConnectionSend() {
        try (QuichePair pair = QuichePair.established()) {
            assertNull(pair.send(pair.client));
            assertEquals(0, Q.quiche_conn_send_ack_eliciting(pair.client).longValue());
            assertNotNull(pair.send(pair.client));
            assertNull(pair.send(pair.client));
            assertEquals(0, Q.quiche_conn_send_ack_eliciting_on_path(pair.client, QuichePair.sockaddr(QuichePair.CLIENT),
                    QuichePair.ADDR_LEN, QuichePair.sockaddr(QuichePair.SERVER), QuichePair.ADDR_LEN).longValue());
            assertNotNull(pair.send(pair.client));
        }
    }
}
