/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class EmptyGesture {
}
