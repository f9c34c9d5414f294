/*
 * Declares an empty final class with no fields or methods; nothing can subclass it.
 */
package com.tencent.bus.resid;

public final class Reserved {
}
