/*
 * Rebuilds a ShareBaseModel from a Parcel by reading title, icon URL, summary, image URL and
 * target URL as strings in that order. The model's own writing must follow the same order.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareBaseModelCreator implements Parcelable.Creator<ShareBaseModel>
{

    @Override
    public ShareBaseModel createFromParcel(Parcel source)
    {
        ShareBaseModel model = new ShareBaseModel();
        model.title = source.readString();
        model.iconUrl = source.readString();
        model.summary = source.readString();
        model.imageUrl = source.readString();
        model.targetUrl =source.readString();
        return model;
    }

    @Override
    public ShareBaseModel[] newArray(int size)
    {
        return null;
    }

}
