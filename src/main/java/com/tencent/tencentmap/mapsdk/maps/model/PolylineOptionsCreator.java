/*
 * Parcelable.Creator for PolylineOptions. The raw Object-returning Creator methods delegate to the
 * typed readPolylineOptions and newPolylineOptionsArray, and writePolylineOptions is the static
 * package-level writing hook paired with them.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PolylineOptionsCreator implements Parcelable.Creator {
    static void writePolylineOptions(PolylineOptions polylineOptions, Parcel parcel, int i) {
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readPolylineOptions(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return newPolylineOptionsArray(i);
    }

    public PolylineOptions readPolylineOptions(Parcel parcel) {
        return null;
    }

    public PolylineOptions[] newPolylineOptionsArray(int i) {
        return new PolylineOptions[i];
    }
}
