/*
 * Parcelable.Creator for MarkerOptions. The raw Creator methods return Object, so createFromParcel
 * and newArray each delegate to a typed method, readMarkerOptions or newMarkerOptionsArray, and
 * callers can use those directly for MarkerOptions results.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerOptionsCreator implements Parcelable.Creator {
    static void writeMarkerOptions(MarkerOptions markerOptions, Parcel parcel, int i) {
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readMarkerOptions(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return newMarkerOptionsArray(i);
    }

    public MarkerOptions readMarkerOptions(Parcel parcel) {
        return null;
    }

    public MarkerOptions[] newMarkerOptionsArray(int i) {
        return new MarkerOptions[i];
    }
}
