/*
 * Sends the caller's bytes unchanged as the body of command 0x010a, and a null array gives an
 * empty body. The size is taken from the copy rather than stored in a field.
 */
package oicq.wlogin_sdk.packet;

// Plain payload
public class PlainPayloadRequest extends BasePacket {
    public PlainPayloadRequest() {
        command = 0x010a;
    }

    public byte[] buildPacket(byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        byte[] pkt = new byte[data.length];
        int pos = 0;
        System.arraycopy(data, 0, pkt, pos, data.length);
        writeHeader(command);
        writeBody(pkt, pkt.length);
        finish();
        return toBytes();
    }
}
