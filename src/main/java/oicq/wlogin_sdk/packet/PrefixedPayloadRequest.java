/*
 * Builds a command 0x017c body of a 2-byte length followed by the caller's bytes; a null array
 * counts as empty.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class PrefixedPayloadRequest extends BasePacket {
    int payloadLength = 0;

    public PrefixedPayloadRequest() {
        command = 0x017c;
    }

    public byte[] buildPacket(byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        // Two extra bytes hold the length, so 5 data bytes give a 7-byte body and null gives 2.
        payloadLength = data.length + 2;
        byte[] pkt = new byte[payloadLength];
        int pos = 0;
        ByteUtil.writeShort(pkt, pos, data.length);
        pos = pos + 2;
        System.arraycopy(data, 0, pkt, pos, data.length);
        pos = pos + data.length;
        writeHeader(command);
        writeBody(pkt, payloadLength);
        finish();
        return toBytes();
    }
}
