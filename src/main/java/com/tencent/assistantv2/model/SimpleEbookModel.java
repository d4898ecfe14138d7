package com.tencent.assistantv2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book shown in search results and smart cards: what it is, its author and cover, and where a click
 * goes.
 */
public class SimpleEbookModel implements Parcelable {

    /** How a list shows the book: a plain row or a rich card. */
    public enum CARD_TYPE {
        NORMAL, RICH
    }

    public static final Parcelable.Creator<SimpleEbookModel> CREATOR = new EbookModelCreator();

    public int id;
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
    public String subtitle;
    public String topLabel;
    /** The chapter count as shown, e.g. "120 chapters". */
    public String count;
    public String jumpUrl;
    public CARD_TYPE cardType = CARD_TYPE.NORMAL;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven fields EbookModelCreator reads, in its order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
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
