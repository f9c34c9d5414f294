/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class Placeholder {
}
