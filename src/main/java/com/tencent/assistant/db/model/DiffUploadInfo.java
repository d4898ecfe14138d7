package com.tencent.assistant.db.model;

/**
 * A failed or suspicious patch (diff) update kept for upload: which app and versions, the local, patch and
 * merged files with their sizes and digests, and the error seen.
 */
public class DiffUploadInfo {

    public long timesStamp;
    public long createTime;
    public long uuid;
    public long taskId;
    public int slot;
    public String extra;
    public long appId;
    public long apkId;
    public String packageName;
    public int versionCode;
    public int localVersionCode;
    public String localFilePath;
    public String localFileMd5;
    public long localFileSize;
    public String manifestMd5;
    public String patchPath;
    public String patchFilePath;
    public String patchFileMd5;
    public String patchFileDigest;
    public long patchFileSize;
    public String mergePath;
    public String mergeFileDigest;
    public long mergeFileSize;
    public int errorId;
    public String errorMsg;
}
