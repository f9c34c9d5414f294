/*
 * Mutable parse output; the arrays start empty, and items stays null until a successful cmd 19
 * parse builds it.
 */
package oicq.wlogin_sdk.response;

import java.util.List;

public class ParseState
{
  public long account = 0L;
  public int result = 0;
  public long serial = 0L;
  public byte[] data = new byte[0];
  public List items = null;
  public byte[] errorData = new byte[0];
}
