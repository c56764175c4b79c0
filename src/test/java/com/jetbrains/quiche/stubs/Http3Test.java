/*
 * Checks the HTTP/3 bindings over an already-established QUIC pair, with QuichePair.exchange
 * carrying packets between the two connections. next turns each polled event into a short string
 * such as "0 DATA ping" and frees it, so the tests can compare events as text in the order they
 * arrive. The first test runs a POST with a body and a response sent with a priority. The second
 * checks SETTINGS, priority updates, priority parsing and GOAWAY. Each test frees its HTTP/3
 * connections and configs before try-with-resources closes the pair.
 */
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.ptr.PointerByReference;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.jetbrains.quiche.stubs.QuicheLibrary.quiche_h3_event_type.*;
import static com.jetbrains.quiche.stubs.QuichePair.Q;
import static org.junit.Assert.*;

public class Http3Test {

    /** The next event, read and freed: its id, type and contents; null when none is pending. */
    private static String next(PointerByReference h3, PointerByReference conn) {
        QuichePair.Event ev = QuichePair.poll(h3, conn);
        if (ev == null) {
            return null;
        }
        // Every string starts with the id the event reports. For GOAWAY that is the id passed to
        // send_goaway, which is why the second test expects "4 GOAWAY".
        String text = ev.id() + " " + switch (ev.type()) {
            // Headers are printed as a map in the order sent, for example {:status=200,
            // server=test}, followed by " with body" when has_body reports that data follows.
            case QUICHE_H3_EVENT_HEADERS -> "HEADERS " + QuichePair.fields(ev.handle())
                    + (Q.quiche_h3_event_headers_has_body(ev.handle()) == 1 ? " with body" : "");
            // The body is read during the event itself, so the string carries the payload, for
            // example "ping".
            case QUICHE_H3_EVENT_DATA -> "DATA " + QuichePair.recvBody(h3, conn, ev.id());
            case QUICHE_H3_EVENT_FINISHED -> "FINISHED";
            case QUICHE_H3_EVENT_GOAWAY -> "GOAWAY";
            case QUICHE_H3_EVENT_PRIORITY_UPDATE -> "PRIORITY_UPDATE";
            // Any other type prints its number, so a failing assertion shows what arrived.
            default -> "type " + ev.type();
        };
        // The event is freed only after its headers or body have been read through the handle.
        Q.quiche_h3_event_free(ev.handle());
        return text;
    }

    @Test
    public void requestAndResponseCarryHeadersAndBodies() {
        // established() returns a pair whose QUIC handshake has completed, so HTTP/3 can be set up
        // on both sides immediately.
        try (QuichePair pair = QuichePair.established()) {
            // A single config serves both sides in this test.
            PointerByReference config = Q.quiche_h3_config_new();
            PointerByReference client = Q.quiche_h3_conn_new_with_transport(pair.client, config);
            PointerByReference server = Q.quiche_h3_conn_new_with_transport(pair.server, config);
            quiche_h3_header[] request = QuichePair.headers(":method", "POST", ":scheme", "https",
                    ":authority", "localhost", ":path", "/upload");
            // The client's first bidirectional stream has id 0; fin 0 keeps it open for the body.
            long stream = Q.quiche_h3_send_request(client, pair.client, request[0], new NativeSize(request.length), (byte) 0);
            assertEquals(0, stream);
            // sendBody returns the bytes written, 4 for "ping", and fin true closes the request
            // stream.
            assertEquals(4, QuichePair.sendBody(client, pair.client, stream, "ping", true));
            // Nothing reaches the server until the pair exchanges packets.
            pair.exchange();
            // The server sees HEADERS, DATA and FINISHED in that order, then null once everything
            // has been drained.
            assertEquals("0 HEADERS {:method=POST, :scheme=https, :authority=localhost, :path=/upload} with body",
                    next(server, pair.server));
            assertEquals("0 DATA ping", next(server, pair.server));
            assertEquals("0 FINISHED", next(server, pair.server));
            assertNull(next(server, pair.server));

            quiche_h3_header[] response = QuichePair.headers(":status", "200", "server", "test");
            // Urgency 1, with incremental left at 0.
            quiche_h3_priority priority = new quiche_h3_priority();
            priority.urgency = 1;
            // The response goes out on the request's stream id; 0 means it was accepted.
            assertEquals(0, Q.quiche_h3_send_response_with_priority(server, pair.server, stream, response[0],
                    new NativeSize(response.length), priority, (byte) 0));
            assertEquals(4, QuichePair.sendBody(server, pair.server, stream, "pong", true));
            pair.exchange();
            assertEquals("0 HEADERS {:status=200, server=test} with body", next(client, pair.client));
            assertEquals("0 DATA pong", next(client, pair.client));
            assertEquals("0 FINISHED", next(client, pair.client));
            Q.quiche_h3_conn_free(client);
            Q.quiche_h3_conn_free(server);
            Q.quiche_h3_config_free(config);
        }
    }

