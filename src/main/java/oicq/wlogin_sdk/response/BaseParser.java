/*
 * Base for command-response parsers. Its static fields, including the ParseState stat, are shared
 * by every instance, and stripHeader removes the fixed headerLength-byte prefix before a subclass
 * parses the rest.
 */
package oicq.wlogin_sdk.response;

public class BaseParser
{
  public static int sequence = 0;
  public static int version = 48;
  public static ParseState stat = new ParseState();
  public int serviceType = 114;
  public int cmd = 0;
  public int subCmd = 0;
  public int headerLength = 43;
  
  // Returns the bytes following the fixed-length header, or null when nothing follows it.
  public byte[] stripHeader(byte[] paramArrayOfByte, int paramInt)
  {
    if (paramArrayOfByte.length <= this.headerLength) {
      return null;
    }
    // Example: a 50-byte packet with the default headerLength of 43 gives a 7-byte body.
    byte[] arrayOfByte = new byte[paramArrayOfByte.length - this.headerLength];
    System.arraycopy(paramArrayOfByte, this.headerLength, arrayOfByte, 0, arrayOfByte.length);
    return arrayOfByte;
  }
}
