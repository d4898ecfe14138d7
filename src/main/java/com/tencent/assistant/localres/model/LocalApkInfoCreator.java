package com.tencent.assistant.localres.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a LocalApkInfo back from a parcel in the order writeToParcel wrote it.
 */
class LocalApkInfoCreator implements Parcelable.Creator<LocalApkInfo> {

    @Override
    public LocalApkInfo createFromParcel(Parcel in) {
        LocalApkInfo info = new LocalApkInfo();
        info.mPackageName = in.readString();
        info.mVersionName = in.readString();
        info.mAppName = in.readString();
        info.mSortKey = in.readString();
        info.mAppIconRes = in.readInt();
        info.mVersionCode = in.readInt();
        info.launchCount = in.readInt();
        info.flags = in.readInt();
        info.occupySize = in.readLong();
        info.mInstallDate = in.readLong();
        info.signature = in.readString();
        info.manifestMd5 = in.readString();
        info.mLocalFilePath = in.readString();
        info.mLastLaunchTime = in.readLong();
        info.mDataUsage = in.readLong();
        info.mBatteryUsage = in.readLong();
        info.mInstalleLocation = in.readByte();
        info.mUid = in.readInt();
        info.mIsSelect = in.readByte() == 1;
        info.mIsSmartSlect = in.readByte() == 1;
        return info;
    }

    @Override
    public LocalApkInfo[] newArray(int size) {
        return new LocalApkInfo[size];
    }
}
