/*
 * Parses a command 0x011d reply made of a 4-byte uin, a 16-byte key, a 2-byte body length and the
 * body. checkComplete sets the body length that getBody uses to size its copy.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class SessionResponse extends BasePacket {
    int bodyLength = 0;

    public SessionResponse() {
        command = 0x011d;
    }

    @Override
    public Boolean checkComplete() {
        if (length < 22) {
            return false;
        } else {
            int pos = offset;
            pos = pos + 4;
            pos = pos + 16;
            bodyLength = ByteUtil.readShort(buffer, pos);
            // The mask makes the length unsigned, from 0 to 65535, before it sizes arrays.
            bodyLength = bodyLength & 0xffff;
            // Example: a length of 16 needs 38 bytes.
            if (length < bodyLength + 22)
                return false;
            return true;
        }
    }

    public long getUin() {
        // The mask reads the integer as unsigned, so -1 becomes 4294967295.
        long uin = ByteUtil.readInt(buffer, offset + 0) & 0xffffffffL;
        return uin;
    }

    public byte[] getKey() {
        byte[] data = new byte[16];
        System.arraycopy(buffer, offset + 4, data, 0, data.length);
        return data;
    }

    public byte[] getBody() {
        byte[] data = new byte[bodyLength];
        int pos = offset + 4;
        pos = pos + 16;
        pos = pos + 2;
        System.arraycopy(buffer, pos, data, 0, data.length);
        return data;
    }
}
