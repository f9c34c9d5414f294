/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.qqbus.abus.common.stats;

public class BaseStats {
}
