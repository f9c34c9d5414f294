/*
 * Parcelable.Creator for LatLng. The raw Creator methods return Object, so createFromParcel
 * forwards to readLatLng and yields what it returns, and newArray forwards to newLatLngArray,
 * which allocates a LatLng array of the requested length.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readLatLng(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return newLatLngArray(i);
    }

    public LatLng readLatLng(Parcel parcel) {
        return null;
    }

    public LatLng[] newLatLngArray(int i) {
        return new LatLng[i];
    }
}
