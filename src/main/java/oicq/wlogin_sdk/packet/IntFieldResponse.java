/*
 * Reads a command 0x011f reply, which counts as complete at 8 bytes. Its value is the 4-byte
 * integer after the first four bytes, and nothing here reads those first four.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class IntFieldResponse extends BasePacket {
    public IntFieldResponse() {
        command = 0x011f;
    }

    @Override
    public Boolean checkComplete() {
        if (length < 8) {
            return false;
        } else {
            return true;
        }
    }

    public int getValue() {
        int pos = offset + 4;
        int val = ByteUtil.readInt(buffer, pos);
        return val;
    }
}
