/*
 * Volley image cache for the city slogan that stores every URL's bitmap under one fixed
 * ImageCacheManager key. getBitmap returns a bitmap only after putBitmap has set
 * SelectCity.sloganCached, so the loader requests the image over the network until a download
 * succeeds.
 */
package com.tencent.qqbus.abus.mine.selectcity;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.tencent.common.data.cache.ImageCacheManager;

class SloganImageCache implements ImageCache {

    final SelectCity city;

    SloganImageCache(final SelectCity city) {
        this.city = city;
    }

    @Override
    public Bitmap getBitmap(String url) {
        // 只有本次进程已成功下载过标语图时才使用缓存
        return SelectCity.sloganCached ? ImageCacheManager.getInstance().get(
                "KEY_NEW_CITY_SLOGAN_IMAGE_CACHE")
                : null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // A null bitmap is neither stored nor sets the flag.
        if (bitmap != null) {
            ImageCacheManager.getInstance().put(
                    "KEY_NEW_CITY_SLOGAN_IMAGE_CACHE", bitmap);
            SelectCity.sloganCached = true;
        }
    }
}
