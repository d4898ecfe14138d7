/*
 * Rebuilds a ShareAppModel from a Parcel by reading the thirteen fields in the order
 * ShareAppModel.writeToParcel writes them. A change in order or type on either side would shift
 * every read that follows.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareAppModelCreator implements Parcelable.Creator<ShareAppModel> {
    public ShareAppModel createFromParcel(Parcel in) {
        ShareAppModel appModel = new ShareAppModel();
        appModel.title = in.readString();
        appModel.packageName = in.readString();
        appModel.extras = in.readBundle();
        appModel.versionCode = in.readInt();
        appModel.appId = in.readLong();
        appModel.categoryName = in.readString();
        appModel.appName = in.readString();
        appModel.rating = in.readDouble();
        appModel.fileSize = in.readLong();
        appModel.updateTime = in.readLong();
        appModel.downloadUrl = in.readString();
        appModel.shareText = in.readString();
        appModel.shareImage = in.readString();
        return appModel;
    }
    
    public ShareAppModel[] newArray(int size) {
        return null;
    }
}
