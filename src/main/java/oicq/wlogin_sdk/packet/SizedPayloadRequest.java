/*
 * Sends the caller's byte array unchanged as the body of command 0x0112, and a null array gives an
 * empty body.
 */
package oicq.wlogin_sdk.packet;

public class SizedPayloadRequest extends BasePacket {
    int payloadLength = 0;

    public SizedPayloadRequest() {
        command = 0x0112;
    }

    public byte[] buildPacket(byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        // Records the body size on each build; a null input gives 0.
        payloadLength = data.length;
        byte[] pkt = new byte[payloadLength];
        int pos = 0;
        System.arraycopy(data, 0, pkt, pos, data.length);
        pos = pos + data.length;
        writeHeader(command);
        writeBody(pkt, payloadLength);
        finish();
        return toBytes();
    }
}
