/*
 * Sends the caller's byte array unchanged as the body of command 0x0108, and a null array gives an
 * empty body.
 */
package oicq.wlogin_sdk.packet;

public class CopyPayloadRequest extends BasePacket {
    int payloadLength = 0;

    public CopyPayloadRequest() {
        command = 0x0108;
    }

    public byte[] buildPacket(byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        // Records the body size on each build; a null input gives 0, so only the header is
        // followed by an empty body.
        payloadLength = data.length;
        byte[] pkt = new byte[payloadLength];
        int pos = 0;
        // The bytes are copied into a new array before it goes to writeBody.
        System.arraycopy(data, 0, pkt, pos, data.length);
        writeHeader(command);
        writeBody(pkt, payloadLength);
        finish();
        return toBytes();
    }
}
