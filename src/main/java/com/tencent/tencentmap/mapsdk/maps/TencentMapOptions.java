package com.tencent.tencentmap.mapsdk.maps;

import android.os.Parcel;

import com.tencent.tencentmap.mapsdk.maps.render.ParcelableState;

/**
 * Parcelable options. mapType starts at -1, and version is final and is 1 for every instance.
 */
public final class TencentMapOptions implements ParcelableState
{

    public TencentMapOptions()
    {
        mapType = -1;
        version = 1;
    }

    public static final ParcelCreator CREATOR = new ParcelCreator();
    private final int version;
    private int  mapType;

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     * 
     * @return a bitmask indicating the set of special object types marshaled
     *         by this Parcelable object instance.
     */
    @Override
    public int describeContents()
    {
        // No special objects such as file descriptors are marshalled, so the mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
    }

}
