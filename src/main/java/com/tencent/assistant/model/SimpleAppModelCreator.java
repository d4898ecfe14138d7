/*
 * Rebuilds a SimpleAppModel from a Parcel by reading every field in one fixed sequence. The order
 * of reads must stay the same as the order in which the values were written, because inserting,
 * dropping or reordering one read shifts every later field. Booleans travel as ints. Optional
 * string lists travel as a flag byte plus a list, which readList handles. The icon travels as a
 * length followed by a byte array.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class SimpleAppModelCreator implements Parcelable.Creator<SimpleAppModel> {
    @Override
    public SimpleAppModel createFromParcel(Parcel in) {
        SimpleAppModel model = new SimpleAppModel();
        model.appId = in.readLong();
        model.apkId = in.readLong();
        model.packageName = in.readString();
        model.appName = in.readString();
        model.iconUrl = in.readString();
        model.categoryId = in.readLong();
        model.rating = in.readDouble();
        model.versionName = in.readString();
        model.versionCode = in.readInt();
        model.subtitle = in.readString();
        // A flag byte of 1 means a string list follows; 0 leaves the list null.
        model.apkUrlList = readList(in);
        model.fileSize = in.readLong();
        model.apkUrl = in.readString();
        model.shortDesc = in.readString();
        model.changelog = in.readString();
        model.updateTime = in.readLong();
        model.tagsText = in.readString();
        model.tagList = readList(in);
        model.lastUpdateTime = in.readLong();
        model.description = in.readString();
        // Any nonzero int becomes true, so 1 or 2 give true and 0 gives false.
        model.hidden = in.readInt() != 0;
        model.bitFlags = in.readLong();
        model.sortKey = in.readString();
        model.localVersionCode = in.readInt();
        model.localVersionName = in.readString();
        model.launchCount = in.readInt();
        model.localFilePath = in.readString();
        model.occupySize = in.readLong();
        model.installDate = in.readLong();
        model.signature = in.readString();
        model.flags = in.readLong();
        model.lastLaunchTime = in.readLong();
        model.dataUsage = in.readLong();
        model.batteryUsage = in.readLong();
        model.installLocation = in.readByte();
        model.selected = in.readInt() != 0;
        model.apkStatus = in.readByte();
        model.channelId = in.readString();
        model.grayVersionCode = in.readInt();
        model.localFlagByte = in.readByte();
        // When the count is zero, nothing more is read for the icon. readByteArray reads its own
        // length too and throws if that length differs from the array size.
        int iconDataLength = in.readInt();
        if (iconDataLength > 0) {
            model.iconData = new byte[iconDataLength];
            in.readByteArray(model.iconData);
        }
        model.apkMd5 = in.readString();
        model.sortOrder = in.readLong();
        model.newFlag = in.readInt();
        model.shareText = in.readString();
        model.shareImage = in.readString();
        model.categoryTags = readList(in);
        model.subTags = readList(in);
        model.apkScanLevel = in.readInt();
        model.apkScanType = in.readInt();
        model.apkScanFlag = in.readInt();
        model.extraFlag = in.readByte();
        model.fileMd5 = in.readString();
        model.apkFlag = in.readInt();
        return model;
    }

    /**
     * Reads the flag byte first. Any value other than 1, not just 0, returns null without reading
     * a list, while 1 reads a string list into a fresh ArrayList.
     */
    private static ArrayList<String> readList(Parcel in) {
        if (in.readByte() != 1) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        in.readStringList(list);
        return list;
    }

    @Override
    public SimpleAppModel[] newArray(int size) {
        return new SimpleAppModel[size];
    }

}
