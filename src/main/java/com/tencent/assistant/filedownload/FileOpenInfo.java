package com.tencent.assistant.filedownload;

import android.content.Intent;

/**
 * How to open a downloaded file: its kind, the intent that views it, and whether it may open
 * without asking (only when some app takes the intent).
 */
public class FileOpenInfo {

    /** The kinds of file the download list tells apart. */
    public enum FileType {
        apk, img, music, video, txt, office, zip, other
    }

    public String path;
    public FileType fileType;
    public String mimeType;
    public Intent intent;
    public boolean autoOpen;
}
