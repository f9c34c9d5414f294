/*
 * Builds a fixed 22-byte command 0x0018 body. It holds a 2-byte version, then protocolId, uin,
 * timestamp and appId as 4-byte integers, then a 2-byte timeout and two closing zero bytes.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class TimedHeaderRequest extends BasePacket {
    int headerLength = 22;
    int version = 1;
    int protocolId = 1536;

    public TimedHeaderRequest() {
        command = 0x0018;
    }

    public byte[] buildHeader(long uin, int timestamp, long appId, int timeout) {
        byte[] pkt = new byte[headerLength];
        int pos = 0;
        ByteUtil.writeShort(pkt, pos, version);
        pos = pos + 2;
        ByteUtil.writeInt(pkt, pos, protocolId);
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, (int) uin);
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, timestamp);
        pos = pos + 4;
        // Only the low 32 bits of appId are sent; uin is cut the same way above.
        ByteUtil.writeInt(pkt, pos, (int) appId);
        pos = pos + 4;
        ByteUtil.writeShort(pkt, pos, timeout);
        pos = pos + 2;
        // This last field fills bytes 20 and 21 of the 22.
        ByteUtil.writeShort(pkt, pos, 0);
        writeHeader(command);
        writeBody(pkt, headerLength);
        finish();
        return toBytes();
    }
}
