/*
 * Parses a command 0x0105 reply made of two blocks, each led by a 2-byte length. The block that
 * comes first on the wire goes into the second fields, and the later one into the first fields.
 * checkComplete fills the lengths and offsets that both getters rely on.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class LengthPrefixedResponse extends BasePacket {
    int firstLength = 0;
    int secondLength = 0;
    int firstOffset = 0;
    int secondOffset = 0;

    public LengthPrefixedResponse() {
        command = 0x0105;
    }

    @Override
    public Boolean checkComplete() {
        if (length < 2) {
            return false;
        } else {
            int pos = offset + 0;
            // This leading length belongs to the block returned by getSecondBlob.
            secondLength = ByteUtil.readShort(buffer, pos);
            pos = pos + 2;
            if (length < secondLength + 2 + 2) {
                return false;
            } else {
                pos = pos + secondLength;
                firstLength = ByteUtil.readShort(buffer, pos);
                // Example: lengths 3 and 2 need 9 bytes. The second blob then starts at offset+2
                // and the first at offset+7.
                if (length < secondLength + 2 + 2 + firstLength) {
                    return false;
                } else {
                    pos = offset + 2;
                    secondOffset = pos;
                    pos = secondLength + 2 + 2;
                    pos = pos + offset;
                    firstOffset = pos;
                    return true;
                }
            }
        }
    }

    public byte[] getFirstBlob() {
        byte[] data = new byte[firstLength];
        // A zero length returns an empty array without reading the buffer.
        if (firstLength > 0) {
            System.arraycopy(buffer, firstOffset, data, 0, firstLength);
        }
        return data;
    }

    public byte[] getSecondBlob() {
        byte[] data = new byte[secondLength];
        if (secondLength > 0) {
            System.arraycopy(buffer, secondOffset, data, 0, secondLength);
        }
        return data;
    }
}
