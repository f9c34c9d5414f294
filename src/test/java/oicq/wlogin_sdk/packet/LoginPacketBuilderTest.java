/*
 * Builds a login packet and appends it after a PrefixedPayloadRequest packet in one stream. It
 * parses the stream with a fresh LoginPacketBuilder, decrypts the located body with a key digested
 * from the padding bytes and the long id, and checks fields at fixed offsets of the plain text.
 */
package oicq.wlogin_sdk.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oicq.wlogin_sdk.tools.ByteUtil;
import oicq.wlogin_sdk.tools.CipherUtil;
import oicq.wlogin_sdk.tools.HashUtil;

import org.junit.Test;

/** A login field built by LoginPacketBuilder is found again among other fields and decrypts to what was put in. */
public class LoginPacketBuilderTest {

    @Test
    public void builtLoginFieldParsesAndDecryptsBack() {
        byte[] padding = "pass-md5".getBytes();
        byte[] login = new LoginPacketBuilder().buildLoginPacket(3000000001L, 1700000000, 711048602L,
                new byte[]{1, 2, 3}, new byte[]{4}, 7, padding, new byte[]{9, 9}, 1, new byte[]{5, 6});
        byte[] before = new PrefixedPayloadRequest().buildPacket(new byte[]{42});
        byte[] stream = new byte[before.length + login.length];
        System.arraycopy(before, 0, stream, 0, before.length);
        System.arraycopy(login, 0, stream, before.length, login.length);

        LoginPacketBuilder parsed = new LoginPacketBuilder();
        assertTrue(parsed.parse(stream, 0, stream.length));
        // parse must step over the whole preceding packet, leaving offset 4 bytes into the login
        // field, where the encrypted body starts.
        assertEquals(before.length + 4, parsed.offset);

        // The key is 24 bytes: the 8 padding bytes at 0, zeros from 8 to 15, and the long written
        // at 16. Its digest is the cipher key.
        byte[] key = new byte[24];
        System.arraycopy(padding, 0, key, 0, padding.length);
        ByteUtil.writeLong(key, 16, 711048602L);
        byte[] plain = CipherUtil.decrypt(parsed.buffer, parsed.offset, parsed.length, HashUtil.digest(key));
        assertEquals(90, plain.length);
        assertEquals(2, ByteUtil.readShort(plain, 0));
        assertEquals(5, ByteUtil.readInt(plain, 6));
        // 3000000001 exceeds the int range, so it is read as an int and masked back to its
        // unsigned value.
        assertEquals(3000000001L, ByteUtil.readInt(plain, 10) & 0xffffffffL);
        assertEquals(1700000000, ByteUtil.readInt(plain, 14));
        assertEquals(711048602L, ByteUtil.getLong(plain, 18));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 7}, java.util.Arrays.copyOfRange(plain, 26, 31));
    }
}
