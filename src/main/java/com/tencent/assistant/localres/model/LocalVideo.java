package com.tencent.assistant.localres.model;

/**
 * A video of the media store, with the columns the video loader reads.
 */
public class LocalVideo extends LocalMedia {
    public String description;
    public long size;
    public String softKey;
    public long createDate;
    public long updateDate;
    public String mimeType;
    public int duration;
    public String artist;
    public String album;
    public String resolution;
    public boolean privateFlag;
    public String tags;
    public String category;
    public String language;
    public double latitude;
    public double longitude;
    public long datetaken;
}
