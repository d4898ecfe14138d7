package com.tencent.downloadsdk.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Adds the SDK's identifying parameters (guid and task ids) to http urls that lack them.
 */
public class UrlParamHelper {

    public static boolean needsExtraParams(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getQueryParameter("sdkguid") == null;
    }

    public static String appendExtraParams(String url, String guid, String taskId, String ticket) throws UnsupportedEncodingException {
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        StringBuilder builder = new StringBuilder(base);
        builder.append(base.indexOf('?') >= 0 ? '&' : '?');
        builder.append("sdkguid=").append(URLEncoder.encode(guid == null ? "" : guid, "UTF-8"));
        builder.append("&sdktaskid=").append(URLEncoder.encode(taskId == null ? "" : taskId, "UTF-8"));
        builder.append("&sdkticket=").append(URLEncoder.encode(ticket == null ? "" : ticket, "UTF-8"));
        if (hash >= 0) {
            builder.append(url.substring(hash));
        }
        return builder.toString();
    }
}
