/*
 * Throws ArrayIndexOutOfBoundsException unless offset and count lie within an array of the given
 * length; OR-ing offset and count tests both for negativity in one comparison.
 */
package com.tencent.b.net.uri;

public class ArrayChecks {
    public static void checkOffsetAndCount(int arrayLength, int offset, int count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException("Arraylength=" + arrayLength + "; offset=" + offset + ";count=" + count);
        }
    }
}
