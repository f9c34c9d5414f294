package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * State of the developer-key check.
 */
public enum AuthStatus {
    TRYING, SUCCESS, FAIL
}
