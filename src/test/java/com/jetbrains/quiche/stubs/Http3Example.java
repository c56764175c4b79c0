/*
 * Drives two quiche connections from a single-threaded polling loop. Each pass flushes outgoing
 * packets from both sides, drains both non-blocking sockets into the connections, then layers
 * HTTP/3 onto each side once its handshake completes and handles the pending events. The server
 * connection is created from the first datagram it receives, and the client sends its request on
 * the first pass after it is established. The server answers every HEADERS event with status 200
 * and a body echoing the requested path. BUF and SEND_INFO are shared by every send and receive,
 * which works only because nothing in the loop overlaps them.
 */
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.ptr.PointerByReference;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

import static com.jetbrains.quiche.stubs.QuicheLibrary.quiche_h3_event_type.*;
import static com.jetbrains.quiche.stubs.QuichePair.ADDR_LEN;
import static com.jetbrains.quiche.stubs.QuichePair.Q;
import static com.jetbrains.quiche.stubs.QuichePair.sockaddr;

/**
 * A server and a client in one process on UDP sockets bound to 127.0.0.1: a QUIC handshake, then an
 * HTTP/3 GET of the path given as the first argument. The client prints the status and the body.
 */
public final class Http3Example {
    /**
     * One 64 KiB direct buffer serves every send and receive. It is direct so JNA can pass its
     * memory straight to native calls, and it is large enough for any UDP datagram.
     */
    private static final ByteBuffer BUF = ByteBuffer.allocateDirect(65536);
    /**
     * Reused for every quiche_conn_send; flush reads its to field right after each call, before
     * the next call overwrites it.
     */
    private static final quiche_send_info SEND_INFO = new quiche_send_info();

