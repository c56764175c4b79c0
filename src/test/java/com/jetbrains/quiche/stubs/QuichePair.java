package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Memory;
import com.sun.jna.ptr.PointerByReference;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.jetbrains.quiche.stubs.QuicheLibrary.quiche_error.QUICHE_ERR_DONE;

/**
 * A client and a server connection whose packets are handed from one to the other in memory.
 */
final class QuichePair implements AutoCloseable {
    static final QuicheLibrary Q = QuicheLibrary.INSTANCE;
    static final NativeSize ADDR_LEN = new NativeSize(16);
    static final byte[] CLIENT_ID = "client-conn-id-01".getBytes(StandardCharsets.US_ASCII);
    static final byte[] SERVER_ID = "server-conn-id-02".getBytes(StandardCharsets.US_ASCII);
    static final InetSocketAddress CLIENT = new InetSocketAddress("127.0.0.1", 40001);
    static final InetSocketAddress SERVER = new InetSocketAddress("127.0.0.1", 40002);

    final PointerByReference clientConfig;
    final PointerByReference serverConfig;
    final PointerByReference client;
    PointerByReference server;
    final quiche_send_info sendInfo = new quiche_send_info();
    private final ByteBuffer buf = ByteBuffer.allocateDirect(65536);

    QuichePair(PointerByReference clientConfig, PointerByReference serverConfig) {
        this.clientConfig = clientConfig;
        this.serverConfig = serverConfig;
        client = Q.quiche_connect("localhost", CLIENT_ID, new NativeSize(CLIENT_ID.length),
                sockaddr(CLIENT), ADDR_LEN, sockaddr(SERVER), ADDR_LEN, clientConfig);
    }

    /** A pair with the default configs, established on both sides. */
    static QuichePair established() {
        QuichePair pair = new QuichePair(config(false), config(true)).accept(null);
        pair.exchange();
        return pair;
    }

    QuichePair accept(byte[] odcid) {
        server = Q.quiche_accept(SERVER_ID, new NativeSize(SERVER_ID.length), odcid,
                new NativeSize(odcid == null ? 0 : odcid.length), sockaddr(SERVER), ADDR_LEN, sockaddr(CLIENT),
                ADDR_LEN, serverConfig);
        return this;
    }

    /** The config that both sides of a pair and the example start from. */
    static PointerByReference config(boolean server) {
        PointerByReference config = Q.quiche_config_new(QuicheLibrary.QUICHE_PROTOCOL_VERSION);
        if (server) {
            Q.quiche_config_load_cert_chain_from_pem_file(config, resource("cert.crt"));
            Q.quiche_config_load_priv_key_from_pem_file(config, resource("cert.key"));
            Q.quiche_config_set_disable_active_migration(config, (byte) 1);
            Q.quiche_config_set_active_connection_id_limit(config, 3);
        } else {
            Q.quiche_config_verify_peer(config, (byte) 0);
        }
        byte[] alpn = "\u0002h3".getBytes(StandardCharsets.US_ASCII);
        Q.quiche_config_set_application_protos(config, alpn, new NativeSize(alpn.length));
        Q.quiche_config_set_max_idle_timeout(config, 5000);
        Q.quiche_config_set_initial_max_data(config, 1 << 20);
        Q.quiche_config_set_initial_max_stream_data_bidi_local(config, 1 << 18);
        Q.quiche_config_set_initial_max_stream_data_bidi_remote(config, 1 << 18);
        Q.quiche_config_set_initial_max_stream_data_uni(config, 1 << 18);
        Q.quiche_config_set_initial_max_streams_bidi(config, 10);
        Q.quiche_config_set_initial_max_streams_uni(config, 10);
        Q.quiche_config_enable_dgram(config, (byte) 1, new NativeSize(10), new NativeSize(10));
        return config;
    }

    static String resource(String name) {
        return QuichePair.class.getResource("/" + name).getPath();
    }

    /** An IPv4 sockaddr_in as Linux lays it out. */
    static QuicheLibrary.sockaddr sockaddr(InetSocketAddress address) {
        Memory memory = new Memory(16);
        memory.clear();
        memory.setShort(0, (short) 2);
        memory.setByte(2, (byte) (address.getPort() >> 8));
        memory.setByte(3, (byte) address.getPort());
        memory.write(4, address.getAddress().getAddress(), 0, 4);
        return new QuicheLibrary.sockaddr(memory);
    }

    /** The IPv4 address and port held in a sockaddr_in. */
    static InetSocketAddress address(byte[] sockaddr) throws UnknownHostException {
        return new InetSocketAddress(InetAddress.getByAddress(Arrays.copyOfRange(sockaddr, 4, 8)),
                (sockaddr[2] & 0xff) << 8 | sockaddr[3] & 0xff);
    }

