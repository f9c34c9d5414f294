/*
 * Shared encoder instances for each URI part; they differ only in extra allowed characters, e.g.
 * path keeps '/' and '@' that component would encode.
 */
package com.tencent.b.net.uri;

public final class EncodeSets {
  public static final PercentEncoder component = new EncodeSet("");
  public static final PercentEncoder path = new EncodeSet("/@");
  public static final PercentEncoder userInfo = new EncodeSet("@[]");
  public static final PercentEncoder query = new EncodeSet("/@?");
  public static final PercentEncoder fragment = new EncodeSet("?/[]@");
}
