/*
 * Lazily builds a LabelProvider chosen by MapConfig.mapType and caches it in a static field shared
 * by all callers.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import com.tencent.common.map.tencent.TencentAddressResolver;
import com.tencent.common.overlay.LabelProvider;

/**
 * 封装根据MapConfig.mapType取地图SDK内置组件的相关逻辑
 */
public class MapFactory {
    static LabelProvider provider;

    /**
     * After the first build, the cached instance is returned. With the configured TencentSDKMap
     * the result is a TencentAddressResolver, and with AutoNaviMap it is a DefaultCityProvider.
     */
    public static LabelProvider getMapProvider(){
        if (provider != null ){
            return provider;
        }

        if( MapConfig.mapType == MapType.TencentSDKMap){
            provider = new TencentAddressResolver();
        }else if ( MapConfig.mapType == MapType.AutoNaviMap){
            provider = new DefaultCityProvider();
        }
        else if ( MapConfig.mapType == MapType.QQMAP ){

        }

        return provider;
    }
}
