package com.tencent.assistant.localres.model;

/**
 * What every local media item has: its media store id, file path and name.
 */
public class LocalMedia {
    public int id;
    public String path;
    public String name;
}
