/*
 * Parcelable.Creator for VisibleRegion. createFromParcel forwards to readVisibleRegion, and
 * newArray forwards to newVisibleRegionArray, which allocates a VisibleRegion array of the given
 * length.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisibleRegionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readVisibleRegion(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return newVisibleRegionArray(i);
    }

    public VisibleRegion readVisibleRegion(Parcel parcel) {
        return null;
    }

    public VisibleRegion[] newVisibleRegionArray(int i) {
        return new VisibleRegion[i];
    }
}
