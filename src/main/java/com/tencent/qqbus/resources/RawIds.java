/*
 * Holds one compile-time int constant, busalerm, which is inlined wherever it is read.
 */
package com.tencent.qqbus.resources;

public final class RawIds {

    public static final int busalerm = 2131034112;
}
