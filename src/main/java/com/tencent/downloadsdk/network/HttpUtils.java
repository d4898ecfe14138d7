package com.tencent.downloadsdk.network;

import java.net.URL;

/**
 * Header helpers for the download requests.
 */
public class HttpUtils {

    /** The Host header for a url: its host, with the port when one is given; null if unparsable. */
    public static String getHostHeader(String url) {
        try {
            URL u = new URL(url);
            if (u.getHost() == null || u.getHost().length() == 0) {
                return null;
            }
            return u.getPort() > 0 ? u.getHost() + ":" + u.getPort() : u.getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /** The total after "/" in "bytes 0-1/12345"; 0 when it is absent or "*". */
    public static long parseContentRangeLength(String contentRange) {
        int slash = contentRange.lastIndexOf('/');
        if (slash < 0) {
            return 0;
        }
        try {
            return Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page instead of a file: what a portal or a hijacked link answers. */
    public static boolean isErrorContentType(String contentType) {
        if (contentType == null) {
            return false;
        }
        String type = contentType.toLowerCase();
        return type.startsWith("text/html") || type.startsWith("text/vnd.wap.wml");
    }
}
