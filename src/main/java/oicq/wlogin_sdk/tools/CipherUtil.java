/*
 * Encrypts and decrypts byte ranges with TEA in CBC mode, handling each 8-byte block as two
 * big-endian ints read through ByteUtil. toKey splits the 16-byte key into four ints. encrypt pads
 * before chaining, and decrypt unchains first, then checks and strips the padding.
 */
package oicq.wlogin_sdk.tools;

/**
 * TEA block cipher (64-bit block, 128-bit key, 32 cycles) in CBC mode with a zero IV and
 * PKCS#5 padding. The ciphertext is 1 to 8 bytes longer than the plaintext and a multiple of 8.
 */
public class CipherUtil {

    private static final int DELTA = 0x9E3779B9;

    public static byte[] encrypt(byte[] data, int off, int len, byte[] key) {
        int[] k = toKey(key);
        // With len 13, pad is 3 and the output is 16 bytes; with len 16, pad is 8 and a whole
        // block is added, so there is always a padding byte to strip.
        int pad = 8 - len % 8;
        byte[] out = new byte[len + pad];
        System.arraycopy(data, off, out, 0, len);
        for (int i = len; i < out.length; i++) {
            out[i] = (byte) pad;
        }
        int prev0 = 0;
        int prev1 = 0;
        for (int pos = 0; pos < out.length; pos += 8) {
            // Each plaintext block is XORed with the previous ciphertext block, and the first
            // block with zeros.
            int v0 = ByteUtil.readInt(out, pos) ^ prev0;
            int v1 = ByteUtil.readInt(out, pos + 4) ^ prev1;
            int sum = 0;
            for (int i = 0; i < 32; i++) {
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            ByteUtil.writeInt(out, pos, v0);
            ByteUtil.writeInt(out, pos + 4, v1);
            prev0 = v0;
            prev1 = v1;
        }
        return out;
    }

    /**
     * Returns an empty array, never null, when the input or its padding is not valid.
     */
    public static byte[] decrypt(byte[] data, int off, int len, byte[] key) {
        if (data == null || key == null || key.length < 16 || len <= 0 || len % 8 != 0
                || off < 0 || off + len > data.length) {
            return new byte[0];
        }
        int[] k = toKey(key);
        byte[] out = new byte[len];
        int prev0 = 0;
        int prev1 = 0;
        for (int pos = 0; pos < len; pos += 8) {
            int c0 = ByteUtil.readInt(data, off + pos);
            int c1 = ByteUtil.readInt(data, off + pos + 4);
            int v0 = c0;
            int v1 = c1;
            // The cycles run in reverse, so sum starts at its value after 32 additions and drops
            // by DELTA each cycle; int overflow wraps the same way in both directions.
            int sum = DELTA * 32;
            for (int i = 0; i < 32; i++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= DELTA;
            }
            ByteUtil.writeInt(out, pos, v0 ^ prev0);
            ByteUtil.writeInt(out, pos + 4, v1 ^ prev1);
            // The ciphertext, not the decrypted block, chains into the next block, so c0 and c1
            // are kept apart from v0 and v1.
            prev0 = c0;
            prev1 = c1;
        }
        // The last byte gives the padding length, and every padding byte must equal it, or the
        // result is empty.
        int pad = out[len - 1] & 0xFF;
        if (pad < 1 || pad > 8) {
            return new byte[0];
        }
        for (int i = len - pad; i < len; i++) {
            if ((out[i] & 0xFF) != pad) {
                return new byte[0];
            }
        }
        byte[] plain = new byte[len - pad];
        System.arraycopy(out, 0, plain, 0, plain.length);
        return plain;
    }

    private static int[] toKey(byte[] key) {
        return new int[]{ByteUtil.readInt(key, 0), ByteUtil.readInt(key, 4),
                ByteUtil.readInt(key, 8), ByteUtil.readInt(key, 12)};
    }
}
