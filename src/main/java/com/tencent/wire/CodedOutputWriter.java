/*
 * Encodes fields in the same wire layout that CodedInputReader reads. Each write method first
 * emits a varint tag built from the field number and wire type, then the value as a varint, a
 * little-endian fixed-width number, or a length-prefixed byte array. Every byte goes straight to
 * the wrapped OutputStream through writeRawByte, with no buffering here.
 */
package com.tencent.wire;

import java.io.IOException;
import java.io.OutputStream;

public class CodedOutputWriter {

    private OutputStream output;

    public CodedOutputWriter(OutputStream output) {
        this.output = output;
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, 0);
        // The single byte 1 or 0 is already a complete one-byte varint.
        writeRawByte(value ? 1 : 0);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        // A negative value such as -1 is written as its 64-bit two's complement in 10 bytes, which
        // CodedInputReader.readInt32 decodes back to -1.
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            // Must sign-extend.
            writeRawVarint64(value);
        }
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        writeTag(fieldNumber, 1);
        writeRawLittleEndian64(Double.doubleToRawLongBits(value));
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        writeTag(fieldNumber, 5);
        writeRawLittleEndian32(Float.floatToRawIntBits(value));
    }

    /**
     * value must not be null. An empty array writes the tag followed by a single 0 length byte.
     */
    public void writeBytes(int fieldNumber, byte[] value) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.length);
        writeRawBytes(value);
    }

    public void writeTag(int fieldNumber, int wiretype) throws IOException {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, wiretype));
    }

    public void writeRawBytes(byte[] value) throws IOException {
        output.write(value, 0, value.length);
    }

    /**
     * The unsigned shift makes a negative int finish after 5 bytes instead of looping forever. For
     * example, 300 writes AC then 02.
     */
    public void writeRawVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                writeRawByte(value);
                return;
            } else {
                writeRawByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    public void writeRawVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                writeRawByte((int)value);
                return;
            } else {
                // (int)value keeps the low 32 bits, and the 0x7F mask takes the next 7 payload
                // bits from them.
                writeRawByte(((int)value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    public void writeRawLittleEndian64(long value) throws IOException {
        // Bytes go out least significant first, mirroring CodedInputReader.readRawLittleEndian64.
        // The 0xFF mask makes explicit that only 8 bits are written per call.
        writeRawByte(((int) value) & 0xFF);
        writeRawByte(((int) (value >> 8)) & 0xFF);
        writeRawByte(((int) (value >> 16)) & 0xFF);
        writeRawByte(((int) (value >> 24)) & 0xFF);
        writeRawByte(((int) (value >> 32)) & 0xFF);
        writeRawByte(((int) (value >> 40)) & 0xFF);
        writeRawByte(((int) (value >> 48)) & 0xFF);
        writeRawByte(((int) (value >> 56)) & 0xFF);
    }

    public void writeRawLittleEndian32(int value) throws IOException {
        writeRawByte(value & 0xFF);
        writeRawByte((value >> 8) & 0xFF);
        writeRawByte((value >> 16) & 0xFF);
        writeRawByte((value >> 24) & 0xFF);
    }

    public void writeRawByte(int b) throws IOException {
        // OutputStream.write(int) writes only the low 8 bits of b.
        output.write(b);
    }
}
