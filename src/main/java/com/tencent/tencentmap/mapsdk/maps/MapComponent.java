/*
 * Empty class with no members; it carries no state or behavior.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class MapComponent
{
}
