package com.tencent.assistant.protocol;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.concurrent.TimeUnit;

/**
 * Makes the HTTP client the protocol posts with, keeps its proxy and pooled connections in step with
 * the network, and tells an error page from a protocol answer.
 */
public final class HttpClientFactory {
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int SOCKET_TIMEOUT = 30000;

    private HttpClientFactory() {
    }

    public static DefaultHttpClient createHttpClient() {
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
        manager.setMaxTotal(20);
        manager.setDefaultMaxPerRoute(20);
        DefaultHttpClient client = new DefaultHttpClient(manager);
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        refreshProxy(client);
        return client;
    }

    /** Routes through the system proxy when one is set, directly otherwise. */
    public static void refreshProxy(DefaultHttpClient client) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && host.length() > 0) {
            int p = 80;
            try {
                p = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                // the default HTTP port stands
            }
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, p));
        } else {
            client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    /** Drops pooled connections, which belonged to the network before the change. */
    public static void refreshConnections(DefaultHttpClient client) {
        client.getConnectionManager().closeExpiredConnections();
        client.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
    }

    /** An HTML answer is a portal or error page, not a protocol package. */
    public static boolean isErrorResponse(HttpResponse response) {
        Header type = response.getFirstHeader("Content-Type");
        return type != null && type.getValue() != null && type.getValue().toLowerCase().contains("text/html");
    }
}
