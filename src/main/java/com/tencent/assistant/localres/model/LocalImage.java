package com.tencent.assistant.localres.model;

/**
 * An image of the media store, with the path of its thumbnail (the image itself when none).
 */
public class LocalImage extends LocalMedia {
    public String thumbnailPath;
}
