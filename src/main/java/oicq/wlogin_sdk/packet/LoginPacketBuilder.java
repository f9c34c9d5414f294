/*
 * Assembles the command 0x0106 login body in a 90-byte buffer, encrypts the whole buffer with a
 * key hashed from the padding and appId, and frames the ciphertext. Null byte arrays count as
 * empty. An empty extra2 is replaced by 16 random bytes, so the body changes between calls even
 * with equal inputs.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;
import oicq.wlogin_sdk.tools.CipherUtil;
import oicq.wlogin_sdk.tools.HashUtil;

public class LoginPacketBuilder extends BasePacket {
    int version = 2;
    int type = 5;
    /**
     * Starts at 90 and is replaced by the ciphertext length on each build.
     */
    int packetLength = 90;

    public LoginPacketBuilder() {
        command = 0x0106;
    }

    public byte[] buildLoginPacket(long uin, int timestamp, long appId, byte[] seed1, byte[] seed2,
                                   int flags, byte[] padding, byte[] token, int extra, byte[] extra2) {
        if (seed1 == null) {
            seed1 = new byte[0];
        }
        if (seed2 == null) {
            seed2 = new byte[0];
        }
        if (padding == null) {
            padding = new byte[0];
        }
        if (token == null) {
            token = new byte[0];
        }
        if (extra2 == null) {
            extra2 = new byte[0];
        }
        // The fixed fields and a 16-byte extra2 take 48 bytes, so seed1, seed2, padding and token
        // may share at most 42. Bytes left unwritten stay zero and are still encrypted.
        byte[] pkt = new byte[90];
        int pos = 0;
        ByteUtil.writeShort(pkt, pos, version);
        pos = pos + 2;
        // A fresh random integer is written on every call.
        ByteUtil.writeInt(pkt, pos, ByteUtil.randomInt());
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, type);
        pos = pos + 4;
        // The cast keeps only the low 32 bits of uin, so 4294967297 is written as 1.
        ByteUtil.writeInt(pkt, pos, (int) uin);
        pos = pos + 4;
        ByteUtil.writeInt(pkt, pos, timestamp);
        pos = pos + 4;
        ByteUtil.writeLong(pkt, pos, appId);
        pos = pos + 8;
        System.arraycopy(seed1, 0, pkt, pos, seed1.length);
        pos = pos + seed1.length;
        System.arraycopy(seed2, 0, pkt, pos, seed2.length);
        pos = pos + seed2.length;
        ByteUtil.writeByte(pkt, pos, flags);
        pos = pos + 1;
        System.arraycopy(padding, 0, pkt, pos, padding.length);
        pos = pos + padding.length;
        System.arraycopy(token, 0, pkt, pos, token.length);
        pos = pos + token.length;
        // Four zero bytes come before the extra byte.
        ByteUtil.writeInt(pkt, pos, 0);
        pos = pos + 4;
        ByteUtil.writeByte(pkt, pos, extra);
        pos = pos + 1;
        if ((extra2 != null) && (extra2.length > 0)) {
            System.arraycopy(extra2, 0, pkt, pos, extra2.length);
            pos = pos + extra2.length;
        } else {
            // This branch runs when extra2 was null or empty, since null was already turned into
            // an empty array above.
            byte[] defaultExtra2 = new byte[16];
            int p = 0;
            ByteUtil.writeInt(defaultExtra2, p, ByteUtil.randomInt());
            p = p + 4;
            ByteUtil.writeInt(defaultExtra2, p, ByteUtil.randomInt());
            p = p + 4;
            ByteUtil.writeInt(defaultExtra2, p, ByteUtil.randomInt());
            p = p + 4;
            ByteUtil.writeInt(defaultExtra2, p, ByteUtil.randomInt());
            System.arraycopy(defaultExtra2, 0, pkt, pos, defaultExtra2.length);
            pos = pos + defaultExtra2.length;
        }
        // Encryption key: digest of padding followed by appId at offset 16
        byte[] compoundKey = new byte[24];
        // The padding fills the first bytes of the key input, so it may be at most 16 bytes before
        // appId at position 16. Shorter padding leaves zero bytes in between.
        System.arraycopy(padding, 0, compoundKey, 0, padding.length);
        ByteUtil.writeLong(compoundKey, 16, appId);
        byte[] derivedKey = HashUtil.digest(compoundKey);
        // The whole 90-byte buffer is encrypted, not only the part that was written.
        byte[] encrypted = CipherUtil.encrypt(pkt, 0, pkt.length, derivedKey);
        // The framed length is taken from the ciphertext rather than the 90-byte plaintext.
        packetLength = encrypted.length;
        writeHeader(command);
        writeBody(encrypted, packetLength);
        finish();
        return toBytes();
    }
}
