package com.tencent.downloadsdk.network;

import java.util.List;
import java.util.Map;

/**
 * The answer to one HTTP request: a result code of the client (0 when the server answered), the
 * status, the headers the downloader reads, and a failing body.
 */
public class HttpResult {
    public int resultCode = 0;
    public int statusCode = -1;
    public String contentType;
    public long contentLength = -1;
    public String contentRange;
    public Exception exception;
    public byte[] responseData;
    Map<String, List<String>> headers;

    public String getHeader(String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** All headers as "name: value" lines. */
    public String getHeaderString() {
        if (headers == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                builder.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        return builder.toString();
    }
}
