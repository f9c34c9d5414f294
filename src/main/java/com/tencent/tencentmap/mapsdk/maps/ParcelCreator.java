/*
 * Class with only an empty constructor; it holds no state.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class ParcelCreator
{
    public ParcelCreator()
    {
    }
}
