package com.tencent.assistant.utils;

import com.tencent.assistantv2.model.VideoDownInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Describes video downloads as JSON for web pages, and signs a video id for the video site's page.
 */
public class VideoDownloadJsonUtils {

    public static String toJson(VideoDownInfo info) throws JSONException {
        return toJsonObject(info).toString();
    }

    /** A JSON array of the downloads, in list order. */
    public static String listToJson(List<VideoDownInfo> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (VideoDownInfo info : list) {
            array.put(toJsonObject(info));
        }
        return array.toString();
    }

    private static JSONObject toJsonObject(VideoDownInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("videoId", info.videoId);
        json.put("name", info.name);
        json.put("state", String.valueOf(info.downState));
        json.put("fileSize", info.fileSize);
        json.put("downloadedSize", info.videoDownResponse.downloadedSize);
        json.put("totalSize", info.videoDownResponse.totalSize);
        json.put("progress", info.videoDownResponse.progressText);
        json.put("savePath", info.savePath);
        json.put("errorCode", info.errorCode);
        return json;
    }

    /** The MD5 of the video id, the key a video page checks. */
    public static String getSignature(String vid) {
        return SignatureUtil.md5String(vid);
    }
}
