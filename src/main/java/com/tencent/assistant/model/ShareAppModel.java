/*
 * Carries the data for sharing an app, and crosses components as a Parcelable through
 * ShareAppModelCreator. writeToParcel writes thirteen fields in a fixed order, and the creator
 * reads them back in that order. reason, qzoneContent and friendsContent are not written, so they
 * come back null after parcelling. fromSimpleAppModel builds one from an app model, putting
 * package name, version code and channel into the extras Bundle.
 */
package com.tencent.assistant.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.extra.ExtraKeys;

public class ShareAppModel extends ShareModel
{
    public static final Parcelable.Creator<ShareAppModel> CREATOR = new ShareAppModelCreator();

    public String title;
    public String packageName;// 包名
    public Bundle extras;// 透传的参数
    public int versionCode;// 版本号
    public long appId;
    public String categoryName;
    public String appName;
    public double rating;
    public long fileSize;
    public long updateTime;
    public String downloadUrl;
    public String shareText;
    public String shareImage;
    /** What the person wrote to go with the share. */
    public String reason;
    /** The texts written for a QQ zone post and for WeChat friends. */
    public String qzoneContent;
    public String friendsContent;
    

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order and types must match ShareAppModelCreator.createFromParcel exactly. A new
        // field has to go at the same position in both, or every later read shifts.
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeBundle(extras);
        dest.writeInt(versionCode);
        dest.writeLong(appId);
        dest.writeString(categoryName);
        dest.writeString(appName);
        dest.writeDouble(rating);
        dest.writeLong(fileSize);
        dest.writeLong(updateTime);
        dest.writeString(downloadUrl);
        dest.writeString(shareText);
        dest.writeString(shareImage);
    }

    /**
     * appModel must not be null. Package name, version code and channel go only into extras, so
     * the top-level packageName stays null and versionCode stays 0. The version travels as text,
     * so 120 becomes "120".
     */
    public static ShareAppModel fromSimpleAppModel(SimpleAppModel appModel)
    {
        ShareAppModel ret = new ShareAppModel();
        ret.appId = appModel.appId;
        ret.appName = appModel.appName;
        ret.rating = appModel.rating;
        ret.fileSize = appModel.fileSize;
        ret.updateTime = appModel.updateTime;
        ret.categoryName = appModel.iconUrl;
        ret.title = "";
        ret.shareText = appModel.shareText;
        ret.shareImage = appModel.shareImage;
        
        Bundle extras = new Bundle();
        extras.putString(ExtraKeys.packageName, appModel.packageName);
        extras.putString(ExtraKeys.versionCode, "" + appModel.versionCode);
        extras.putString(ExtraKeys.channelId , appModel.channelId);
        
        ret.extras = extras;

        return ret;
    }
}
