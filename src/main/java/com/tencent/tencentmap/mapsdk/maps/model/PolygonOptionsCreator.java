/*
 * Parcelable.Creator for PolygonOptions. The raw Object-returning Creator methods delegate to the
 * typed readPolygonOptions and newPolygonOptionsArray, and writePolygonOptions is the static
 * package-level writing hook paired with them.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PolygonOptionsCreator implements Parcelable.Creator {
    static void writePolygonOptions(PolygonOptions polygonOptions, Parcel parcel, int i) {
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readPolygonOptions(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return newPolygonOptionsArray(i);
    }

    public PolygonOptions readPolygonOptions(Parcel parcel) {
        return null;
    }

    public PolygonOptions[] newPolygonOptionsArray(int i) {
        return new PolygonOptions[i];
    }
}
