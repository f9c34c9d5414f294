/*
 * Decodes protocol-buffer style wire data read one byte at a time from an InputStream: varints,
 * little-endian fixed 32- and 64-bit values, and length-prefixed byte arrays. readTag returns the
 * raw tag, and skipField accepts such a tag and discards one value of its wire type. All primitive
 * reads go through readRawByte, so input that runs out raises EOFException or IOException rather
 * than returning a partial value.
 */
package com.tencent.wire;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 使用 varint32 length 进行编码，tag 使用一个 varint32 表示
 */
public class CodedInputReader {

    /**
     * Caps the buffer readRawBytes allocates up front, so a large declared size does not reserve a
     * full-size array before any data arrives.
     */
    private static final int READ_CHUNK_SIZE = 4096;

    private InputStream input;

    public CodedInputReader(InputStream input) {
        this.input = input;
    }

    /**
     * Wire types 3, 4, 6 and 7 are rejected with an IOException. On success the method always
     * returns true.
     */
    public boolean skipField(int tag) throws IOException {
        int wireType = WireFormat.getTagWireType(tag);
        switch (wireType) {
            case 0: // varint
                readUInt64();
                break;
            case 1: // 64-bit
                readFixed64();
                break;
            case 2: // Length-delimited
                readBytes();
                break;
            case 5: // 32-bits
                readFixed32();
                break;
            default:
                throw new IOException("invalidWireType");
        }
        return true;
    }

    /**
     * An empty stream does not return 0 here; readRawByte throws EOFException instead, so callers
     * must catch that to detect the end of input.
     */
    public int readTag() throws IOException {
        int v = readRawVarint32();
        if (WireFormat.getFieldNumber(v) == 0) {
            throw new IOException("Protocol message contained an invalid tag (zero).");
        }
        return v;
    }

    /**
     * Any nonzero varint counts as true, not only 1.
     */
    public boolean readBool() throws IOException {
        return readRawVarint32() != 0;
    }

    /**
     * Keeps the low 32 bits. For example, -1 written as ten bytes (nine of FF, then 01) decodes
     * back to -1, because readRawVarint32 discards the upper bytes.
     */
    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public long readUInt64() throws IOException {
        return readRawVarint64();
    }

    public int readFixed32() throws IOException {
        return readRawLittleEndian32();
    }

    public long readFixed64() throws IOException {
        return readRawLittleEndian64();
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readFixed64());
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readFixed32());
    }

    /**
     * The length is a varint32, so a varint of 2^31 or more arrives as a negative size and
     * readRawBytes rejects it.
     */
    public byte[] readBytes() throws IOException {
        return readRawBytes(readRawVarint32());
    }

    public byte[] readRawBytes(int size) throws IOException {
        if (size < 0) {
            throw new IOException("CodedInputStream encountered a negative size.");
        }
        // Reads in pieces of at most 4096 bytes. A size of 10000 takes reads of 4096, 4096 and
        // 1808 when the stream fills each request. A size of 0 returns an empty array without
        // reading.
        int chunkSize = Math.min(size, READ_CHUNK_SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = size, got = 0;
        while (remaining > 0 && (got = input.read(chunk, 0, Math.min(remaining, chunkSize))) > 0) {
            out.write(chunk, 0, got);
            remaining -= got;
        }

        // The loop also stops when read returns 0 or -1, which leaves remaining above zero and is
        // reported as end of stream.
        if (remaining != 0) {
            throw new IOException("unexpected end of stream");
        }
        return out.toByteArray();
    }

    public int readRawLittleEndian32() throws IOException {
        int b1 = readRawByte();
        int b2 = readRawByte();
        int b3 = readRawByte();
        int b4 = readRawByte();
        // Masking each byte with 0xff undoes the sign extension from the byte type. For example,
        // bytes 01 00 00 00 give 1 and FF FF FF FF give -1.
        return (b1 & 0xff) |
                ((b2 & 0xff) << 8) |
                ((b3 & 0xff) << 16) |
                ((b4 & 0xff) << 24);
    }

    public long readRawLittleEndian64() throws IOException {
        int b1 = readRawByte();
        int b2 = readRawByte();
        int b3 = readRawByte();
        int b4 = readRawByte();
        int b5 = readRawByte();
        int b6 = readRawByte();
        int b7 = readRawByte();
        int b8 = readRawByte();
        // Each byte is widened to long before shifting, because an int shifted by 32 or more would
        // use the shift count modulo 32.
        return ((long)b1 & 0xff)
                | (((long)b2 & 0xff) << 8)
                | (((long)b3 & 0xff) << 16)
                | (((long)b4 & 0xff) << 24)
                | (((long)b5 & 0xff) << 32)
                | (((long)b6 & 0xff) << 40)
                | (((long)b7 & 0xff) << 48)
                | (((long)b8 & 0xff) << 56);
    }

    /**
     * Unrolled decoder: a byte that reads as non-negative has its top bit clear and ends the
     * varint, while a negative byte contributes its low 7 bits and continues. For example, bytes
     * AC 02 give 0x2C | (2 << 7) = 300.
     */
    public int readRawVarint32() throws IOException {
        int tmp = readRawByte();
        if (tmp >= 0)
            return tmp;
        int result = tmp & 0x7f;
        if ((tmp = readRawByte()) >= 0) {
            result |= tmp << 7;
        } else {
            result |= (tmp & 0x7f) << 7;
            if ((tmp = readRawByte()) >= 0) {
                result |= tmp << 14;
            } else {
                result |= (tmp & 0x7f) << 14;
                if ((tmp = readRawByte()) >= 0) {
                    result |= tmp << 21;
                } else {
                    result |= (tmp & 0x7f) << 21;
                    // The fifth byte is not masked. Only its low 4 bits land in the result, at
                    // bits 28 to 31, and the rest is shifted out of the int.
                    result |= (tmp = readRawByte()) << 28;
                    if (tmp < 0) {
                        // Discard upper 32 bits.
                        for (int i = 0; i < 5; i++) {
                            // Together with the five bytes already read, this allows at most 10
                            // bytes. If the tenth byte still has its top bit set, the varint is
                            // rejected.
                            if (readRawByte() >= 0) {
                                return result;
                            }
                        }
                        throw new IOException("CodedInputStream encountered a malformed varint.");
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads up to 10 bytes, at shifts 0 through 63 in steps of 7. At shift 63 only the lowest
     * payload bit fits, and a further continuation bit makes the loop exit and throw.
     */
    public long readRawVarint64() throws IOException {
        int shift = 0;
        long result = 0;
        while (shift < 64) {
            final byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
            shift += 7;
        }
        throw new IOException("CodedInputStream encountered a malformed varint.");
    }

    public byte readRawByte() throws IOException {
        int b = input.read();
        if (b < 0) {
            throw new EOFException("unexpected end of stream");
        }
        // Turns read's 0–255 result into a signed byte; for example, 200 becomes -56. Callers that
        // need the unsigned value mask it with 0xff.
        return (byte) b;
    }
}
