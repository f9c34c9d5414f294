/*
 * Interface with no methods; implementing it adds no obligations.
 */
package com.tencent.tencentmap.mapsdk.maps;

public interface MapSettings
{
}
