/*
 * Prepares a payload for sending: encode deflates it, runs it through scramble and prefixes a
 * four-byte length header. deflate and scramble are public and can be used alone.
 */
package com.tencent.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

public class PayloadCodec
{
    public static byte[] encode(byte[] payload)
    {
        // A null from deflate makes payload.length below throw NullPointerException.
        payload = deflate(payload);
        payload = scramble(payload);
        byte[] myPayload;
        myPayload = new byte[4 + payload.length];
        // scramble keeps the size, so len is the deflated length; e.g. 300 (0x12C) gives header
        // bytes 0x01, 0x00, 0x00, 0x2C.
        int len = payload.length;
        // 4-byte length header, bytes ordered as bits 8-15, 24-31, 16-23, 0-7
        myPayload[0] = (byte) (len >> 8);
        myPayload[1] = (byte) (len >> 24);
        myPayload[2] = (byte) (len >> 16);
        myPayload[3] = (byte) (len >> 0);
        System.arraycopy(payload, 0, myPayload, 4, len);
        return myPayload;
        
    }
    
    // swaps each pair of adjacent blocks, xor-ing every byte with the pair's start offset
    public static byte[] scramble(byte[] buf)
    {
        byte[] newBuf = new byte[buf.length];
        System.arraycopy(buf, 0, newBuf, 0, newBuf.length);
        // Block length is 7 to 11, from length mod 5. For 23 bytes it is 10: only start 0 runs
        // (0+20<23, 20+20 is not), so bytes 0-9 and 10-19 swap with mask 0 and bytes 20-22 stay.
        // The same call undoes itself.
        int blkLen = 7 + (newBuf.length % 5);
        for (int start = 0; start + 2 * blkLen < newBuf.length; start += 2 * blkLen)
        {
            // The mask is the low 8 bits of start, so it wraps every 256 bytes.
            byte mask = Integer.valueOf(start).byteValue();
            for (int i = 0; i < blkLen; i++)
            {
                byte tmp = newBuf[start + i];
                newBuf[start + i] = (byte) (newBuf[start + blkLen + i] ^ mask);
                newBuf[start + blkLen + i] = (byte) (tmp ^ mask);
            }
        }
        return newBuf;
    }
    
    /**
     * Compresses to zlib format, which InflateUtil.inflate reads back. Null input is returned as
     * is; any exception during compression yields null.
     */
    public static byte[] deflate(byte[] body)
    {
        if (body != null)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DeflaterOutputStream zos = new DeflaterOutputStream(baos);
            try
            {
                zos.write(body, 0, body.length);
                zos.finish();
                zos.flush();
                zos.close();
                baos.close();
            }
            catch (Exception e)
            {
                return null;
            }
            body = baos.toByteArray();
        }
        return body;
    }
}
