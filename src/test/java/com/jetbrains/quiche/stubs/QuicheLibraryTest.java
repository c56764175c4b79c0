package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.ochafik.lang.jnaerator.runtime.NativeSizeByReference;
import com.sun.jna.ptr.PointerByReference;
import org.junit.Test;

import java.io.FileInputStream;
import java.security.cert.CertificateFactory;

import static com.jetbrains.quiche.stubs.QuichePair.Q;
import static org.junit.Assert.*;

public class QuicheLibraryTest {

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
}
