/*
 * Declares a final class with no fields or methods.
 */
package com.tencent.common;

public final class CommonConstants {
}
