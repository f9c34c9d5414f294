/*
 * Empty sub-interface of Android's Parcelable; it adds no methods of its own.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Parcelable;

public abstract interface ParcelableState extends Parcelable
{
}
