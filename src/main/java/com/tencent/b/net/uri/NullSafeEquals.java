/*
 * Equality that treats two nulls as equal and null versus non-null as unequal.
 */
package com.tencent.b.net.uri;

public final class NullSafeEquals {
  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
