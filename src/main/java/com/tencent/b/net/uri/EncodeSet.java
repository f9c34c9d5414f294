/*
 * Percent-encoder whose allowed characters are a fixed punctuation list plus a caller-supplied
 * string.
 */
package com.tencent.b.net.uri;

class EncodeSet extends PercentEncoder {
  private final String allowed;

  EncodeSet(String allowed) {
    this.allowed = allowed;
  }

  @Override
  protected boolean isAllowedChar(char c) {
    // Characters above 127 pass through unless they are space or control characters, so 'é' is
    // kept but U+00A0 is encoded.
    return "_-!.~'()*".indexOf(c) != -1 ||
        ",;:$&+=".indexOf(c) != -1 || allowed.indexOf(c) != -1 ||
        (c > 127 && !Character.isSpaceChar(c) && !Character.isISOControl(c));
  }
}