    static quiche_recv_info recvInfo(InetSocketAddress from, InetSocketAddress to) {
        quiche_recv_info info = new quiche_recv_info();
        info.from = sockaddr(from);
        info.from_len = 16;
        info.to = sockaddr(to);
        info.to_len = 16;
        return info;
    }

    /** The next packet that conn wants to send, or null when it has none. */
    byte[] send(PointerByReference conn) {
        buf.clear();
        long n = Q.quiche_conn_send(conn, buf, new NativeSize(buf.capacity()), sendInfo).longValue();
        if (n == QUICHE_ERR_DONE) {
            return null;
        }
        byte[] packet = new byte[(int) n];
        buf.get(packet);
        return packet;
    }

    long recv(PointerByReference conn, byte[] packet) {
        ByteBuffer in = ByteBuffer.allocateDirect(packet.length).put(packet).flip();
        quiche_recv_info info = conn == client ? recvInfo(SERVER, CLIENT) : recvInfo(CLIENT, SERVER);
        return Q.quiche_conn_recv(conn, in, new NativeSize(packet.length), info).longValue();
    }

    /** Hands packets both ways until neither side has one to send. */
    void exchange() {
        boolean moved = true;
        while (moved) {
            moved = false;
            for (byte[] packet; (packet = send(client)) != null; moved = true) {
                recv(server, packet);
            }
            for (byte[] packet; (packet = send(server)) != null; moved = true) {
                recv(client, packet);
            }
        }
    }

    /** Header fields from name, value, name, value...; the array holds its own native bytes. */
    static quiche_h3_header[] headers(String... namesAndValues) {
        quiche_h3_header[] headers = (quiche_h3_header[]) new quiche_h3_header().toArray(namesAndValues.length / 2);
        for (int i = 0; i < headers.length; i++) {
            byte[] name = namesAndValues[2 * i].getBytes(StandardCharsets.UTF_8);
            byte[] value = namesAndValues[2 * i + 1].getBytes(StandardCharsets.UTF_8);
            headers[i].name = memory(name);
            headers[i].name_len = new NativeSize(name.length);
            headers[i].value = memory(value);
            headers[i].value_len = new NativeSize(value.length);
        }
        return headers;
    }

    /** An event polled from an HTTP/3 connection: the stream or element id, its type and its handle. */
    record Event(long id, int type, PointerByReference handle) {
    }

    /** The next HTTP/3 event, or null when none is pending. */
    static Event poll(PointerByReference h3, PointerByReference conn) {
        PointerByReference out = new PointerByReference();
        long id = Q.quiche_h3_conn_poll(h3, conn, out);
        if (id < 0) {
            return null;
        }
        PointerByReference event = new PointerByReference();
        event.setPointer(out.getValue());
        return new Event(id, Q.quiche_h3_event_type(event), event);
    }

    /** The header fields of a HEADERS event, in the order received. */
    static Map<String, String> fields(PointerByReference event) {
        Map<String, String> fields = new LinkedHashMap<>();
        QuicheLibrary.quiche_h3_event_for_each_header_cb_callback collect = (name, nameLen, value, valueLen, argp) -> {
            fields.put(new String(name.getByteArray(0, nameLen.intValue()), StandardCharsets.UTF_8),
                    new String(value.getByteArray(0, valueLen.intValue()), StandardCharsets.UTF_8));
            return 0;
        };
        Q.quiche_h3_event_for_each_header(event, collect, null);
        return fields;
    }

    static long sendBody(PointerByReference h3, PointerByReference conn, long stream, String text, boolean fin) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocateDirect(bytes.length).put(bytes).flip();
        return Q.quiche_h3_send_body(h3, conn, stream, body, new NativeSize(bytes.length), (byte) (fin ? 1 : 0))
                .longValue();
    }

    /** All the body bytes that have arrived on the stream. */
    static String recvBody(PointerByReference h3, PointerByReference conn, long stream) {
        ByteBuffer in = ByteBuffer.allocateDirect(4096);
        StringBuilder body = new StringBuilder();
        for (long n; (n = Q.quiche_h3_recv_body(h3, conn, stream, in.clear(), new NativeSize(in.capacity())).longValue()) > 0; ) {
            byte[] chunk = new byte[(int) n];
            in.get(chunk);
            body.append(new String(chunk, StandardCharsets.UTF_8));
        }
        return body.toString();
    }

    private static Memory memory(byte[] bytes) {
        Memory memory = new Memory(Math.max(1, bytes.length));
        memory.write(0, bytes, 0, bytes.length);
        return memory;
    }

    @Override
    public void close() {
        Q.quiche_conn_free(client);
        if (server != null) {
            Q.quiche_conn_free(server);
        }
        Q.quiche_config_free(clientConfig);
        Q.quiche_config_free(serverConfig);
    }
}