    @Test
    public void settingsPrioritiesAndGoawayReachThePeer() {
        try (QuichePair pair = QuichePair.established()) {
            // Separate configs let the server's SETTINGS differ from the client's, so each side's
            // view of its peer can be checked.
            PointerByReference clientConfig = Q.quiche_h3_config_new(), serverConfig = Q.quiche_h3_config_new();
            Q.quiche_h3_config_set_max_field_section_size(serverConfig, 4096);
            Q.quiche_h3_config_set_qpack_max_table_capacity(serverConfig, 0);
            Q.quiche_h3_config_set_qpack_blocked_streams(serverConfig, 0);
            // Only the server enables extended CONNECT, so only the client sees it enabled by its
            // peer.
            Q.quiche_h3_config_enable_extended_connect(serverConfig, (byte) 1);
            PointerByReference client = Q.quiche_h3_conn_new_with_transport(pair.client, clientConfig);
            PointerByReference server = Q.quiche_h3_conn_new_with_transport(pair.server, serverConfig);
            quiche_h3_header[] request = QuichePair.headers(":method", "GET", ":scheme", "https",
                    ":authority", "localhost", ":path", "/");
            // fin 1 ends the request with its headers, since this GET has no body.
            long stream = Q.quiche_h3_send_request(client, pair.client, request[0], new NativeSize(request.length), (byte) 1);
            quiche_h3_priority priority = new quiche_h3_priority();
            priority.urgency = 5;
            priority.incremental = 1;
            // Sends urgency 5 with incremental true as a PRIORITY_UPDATE for the request's stream.
            assertEquals(0, Q.quiche_h3_send_priority_update_for_request(client, pair.client, stream, priority));
            pair.exchange();

            // The client has no event to report yet, because the server has not answered the
            // request.
            assertNull(next(client, pair.client));
            Map<Long, Long> settings = new TreeMap<>();
            // The callback records each setting id with its value and returns 0 every time.
            QuicheLibrary.quiche_h3_for_each_setting_cb_callback collect = (id, value, argp) -> {
                settings.put(id, value);
                return 0;
            };
            assertEquals(0, Q.quiche_h3_for_each_setting(client, collect, null));
            // 0x6 is the HTTP/3 SETTINGS identifier for max field section size, so this is the
            // server's 4096 as seen by the client.
            assertEquals(Long.valueOf(4096), settings.get(0x6L));
            assertEquals(1, Q.quiche_h3_extended_connect_enabled_by_peer(client));
            assertEquals(0, Q.quiche_h3_extended_connect_enabled_by_peer(server));
            assertEquals(1, Q.quiche_h3_dgram_enabled_by_peer(client, pair.client));

            List<String> events = new ArrayList<>();
            // Drains every server event; the PRIORITY_UPDATE may come before or after the
            // request's own events, so only its presence is checked.
            for (String event; (event = next(server, pair.server)) != null; ) {
                events.add(event);
            }
            assertTrue(events.toString(), events.contains("0 PRIORITY_UPDATE"));
            List<String> update = new ArrayList<>();
            // Copies len bytes of the raw field value while it is being handed over, inside the
            // callback.
            QuicheLibrary.quiche_h3_take_last_priority_update_cb_callback take = (data, len, argp) -> {
                update.add(new String(data.getByteArray(0, (int) len)));
                return 0;
            };
            assertEquals(0, Q.quiche_h3_take_last_priority_update(server, stream, take, null));
            // The field value as sent: urgency u=5, and a bare i for incremental true.
            assertEquals(List.of("u=5,i"), update);

            byte[] field = "u=2, i".getBytes();
            // A direct buffer passes its bytes as native memory; flip limits it to the six bytes
            // of "u=2, i".
            ByteBuffer buf = ByteBuffer.allocateDirect(16).put(field).flip();
            quiche_h3_priority parsed = new quiche_h3_priority();
            // The space after the comma is accepted, and parsing yields urgency 2 with incremental
            // 1.
            assertEquals(0, Q.quiche_h3_parse_extensible_priority(buf, new NativeSize(field.length), parsed));
            assertEquals(2, parsed.urgency);
            assertEquals(1, parsed.incremental);
            // An unterminated inner list does not parse, so the call returns a negative error.
            buf.clear().put("u=(".getBytes()).flip();
            assertTrue(Q.quiche_h3_parse_extensible_priority(buf, new NativeSize(3), parsed) < 0);

            // The server's GOAWAY carries stream id 4, the client bidirectional id that follows 0.
            assertEquals(0, Q.quiche_h3_send_goaway(server, pair.server, 4));
            pair.exchange();
            assertEquals("4 GOAWAY", next(client, pair.client));
            Q.quiche_h3_conn_free(client);
            Q.quiche_h3_conn_free(server);
            Q.quiche_h3_config_free(clientConfig);
            Q.quiche_h3_config_free(serverConfig);
        }
    }
}
