package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page or activity to share: its title and summary, the pictures to show, the link, and the
 * message that goes with it.
 */
public class ShareBaseModel extends ShareModel {

    public static final Parcelable.Creator<ShareBaseModel> CREATOR = new ShareBaseModelCreator();

    public String title;
    public String summary;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String jumpUrl;
    public String targetUrl;
    public String message;
    public String shareText;
    /** What the person wrote to go with the share. */
    public String reason;

    @Override
    public int describeContents() {
        return 0;
    }

    /** In the order ShareBaseModelCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(targetUrl);
    }
}
