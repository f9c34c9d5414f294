/*
 * Builds a 6-byte command 0x0107 body from the four arguments in order: a short, a byte, a short
 * and a byte.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class ShortFieldRequest extends BasePacket {
    int bodyLength = 6;

    public ShortFieldRequest() {
        command = 0x0107;
    }

    public byte[] buildPacket(int value1, int value2, int value3, int value4) {
        byte[] pkt = new byte[bodyLength];
        int pos = 0;
        ByteUtil.writeShort(pkt, pos, value1);
        pos = pos + 2;
        ByteUtil.writeByte(pkt, pos, value2);
        pos = pos + 1;
        ByteUtil.writeShort(pkt, pos, value3);
        pos = pos + 2;
        ByteUtil.writeByte(pkt, pos, value4);
        // value4 sits at position 5, the last byte of the body.
        writeHeader(command);
        writeBody(pkt, bodyLength);
        finish();
        return toBytes();
    }
}
