/*
 * Parses a cmd 19 response into the static BaseParser.stat and returns its result byte, or -1009
 * when a length check fails. After stripHeader, the body holds the account at index 2 and the
 * result at index 10. Result 0 adds a 4-byte serial, a 2-byte-length data blob and a 2-byte item
 * count; any other result adds a 2-byte-length errorData blob. An early -1009 can leave stat
 * partly updated.
 */
package oicq.wlogin_sdk.response;

import java.util.ArrayList;

import oicq.wlogin_sdk.tools.ByteUtil;

public class Cmd19Parser
  extends BaseParser
{
  public Cmd19Parser()
  {
    this.cmd = 19;
  }
  
  public int parse(byte[] data)
  {
    byte[] body = stripHeader(data, 0);
    int ret;
    if ((body != null) && (body.length >= 11))
    {
      stat.account = ByteUtil.getLong(body, 2);
      stat.result = (ByteUtil.getByte(body, 10) & 0xFF);
      if (stat.result == 0)
      {
        if (body.length < 17) {
          return -1009;
        }
        // The mask keeps the 4 bytes as an unsigned value in the long field.
        stat.serial = (ByteUtil.getInt(body, 11) & 0xFFFFFFFFL);
        int len = ByteUtil.getShort(body, 15);
        if ((len < 0) || (len + 17 > body.length)) {
          return -1009;
        }
        stat.data = new byte[len];
        System.arraycopy(body, 17, stat.data, 0, len);
        int offset = len + 17;
        if (offset + 2 > body.length) {
          return -1009;
        }
        int count = ByteUtil.getShort(body, offset);
        if (count < 0) {
          return -1009;
        }
        stat.items = new ArrayList<>(count);
        int pos = offset + 2;
        // each item is a 2-byte field and a 2-byte length, followed by that many bytes
        for (int n = 0; n < count; n++)
        {
          if (pos + 4 > body.length) {
            return -1009;
          }
          int itemLen = ByteUtil.getShort(body, pos + 2);
          if ((itemLen < 0) || (pos + 4 + itemLen > body.length)) {
            return -1009;
          }
          // Each item keeps its 4-byte prefix: with itemLen 3, 7 bytes are copied and pos advances
          // by 7.
          byte[] item = new byte[itemLen + 4];
          System.arraycopy(body, pos, item, 0, itemLen + 4);
          stat.items.add(item);
          pos += itemLen + 4;
        }
        return stat.result;
      }
      if (body.length < 13) {
        return -1009;
      }
      int len = ByteUtil.getShort(body, 11);
      if ((len < 0) || (len + 13 > body.length)) {
        return -1009;
      }
      stat.errorData = new byte[len];
      System.arraycopy(body, 13, stat.errorData, 0, len);
      int offset = len + 13;
      ret = stat.result;
    }
    else
    {
      ret = -1009;
    }
    return ret;
  }
}
