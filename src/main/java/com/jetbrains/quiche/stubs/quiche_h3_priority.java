/*
 * Holds two single-byte fields in C order. The HTTP/3 priority calls read it when sending a
 * priority and fill it when parsing a priority field value.
 */
package com.jetbrains.quiche.stubs;

import com.sun.jna.Structure;

/**
 * An Extensible Priorities value: urgency 0 to 7 and the incremental flag.
 * <p>
 * C type : quiche_h3_priority
 */
@Structure.FieldOrder({"urgency", "incremental"})
public class quiche_h3_priority extends Structure {
    public byte urgency;
    public byte incremental;

    public quiche_h3_priority() {
        super();
    }
}
