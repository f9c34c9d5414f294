/*
 * Builds a command 0x02 request whose body is a 2-byte flag followed by two byte arrays, each
 * behind its own 2-byte length. Null arrays are sent as zero-length parts.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

// Two payloads
public class DualPayloadRequest extends BasePacket {
    /**
     * Body size in bytes, recomputed on each build.
     */
    int bodyLength = 0;
    /**
     * Written as the leading 2-byte field; it starts at 0 and no code here changes it.
     */
    int flag = 0;

    public DualPayloadRequest() {
        command = 0x02;
    }

    public byte[] buildTwoPartPacket(byte[] data1, byte[] data2) {
        if (data1 == null) {
            data1 = new byte[0];
        }
        if (data2 == null) {
            data2 = new byte[0];
        }
        // The 6 extra bytes are the flag and the two length fields. For example, 3-byte and 4-byte
        // parts give 13 bytes, with data2's length at position 7 and data2 starting at 9.
        bodyLength = data1.length + 6 + data2.length;
        byte[] pkt = new byte[bodyLength];
        int pos = 0;
        ByteUtil.writeShort(pkt, pos, flag);
        pos = pos + 2;
        ByteUtil.writeShort(pkt, pos, data1.length);
        pos = pos + 2;
        System.arraycopy(data1, 0, pkt, pos, data1.length);
        pos = pos + data1.length;
        ByteUtil.writeShort(pkt, pos, data2.length);
        pos = pos + 2;
        System.arraycopy(data2, 0, pkt, pos, data2.length);
        pos = pos + data2.length;
        writeHeader(command);
        writeBody(pkt, bodyLength);
        finish();
        return toBytes();
    }
}
