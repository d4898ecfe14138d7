package com.qq.AppService;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message passed between the app's processes: a type code and its data.
 */
public class ParcelObject implements Parcelable {

    public static final Parcelable.Creator<ParcelObject> CREATOR = new ParcelObjectCreator();

    public int type;
    public Bundle data;

    public ParcelObject(int type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    ParcelObject(Parcel in) {
        type = in.readInt();
        data = in.readBundle(ParcelObject.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeBundle(data);
    }
}
