package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Rebuilds a SimpleAppModel from a Parcel. Parcel fields carry no names, so every read must match
 * the writer's order and type exactly, and a new field has to go at the same position on both
 * sides.
 */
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
        model.md5 = in.readString();

        // A flag byte of 1 means a string list follows. Any other value means nothing was written,
        // and permissions keeps the model's default.
        byte permissionFlag = in.readByte();
        if (1 == permissionFlag) {
            // readStringList fills an existing list, so the list must be created before the read.
            if (model.permissions == null) {
                model.permissions = new ArrayList<String>();
            }
            in.readStringList(model.permissions);
        }
        model.fileSize = in.readLong();
        model.sha1 = in.readString();
        model.apkSignature = in.readString();

        model.changelog = in.readString();
        model.updateTime = in.readLong();
        model.tagsText = in.readString();

        byte tagListFlag = in.readByte();
        if (1 == tagListFlag) {
            if (model.tagList == null) {
                model.tagList = new ArrayList<String>();
            }
            in.readStringList(model.tagList);
        }
        model.lastUpdateTime = in.readLong();

        model.description = in.readString();
        // Booleans travel as ints, and any nonzero value reads as true.
        model.hidden = in.readInt() == 0 ? false : true;
        model.lastInstallTime = in.readLong();
        model.localApkPath = in.readString();
        model.apkType = in.readInt();
        model.sourceTag = in.readString();
        model.displayOrder = in.readInt();
        model.sourceName = in.readString();
        model.ratingCount = in.readLong();
        model.downloadCount = in.readLong();
        model.recommendReason = in.readString();
        model.commentCount = in.readLong();
        model.starCount = in.readLong();
        model.installCount = in.readLong();
        model.reviewCount = in.readLong();
        model.appFlag = in.readByte();
        model.isOfficial = in.readInt() == 0 ? false : true;
        model.appStatus = in.readByte();
        model.extraInfo = in.readString();
        model.minSdk = in.readInt();
        model.appLevel = in.readByte();

        // When the count is zero or negative, nothing more is read for the icon, so the writer
        // must emit only the count. readByteArray reads its own length too and throws if that
        // length differs from the array size.
        int iconDataLength = in.readInt();
        if(iconDataLength > 0){
            model.iconData = new byte[iconDataLength];
            in.readByteArray(model.iconData);
        }

        model.thumbUrl = in.readString();
        model.dataSize = in.readLong();
        model.maxSdk = in.readInt();

        model.buildInfo = in.readString();
        model.aiTag = in.readString();
        // Same flag rule as permissions: only 1 means a list follows.
        byte screenShotListFlag = in.readByte();
        if (1 == screenShotListFlag) {
            if (model.screenshotList == null) {
                model.screenshotList = new ArrayList<String>();
            }
            in.readStringList(model.screenshotList);
        }
        byte videoListFlag = in.readByte();
        if (1 == videoListFlag) {
            if (model.videoList == null) {
                model.videoList = new ArrayList<String>();
            }
            in.readStringList(model.videoList);
        }
        model.pageNum = in.readInt();
        model.pageSize = in.readInt();
        model.pageIndex = in.readInt();
        model.spareFlag = in.readByte();
        
        model.extraData = in.readString();
        model.extraInt = in.readInt();
        return model;
    }

    @Override
    public SimpleAppModel[] newArray(int size) {
        return new SimpleAppModel[size];
    }

}