    public static void main(String[] args) throws Exception {
        // The path sent in the request and echoed back in the response body; defaults to the root.
        String path = args.length > 0 ? args[0] : "/";
        // Both sockets bind ephemeral loopback ports, so each address is read back from its
        // channel afterward.
        try (DatagramChannel serverSocket = bind(); DatagramChannel clientSocket = bind()) {
            InetSocketAddress serverAddr = (InetSocketAddress) serverSocket.getLocalAddress();
            InetSocketAddress clientAddr = (InetSocketAddress) clientSocket.getLocalAddress();
            PointerByReference serverConfig = QuichePair.config(true);
            PointerByReference clientConfig = QuichePair.config(false);
            // One HTTP/3 config is shared by both HTTP/3 connections and freed once at the end.
            PointerByReference h3Config = Q.quiche_h3_config_new();
            // The client starts immediately, using its fixed id as source connection id and the
            // server's address as peer; the server connection does not exist until a packet
            // arrives.
            PointerByReference client = Q.quiche_connect("localhost", QuichePair.CLIENT_ID,
                    new NativeSize(QuichePair.CLIENT_ID.length), sockaddr(clientAddr), ADDR_LEN, sockaddr(serverAddr),
                    ADDR_LEN, clientConfig);
            // All three stay null until the handshake has progressed far enough, so the loop
            // checks each one before use.
            PointerByReference server = null, serverH3 = null, clientH3 = null;
            String status = null;
            StringBuilder body = new StringBuilder();
            boolean finished = false;
            // A ten-second limit stops the loop if the exchange stalls; on expiry finished stays
            // false and the process exits with status 1.
            long deadline = System.currentTimeMillis() + 10_000;
            while (!finished && System.currentTimeMillis() < deadline) {
                // The client flushes first on each pass. On the first pass this emits the packet
                // whose arrival later creates the server connection.
                flush(client, clientSocket);
                if (server != null) {
                    flush(server, serverSocket);
                }
                // A short pause gives loopback datagrams time to arrive before the non-blocking
                // receives below, which return null when nothing is queued.
                Thread.sleep(1);
                // Drains every queued datagram. receive returns null once the socket is empty, and
                // BUF.clear resets position and limit before each datagram.
                for (InetSocketAddress from; (from = (InetSocketAddress) serverSocket.receive(BUF.clear())) != null; ) {
                    if (server == null) {
                        // Accept runs only on the first datagram, with its sender as peer; later
                        // datagrams go to the same connection. No original destination id is
                        // passed, since no retry takes place here.
                        server = Q.quiche_accept(QuichePair.SERVER_ID, new NativeSize(QuichePair.SERVER_ID.length),
                                null, new NativeSize(0), sockaddr(serverAddr), ADDR_LEN, sockaddr(from), ADDR_LEN,
                                serverConfig);
                    }
                    // flip sets the limit to the bytes just received, so len is the datagram's
                    // size.
                    int len = BUF.flip().remaining();
                    Q.quiche_conn_recv(server, BUF, new NativeSize(len), QuichePair.recvInfo(from, serverAddr));
                }
                for (InetSocketAddress from; (from = (InetSocketAddress) clientSocket.receive(BUF.clear())) != null; ) {
                    int len = BUF.flip().remaining();
                    Q.quiche_conn_recv(client, BUF, new NativeSize(len), QuichePair.recvInfo(from, clientAddr));
                }
                // The request goes out exactly once, on the first pass after the client is
                // established; clientH3 becoming non-null prevents a second request.
                if (clientH3 == null && Q.quiche_conn_is_established(client) == 1) {
                    clientH3 = Q.quiche_h3_conn_new_with_transport(client, h3Config);
                    quiche_h3_header[] request = QuichePair.headers(":method", "GET", ":scheme", "https",
                            ":authority", "localhost", ":path", path);
                    // request[0] passes the start of the contiguous array and its length gives the
                    // count. fin 1 ends the stream after the headers, since this GET has no body.
                    Q.quiche_h3_send_request(clientH3, client, request[0], new NativeSize(request.length), (byte) 1);
                }
                // The server's HTTP/3 layer needs both an accepted connection and a completed
                // handshake.
                if (serverH3 == null && server != null && Q.quiche_conn_is_established(server) == 1) {
                    serverH3 = Q.quiche_h3_conn_new_with_transport(server, h3Config);
                }
                // Polls until poll returns null, meaning no event is pending; the serverH3 check
                // keeps the loop from running before the layer exists.
                for (QuichePair.Event ev; serverH3 != null && (ev = QuichePair.poll(serverH3, server)) != null; ) {
                    if (ev.type() == QUICHE_H3_EVENT_HEADERS) {
                        String asked = QuichePair.fields(ev.handle()).get(":path");
                        quiche_h3_header[] response = QuichePair.headers(":status", "200");
                        // Headers go out with fin 0 to keep the stream open for the body. sendBody
                        // then closes the stream, which is what lets the client see FINISHED.
                        Q.quiche_h3_send_response(serverH3, server, ev.id(), response[0],
                                new NativeSize(response.length), (byte) 0);
                        QuichePair.sendBody(serverH3, server, ev.id(), "You asked for " + asked + "\n", true);
                    }
                    // Every polled event is freed, whatever its type, after its handle has been
                    // read.
                    Q.quiche_h3_event_free(ev.handle());
                }
                for (QuichePair.Event ev; clientH3 != null && (ev = QuichePair.poll(clientH3, client)) != null; ) {
                    if (ev.type() == QUICHE_H3_EVENT_HEADERS) {
                        // The status comes from the response HEADERS event; a later HEADERS event
                        // would replace it.
                        status = QuichePair.fields(ev.handle()).get(":status");
                    } else if (ev.type() == QUICHE_H3_EVENT_DATA) {
                        // A body may arrive over several DATA events, so each piece is appended in
                        // order.
                        body.append(QuichePair.recvBody(clientH3, client, ev.id()));
                    } else if (ev.type() == QUICHE_H3_EVENT_FINISHED) {
                        // FINISHED marks the response stream complete; the loop exits after this
                        // pass.
                        finished = true;
                    }
                    Q.quiche_h3_event_free(ev.handle());
                }
            }
            // Printed even on timeout, so a partial result still shows what arrived.
            System.out.println("status: " + status);
            System.out.print("body: " + body);
            // On timeout the process exits before the frees below, leaving the native objects to
            // process exit.
            if (!finished) {
                System.exit(1);
            }
            // The HTTP/3 layers are freed before the connections and configs they were built from.
            Q.quiche_h3_conn_free(clientH3);
            Q.quiche_h3_conn_free(serverH3);
            Q.quiche_h3_config_free(h3Config);
            Q.quiche_conn_free(client);
            Q.quiche_conn_free(server);
            Q.quiche_config_free(clientConfig);
            Q.quiche_config_free(serverConfig);
        }
    }

    private static DatagramChannel bind() throws Exception {
        DatagramChannel channel = DatagramChannel.open();
        channel.bind(new InetSocketAddress("127.0.0.1", 0));
        // Non-blocking, so receive returns null instead of waiting when no datagram is queued.
        channel.configureBlocking(false);
        return channel;
    }

    /** Sends every packet that conn has, each to the address in send_info.to. */
    private static void flush(PointerByReference conn, DatagramChannel socket) throws Exception {
        // A zero timeout means a timer has already expired, so on_timeout runs before sending to
        // let the connection act on it.
        if (Q.quiche_conn_timeout_as_millis(conn) == 0) {
            Q.quiche_conn_on_timeout(conn);
        }
        long n;
        // Each call writes one packet at the start of BUF and fills SEND_INFO; the loop stops at
        // the first result that is zero or negative, such as the done code when nothing is left.
        while ((n = Q.quiche_conn_send(conn, BUF.clear(), new NativeSize(BUF.capacity()), SEND_INFO).longValue()) > 0) {
            // limit(n) sends exactly the packet's bytes, to the destination the library wrote into
            // SEND_INFO.to.
            socket.send(BUF.limit((int) n), QuichePair.address(SEND_INFO.to));
        }
    }
}
