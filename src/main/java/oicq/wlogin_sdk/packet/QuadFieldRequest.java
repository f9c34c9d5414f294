/*
 * Builds a fixed 22-byte command 0x0100 body: a 2-byte version, then five 4-byte integers for
 * type, uin, timestamp, flags and extra.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class QuadFieldRequest extends BasePacket {
    int version = 1;
    int type = 5;
    /**
     * 2 + 5 × 4 = 22; adding or widening a field means changing this size as well.
     */
    int bodyLength = 22;

    public QuadFieldRequest() {
        command = 0x0100;
    }

    public byte[] buildPacket(long uin, long timestamp, int flags, int extra) {
        byte[] pkt = new byte[bodyLength];
        int pos = 0;
        ByteUtil.writeShort(pkt, pos, version);
        pos = pos + 2;
        ByteUtil.writeInt(pkt, pos, type);
        pos = pos + 4;
        // Both longs are cast to int, so only their low 32 bits are sent.
        ByteUtil.writeInt(pkt, pos, (int) uin);
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, (int) timestamp);
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, flags);
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, extra);
        writeHeader(command);
        writeBody(pkt, bodyLength);
        finish();
        return toBytes();
    }
}
