package com.qq.AppService;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelObject through its Parcel constructor; newArray returns an array of nulls of the
 * requested size.
 */
final class ParcelObjectCreator implements Parcelable.Creator<ParcelObject> {
    ParcelObjectCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public ParcelObject createFromParcel(Parcel in) {
        return new ParcelObject(in);
    }

    @Override // android.os.Parcelable.Creator
    public ParcelObject[] newArray(int size) {
        return new ParcelObject[size];
    }
}
