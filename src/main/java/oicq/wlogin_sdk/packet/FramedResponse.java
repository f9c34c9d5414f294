/*
 * Parses a command 0x017d reply laid out as a 2-byte tag, a 2-byte length and the first blob, a
 * 2-byte value, then a 2-byte length and the second blob. checkComplete must return true before
 * the getters are used, because it stores the two blob lengths the getters need to find and size
 * their data.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class FramedResponse extends BasePacket {
    /**
     * Stays 0 until checkComplete reads the lengths.
     */
    public int firstLength = 0;
    public int secondLength = 0;

    public FramedResponse() {
        command = 0x017d;
    }

    @Override
    public Boolean checkComplete() {
        if (length < 8) {
            return false;
        } else {
            int pos = offset + 2;
            int firstLen = ByteUtil.readShort(buffer, pos);
            pos = pos + 2;
            // The whole frame is 8 fixed bytes plus both blobs. With firstLen 3, the second length
            // sits at offset+9; with secondLen 5, the reply needs 16 bytes.
            if (length < firstLen + 8) {
                return false;
            } else {
                firstLength = firstLen;
                pos = pos + firstLength;
                pos = pos + 2;
                int secondLen = ByteUtil.readShort(buffer, pos);
                if (length < firstLen + 8 + secondLen) {
                    return false;
                } else {
                    secondLength = secondLen;
                    return true;
                }
            }
        }
    }

    public int getTag() {
        int pos = offset;
        return ByteUtil.readShort(buffer, pos);
    }

    public byte[] getFirstBlob() {
        byte[] data = new byte[firstLength];
        int pos = offset + 2;
        pos = pos + 2;
        System.arraycopy(buffer, pos, data, 0, firstLength);
        return data;
    }

    public int getSecondValue() {
        int pos = offset + 2;
        pos = pos + 2;
        // Skips the tag, the first length and the first blob.
        pos = pos + firstLength;
        return ByteUtil.readShort(buffer, pos);
    }

    public byte[] getSecondBlob() {
        byte[] data = new byte[secondLength];
        int pos = offset + 2;
        pos = pos + 2;
        pos = pos + firstLength;
        // Then skips the 2-byte value and the second length, so the blob begins at
        // offset+8+firstLength.
        pos = pos + 2;
        pos = pos + 2;
        System.arraycopy(buffer, pos, data, 0, secondLength);
        return data;
    }
}
