/*
 * Parses a command 0x011a reply: 2 header bytes, two 1-byte flags, a 1-byte body length and the
 * body. checkComplete stores the body length that getBody needs. The fixed-size getters only need
 * the first five bytes to be present.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class MultiFieldResponse extends BasePacket {
    public int bodyLength = 0;

    public MultiFieldResponse() {
        command = 0x011a;
    }

    @Override
    public Boolean checkComplete() {
        // Five bytes cover the fixed fields, so the length byte at offset+4 can be read.
        if (length < 5) {
            return false;
        } else {
            int pos = offset;
            pos = pos + 2;
            pos = pos + 1;
            pos = pos + 1;
            int bodyLen = ByteUtil.readByte(buffer, pos);
            // Example: a length byte of 10 needs 15 bytes.
            if (length < bodyLen + 5) {
                return false;
            } else {
                bodyLength = bodyLen;
                return true;
            }
        }
    }

    public byte[] getHeader() {
        byte[] data = new byte[2];
        int pos = offset;
        System.arraycopy(buffer, pos, data, 0, data.length);
        return data;
    }

    public byte[] getFlag1() {
        byte[] data = new byte[1];
        int pos = offset + 2;
        System.arraycopy(buffer, pos, data, 0, data.length);
        return data;
    }

    public byte[] getFlag2() {
        byte[] data = new byte[1];
        int pos = offset + 2;
        pos = pos + 1;
        System.arraycopy(buffer, pos, data, 0, data.length);
        return data;
    }

    public byte[] getBody() {
        byte[] data = new byte[bodyLength];
        int pos = offset + 2;
        pos = pos + 1;
        pos = pos + 1;
        // The body starts after the length byte, at offset+5.
        pos = pos + 1;
        System.arraycopy(buffer, pos, data, 0, data.length);
        return data;
    }
}
