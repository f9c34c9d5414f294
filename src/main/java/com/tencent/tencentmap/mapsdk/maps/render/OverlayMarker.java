/*
 * Package-private abstract class with no members, usable only as a base type.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

abstract class OverlayMarker {
}
