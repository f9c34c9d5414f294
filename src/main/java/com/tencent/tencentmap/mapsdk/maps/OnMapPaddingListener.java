package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

public interface OnMapPaddingListener
{
	/**
	 * 地图边框变化时触发
	 * @param left 左边的间距
	 * @param top 顶部的间距
	 * @param right 右边的间距
	 * @param bottom 底部的间距
	 */
    public abstract void onMapPadding(int left, int top, int right, int bottom);

    /**
     * Implementers must also handle info window clicks, not only padding changes.
     */
    public abstract void onInfoWindowClick(MarkerWrapper marker);
}
