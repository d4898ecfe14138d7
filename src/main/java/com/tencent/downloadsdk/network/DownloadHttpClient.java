package com.tencent.downloadsdk.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's GET requests without following redirects and hands a good body to a reader.
 * Client result codes: 0 answered, 1 aborted, -16 bad url, -21 unknown host, -38 connection
 * error, -39 timeout.
 */
public class DownloadHttpClient {

    /** Reads the body of a 2xx answer. */
    public interface BodyReader {
        void read(HttpResult result, InputStream in) throws IOException;
    }

    private static final int MAX_CACHED_BODY = 4096;

    private final int connectTimeout;
    private final int readTimeout;
    private Map<String, String> customHeaders = new HashMap<String, String>();
    private boolean checkProxy = true;
    private volatile HttpURLConnection connection;
    private volatile boolean aborted;

    public DownloadHttpClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public void setCustomHeaders(Map<String, String> headers) {
        customHeaders = headers == null ? new HashMap<String, String>() : headers;
    }

    /** With checkProxy the system proxy settings apply; without, the request goes direct. */
    public void setCheckProxy(boolean checkProxy) {
        this.checkProxy = checkProxy;
    }

    public void abort() {
        aborted = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * With streamBody and a reader, a 2xx body goes to the reader; otherwise up to 4 KB of the
     * body is kept in responseData.
     */
    public HttpResult request(String url, Map<String, String> headers, boolean streamBody, BodyReader reader) {
        HttpResult result = new HttpResult();
        if (aborted) {
            result.resultCode = 1;
            return result;
        }
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) (checkProxy ? u.openConnection() : u.openConnection(Proxy.NO_PROXY));
            connection = conn;
            if (aborted) {
                result.resultCode = 1;
                return result;
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setInstanceFollowRedirects(false);
            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            result.statusCode = conn.getResponseCode();
            result.headers = conn.getHeaderFields();
            result.contentType = conn.getContentType();
            result.contentLength = conn.getContentLengthLong();
            result.contentRange = conn.getHeaderField("Content-Range");
            boolean ok = result.statusCode >= 200 && result.statusCode < 300;
            InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                try {
                    if (ok && streamBody && reader != null) {
                        reader.read(result, in);
                    } else {
                        result.responseData = readSome(in);
                    }
                } finally {
                    in.close();
                }
            }
        } catch (MalformedURLException e) {
            result.resultCode = -16;
            result.exception = e;
        } catch (IllegalArgumentException e) {
            result.resultCode = -16;
            result.exception = e;
        } catch (UnknownHostException e) {
            result.resultCode = aborted ? 1 : -21;
            result.exception = e;
        } catch (SocketTimeoutException e) {
            result.resultCode = aborted ? 1 : -39;
            result.exception = e;
        } catch (IOException e) {
            result.resultCode = aborted ? 1 : -38;
            result.exception = e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            connection = null;
        }
        return result;
    }

    private static byte[] readSome(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while (out.size() < MAX_CACHED_BODY && (n = in.read(buffer)) > 0) {
            out.write(buffer, 0, Math.min(n, MAX_CACHED_BODY - out.size()));
        }
        return out.size() > 0 ? out.toByteArray() : null;
    }
}
