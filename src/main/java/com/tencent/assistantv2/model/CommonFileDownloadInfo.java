package com.tencent.assistantv2.model;

import android.os.Environment;
import android.text.TextUtils;

/**
 * A file (not an app) another app or a web page asked to download; its id joins the caller's url ticket
 * and the caller's name.
 */
public class CommonFileDownloadInfo extends AbstractDownloadInfo {

    /** The download SDK's task type for common files. */
    public static final int DOWNLOAD_TYPE = 100;

    public String fileName;
    public String contentType;

    public static String buildDownloadId(String urlTicket, String callFrom) {
        return urlTicket + "_" + callFrom;
    }

    public static CommonFileDownloadInfo create(String urlTicket, String callFrom, String url) {
        CommonFileDownloadInfo info = new CommonFileDownloadInfo();
        info.downloadId = buildDownloadId(urlTicket, callFrom);
        info.url = url;
        info.createTime = System.currentTimeMillis();
        return info;
    }

    @Override
    public String getSaveDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    @Override
    public int getDownloadType() {
        return DOWNLOAD_TYPE;
    }

    /**
     * The file name once known, else the last part of the url.
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(this.fileName)) {
            return this.fileName;
        }
        if (this.url == null) {
            return "";
        }
        String path = this.url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String getName() {
        return getFileName();
    }

    @Override
    public String toString() {
        return "CommonFileDownloadInfo{downloadId='" + this.downloadId + "', url='" + this.url + "', fileName='"
                + this.fileName + "', savePath='" + this.savePath + "', downState=" + this.downState + "}";
    }
}
