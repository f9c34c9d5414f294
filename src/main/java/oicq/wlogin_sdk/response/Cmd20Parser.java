/*
 * Parses a cmd 20 response into the static BaseParser.stat in the same way as Cmd19Parser but with
 * no item list. Result 0 reads a serial and a 2-byte-length data blob; other results read a
 * 2-byte-length errorData blob. Returns the result byte, or -1009 on a length failure, and
 * stat.items is never touched, so it keeps any list from an earlier parse.
 */
package oicq.wlogin_sdk.response;

import oicq.wlogin_sdk.tools.ByteUtil;

public class Cmd20Parser
  extends BaseParser
{
  public Cmd20Parser()
  {
    this.cmd = 20;
  }
  
  public int parse(byte[] data)
  {
    byte[] body = stripHeader(data, 0);
    int ret;
    // At least 11 bytes are needed to reach the result byte at index 10.
    if ((body != null) && (body.length >= 11))
    {
      stat.account = ByteUtil.getLong(body, 2);
      stat.result = (ByteUtil.getByte(body, 10) & 0xFF);
      if (stat.result != 0)
      {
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
        if (body.length < 17) {
          return -1009;
        }
        stat.serial = (ByteUtil.getInt(body, 11) & 0xFFFFFFFFL);
        int len = ByteUtil.getShort(body, 15);
        if ((len < 0) || (len + 17 > body.length)) {
          return -1009;
        }
        stat.data = new byte[len];
        System.arraycopy(body, 17, stat.data, 0, len);
        int offset = len + 17;
        ret = stat.result;
      }
    }
    else
    {
      ret = -1009;
    }
    return ret;
  }
}
