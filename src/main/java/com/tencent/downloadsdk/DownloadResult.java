package com.tencent.downloadsdk;

/**
 * The outcome of one engine run: a code (0 running, 1 canceled, 2 paused, negative failures) and
 * the body of a failing response.
 */
public class DownloadResult {
    public int code;
    public byte[] data;

    public static DownloadResult create(int code) {
        return create(code, null);
    }

    public static DownloadResult create(int code, byte[] data) {
        DownloadResult result = new DownloadResult();
        result.code = code;
        result.data = data;
        return result;
    }
}
