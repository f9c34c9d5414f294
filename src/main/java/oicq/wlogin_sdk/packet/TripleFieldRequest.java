/*
 * Builds an 8-byte command 0x08 body: a 2-byte value, a 4-byte value and another 2-byte value.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class TripleFieldRequest extends BasePacket {
    int packetLength = 0;

    public TripleFieldRequest() {
        command = 0x08;
    }

    public byte[] buildPacket(int value1, int value2, int value3) {
        // Set on every call; it equals 2 + 4 + 2.
        packetLength = 8;
        byte[] pkt = new byte[packetLength];
        int pos = 0;
        ByteUtil.writeShort(pkt, pos, value1);
        pos = pos + 2;
        ByteUtil.writeInt(pkt, pos, value2);
        pos = pos + 4;
        ByteUtil.writeShort(pkt, pos, value3);
        writeHeader(command);
        writeBody(pkt, packetLength);
        finish();
        return toBytes();
    }
}
