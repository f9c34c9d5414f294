/*
 * Encodes a string by copying letters, digits and subclass-allowed characters as they are, while
 * collecting each run of other characters and writing that run's UTF-8 bytes as hex. Subclasses
 * supply only isAllowedChar, and encode is the sole public entry to the encoding loop. Separately,
 * getPort and resolvePort supply default HTTP and HTTPS ports.
 */
package com.tencent.b.net.uri;

import java.net.URI;

import com.tencent.util.StringUtil;

public abstract class PercentEncoder {
  private void appendEncoded(StringBuilder out, String s, String charset,
      boolean partiallyEncoded) {
    if (s == null) {
      throw new NullPointerException("s == null");
    }

    // Start index of the current run of characters to encode, or -1 when none; buffering whole
    // runs keeps surrogate pairs together so they convert as one code point.
    int pendingUtf8Start = -1;
    for (int i = 0; i < s.length(); ) {
      char ch = s.charAt(i);
      if ((ch >= 'a' && ch <= 'z')
          || (ch >= 'A' && ch <= 'Z')
          || (ch >= '0' && ch <= '9')
          || isAllowedChar(ch)
          || ch == '%' && partiallyEncoded) {

        // An allowed character ends the pending run, so the run is flushed first to keep output
        // order.
        if (pendingUtf8Start != -1) {
          appendBytes(out, s.substring(pendingUtf8Start, i), charset);
          pendingUtf8Start = -1;
        }

        // An existing '%' escape is copied as up to three characters without checking that hex
        // digits follow; at the string end fewer are copied.
        if (ch == '%' && partiallyEncoded) {
          out.append(s, i, Math.min(i + 3, s.length()));
          i += 3;
        } else if (ch == ' ') {
          out.append('+');
          i += 1;
        } else {
          out.append(ch);
          i += 1;
        }
      } else {
        if (pendingUtf8Start == -1) {
          pendingUtf8Start = i;
        }
        i++;
      }
    }
    // Flushes a run that reaches the end of the string.
    if (pendingUtf8Start != -1) {
      appendBytes(out, s.substring(pendingUtf8Start, s.length()), charset);
    }
  }

  public final void encode(StringBuilder out, String s) {
    appendEncoded(out, s, "UTF-8", true);
  }

  private static void appendBytes(StringBuilder out, String s, String charset) {
    byte[] bytes = StringUtil.getBytes(s, charset);
    for (byte b : bytes) {
      appendHexByte(out, b);
    }
  }

  private static void appendHexByte(StringBuilder out, byte b) {
    // Masking with 0xff turns the signed byte into 0..255, and single-digit values get a leading
    // 0, e.g. 10 becomes "0a" and -61 becomes "c3".
    String hex = Integer.toHexString(b & 0xff);
    if (hex.length() < 2) {
      out.append(0);
    }
    out.append(hex);
  }

  protected abstract boolean isAllowedChar(char c);

  public static int getPort(URI uri) {
    int port = uri.getPort();
    return resolvePort(uri.getScheme(), port);
  }

  /**
   * Only an unset port (-1) is replaced: http gives 80, https 443, and any other scheme keeps -1.
   */
  public static int resolvePort(String scheme, int port) {
    int result = port;
    if (result == -1) {
      if ("http".equalsIgnoreCase(scheme)) {
        result = 80;
      } else if ("https".equalsIgnoreCase(scheme)) {
        result = 443;
      }
    }
    return result;
  }
}
