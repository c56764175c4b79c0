/*
 * Pairs each address with its length in C field order for the receive call. In the tests,
 * QuichePair.recvInfo builds it from the sender's address and the local address.
 */
package com.jetbrains.quiche.stubs;

import com.sun.jna.Structure;

/**
 * Where a packet given to quiche_conn_recv came from and was received on.
 * <p>
 * C type : quiche_recv_info
 */
@Structure.FieldOrder({"from", "from_len", "to", "to_len"})
public class quiche_recv_info extends Structure {
    public QuicheLibrary.sockaddr from;
    public int from_len;
    public QuicheLibrary.sockaddr to;
    public int to_len;

    public quiche_recv_info() {
        super();
    }
}
