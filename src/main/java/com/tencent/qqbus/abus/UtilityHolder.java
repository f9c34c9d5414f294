/*
 * Declares no fields or methods; its public constructor only creates an empty object.
 */
package com.tencent.qqbus.abus;

public final class UtilityHolder
{

    public UtilityHolder()
    {
    }
}
