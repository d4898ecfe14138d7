package com.tencent.assistant.download;

/**
 * What a DownloadInfoWrapper holds: an app, a video, a book or a common file.
 */
public enum DownloadInfoWrapper$InfoType {
    App,
    Video,
    Book,
    CommonFile
}
