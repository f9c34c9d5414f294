package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

/**
 * A tag-length-value field: a 2-byte tag (command), a 2-byte value length, then the value.
 * Builders call writeHeader, writeBody, finish and toBytes. Parsers call parse, which finds the
 * field with this command in a buffer; offset and length then point at its value.
 */
public class BasePacket {

    static final int HEADER_LENGTH = 4;

    public int command = 0;
    public byte[] buffer = new byte[HEADER_LENGTH];
    public int offset = HEADER_LENGTH;
    public int length = 0;

    public void writeHeader(int cmd) {
        command = cmd;
        buffer = new byte[HEADER_LENGTH];
        offset = HEADER_LENGTH;
        length = 0;
        ByteUtil.writeShort(buffer, 0, cmd);
    }

    public void writeBody(byte[] body, int len) {
        byte[] data = new byte[HEADER_LENGTH + len];
        System.arraycopy(buffer, 0, data, 0, HEADER_LENGTH);
        System.arraycopy(body, 0, data, HEADER_LENGTH, len);
        buffer = data;
        offset = HEADER_LENGTH;
        length = len;
    }

    public void finish() {
        ByteUtil.writeShort(buffer, 2, length);
    }

    public byte[] toBytes() {
        byte[] data = new byte[HEADER_LENGTH + length];
        System.arraycopy(buffer, offset - HEADER_LENGTH, data, 0, data.length);
        return data;
    }

    /**
     * Walks the fields in data[pos, pos + len) and stops at the first one tagged with command.
     * Returns false when there is none or it is cut short, else what checkComplete says.
     */
    public Boolean parse(byte[] data, int pos, int len) {
        int end = pos + len;
        while (pos + HEADER_LENGTH <= end) {
            int tag = ByteUtil.readShort(data, pos);
            int valueLength = ByteUtil.readShort(data, pos + 2);
            if (pos + HEADER_LENGTH + valueLength > end) {
                return false;
            }
            if (tag == command) {
                buffer = data;
                offset = pos + HEADER_LENGTH;
                length = valueLength;
                return checkComplete();
            }
            pos += HEADER_LENGTH + valueLength;
        }
        return false;
    }

    public Boolean checkComplete() {
        return true;
    }
}
