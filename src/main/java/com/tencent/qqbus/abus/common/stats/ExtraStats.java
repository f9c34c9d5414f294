/*
 * Declares no events, and as a final class it cannot be subclassed.
 */
package com.tencent.qqbus.abus.common.stats;

public final class ExtraStats {

}
