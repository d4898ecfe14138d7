package com.tencent.assistantv2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video shown in search results and smart cards: what it is, its pictures and counts, and where a click
 * goes.
 */
public class SimpleVideoModel implements Parcelable {

    /** How a list shows the video: a plain row or a rich card. */
    public enum CARD_TYPE {
        NORMAL, RICH
    }

    public static final Parcelable.Creator<SimpleVideoModel> CREATOR = new VideoModelCreator();

    public long id;
    public String title;
    public String author;
    public String cover;
    public String desc;
    public String publisher;
    public String date;
    public String category;
    public String tags;
    public String source;
    public String extra;
    public String imageUrl;
    public String description;
    public int score;
    public String subTitle;
    public String tag;
    public long playCount;
    public String updateInfo;
    public String jumpUrl;
    public CARD_TYPE cardType = CARD_TYPE.NORMAL;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven fields VideoModelCreator reads, in its order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.cover);
        dest.writeString(this.desc);
        dest.writeString(this.publisher);
        dest.writeString(this.date);
        dest.writeString(this.category);
        dest.writeString(this.tags);
        dest.writeString(this.source);
        dest.writeString(this.extra);
    }
}
