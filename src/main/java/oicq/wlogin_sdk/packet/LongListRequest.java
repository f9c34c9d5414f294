/*
 * Builds a command 0x0116 body: a flag byte, two 4-byte integers, a one-byte count, then each long
 * as a 4-byte integer. A null array sends a count of 0.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class LongListRequest extends BasePacket {
    int bodyLength = 0;
    /**
     * The leading byte; it starts at 0 and is not changed here.
     */
    int flag = 0;

    public LongListRequest() {
        command = 0x0116;
    }

    public byte[] buildRequest(int value1, int value2, long[] values) {
        if (values == null) {
            values = new long[0];
        }
        bodyLength = values.length;
        bodyLength = bodyLength * 4;
        // Four bytes per value plus 10 fixed bytes, so three values give 22 bytes.
        bodyLength = bodyLength + 10;
        byte[] pkt = new byte[bodyLength];
        int pos = 0;
        ByteUtil.writeByte(pkt, pos, flag);
        pos = pos + 1;
        ByteUtil.writeInt(pkt, pos, value1);
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, value2);
        pos = pos + 4;
        // The count is written through writeByte, one byte wide.
        ByteUtil.writeByte(pkt, pos, values.length);
        pos = pos + 1;
        for (int i = 0; i < values.length; i = i + 1) {
            // The cast keeps only the low 32 bits of each value.
            ByteUtil.writeInt(pkt, pos, (int) values[i]);
            pos = pos + 4;
        }
        writeHeader(command);
        writeBody(pkt, bodyLength);
        finish();
        return toBytes();
    }
}
