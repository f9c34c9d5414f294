package com.tencent.wire;

/**
 * Protobuf tag arithmetic: a tag is the field number shifted left by three bits, or-ed with the
 * wire type.
 */
public final class WireFormat {
    static final int TAG_TYPE_BITS = 3;
    static final int TAG_TYPE_MASK = (1 << TAG_TYPE_BITS) - 1;

    public static int getTagWireType(int tag) {
        return tag & TAG_TYPE_MASK;
    }

    public static int getFieldNumber(int tag) {
        return tag >>> TAG_TYPE_BITS;
    }

    public static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << TAG_TYPE_BITS) | wireType;
    }
}
