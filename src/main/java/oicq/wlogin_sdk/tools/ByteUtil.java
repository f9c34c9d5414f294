/*
 * Packs and unpacks big-endian integers in byte arrays, and also supplies a random non-negative
 * int and a tagged log line for the login code. The get* methods only forward to the read*
 * methods. No method checks bounds, so a position too close to the array's end raises
 * ArrayIndexOutOfBoundsException.
 */
package oicq.wlogin_sdk.tools;

import com.tencent.common.util.Logger;

import java.util.Random;

/**
 * Big-endian (network order) reads and writes of 1, 2, 4 and 8 bytes. Byte and short reads are
 * unsigned, because the packets use them as lengths; int reads are signed and callers mask them.
 */
public class ByteUtil {

    private static final String TAG = "wlogin";

    private static final Random random = new Random();

    public static void writeByte(byte[] buf, int pos, int value) {
        buf[pos] = (byte) value;
    }

    public static void writeShort(byte[] buf, int pos, int value) {
        // The unsigned shift takes the high byte, and each cast keeps only eight bits, so values
        // above 65535 lose their top bits: 0x12345 is written as 0x23, 0x45.
        buf[pos] = (byte) (value >>> 8);
        buf[pos + 1] = (byte) value;
    }

    public static void writeInt(byte[] buf, int pos, int value) {
        buf[pos] = (byte) (value >>> 24);
        buf[pos + 1] = (byte) (value >>> 16);
        buf[pos + 2] = (byte) (value >>> 8);
        buf[pos + 3] = (byte) value;
    }

    public static void writeLong(byte[] buf, int pos, long value) {
        writeInt(buf, pos, (int) (value >>> 32));
        writeInt(buf, pos + 4, (int) value);
    }

    public static int readByte(byte[] buf, int pos) {
        return buf[pos] & 0xFF;
    }

    public static int readShort(byte[] buf, int pos) {
        // Masking with 0xFF stops sign extension, so bytes 0xFF 0xFE read as 65534, not -2.
        return ((buf[pos] & 0xFF) << 8) | (buf[pos + 1] & 0xFF);
    }

    public static int readInt(byte[] buf, int pos) {
        return ((buf[pos] & 0xFF) << 24) | ((buf[pos + 1] & 0xFF) << 16)
                | ((buf[pos + 2] & 0xFF) << 8) | (buf[pos + 3] & 0xFF);
    }

    public static long readLong(byte[] buf, int pos) {
        // The low half is masked to 32 bits so that its sign cannot fill the high half: a low int
        // of -1 adds 0xFFFFFFFF, not all ones.
        return ((long) readInt(buf, pos) << 32) | (readInt(buf, pos + 4) & 0xFFFFFFFFL);
    }

    public static int getByte(byte[] buf, int pos) {
        return readByte(buf, pos);
    }

    public static int getShort(byte[] buf, int pos) {
        return readShort(buf, pos);
    }

    public static int getInt(byte[] buf, int pos) {
        return readInt(buf, pos);
    }

    public static long getLong(byte[] buf, int pos) {
        return readLong(buf, pos);
    }

    /**
     * Never negative: callers turn it into ASCII digits with % 10.
     */
    public static int randomInt() {
        // nextInt(bound) returns 0 up to bound minus 1, so Integer.MAX_VALUE itself never comes
        // back.
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static void log(String msg) {
        Logger.info(TAG, msg);
    }

    public static void log(String msg, String extra, String account, String detail) {
        Logger.info(TAG, msg + " " + extra + " account:" + account + " " + detail);
    }
}
