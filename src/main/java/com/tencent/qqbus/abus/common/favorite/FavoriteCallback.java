/*
 * Single-method callback that reports whether a favorite operation succeeded.
 */
package com.tencent.qqbus.abus.common.favorite;

public interface FavoriteCallback {
    public void onResult(boolean suc);
}
