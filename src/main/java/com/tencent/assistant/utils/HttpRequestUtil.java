/*
 * Sends a blocking GET or POST with Apache HttpClient and returns the response body in an
 * HttpResult. request first checks connectivity and, when offline, shows a toast and throws. It
 * then copies the Bundle. For GET it turns String values into a query string; for POST it builds a
 * form-data body from String and byte[] values. Any status other than 200 throws. readResponseBody
 * unzips gzip bodies and decodes them with the platform charset.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequestUtil {
	public static HttpResult request(Context context, String url, String method, Bundle params) throws Exception {
		HttpResult result = new HttpResult();

		// The check runs only when a context is given and a ConnectivityManager is returned; a
		// null context goes straight to the request.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				// No active network, or one that is not available, shows a short toast and throws,
				// so callers must catch.
				if (info == null || !info.isAvailable()) {
					Log.e("HttpUtil", "network unavalible...");
					Toast.makeText(context, "亲，你没联网啊！", Toast.LENGTH_SHORT).show();
					throw new Exception("network unavaliable exception..");
				}
			}
		}

		// Copied so that adding the "method" key below leaves the caller's Bundle unchanged.
		if (params != null)
			params = new Bundle(params);
		HttpClient client = new DefaultHttpClient();
		HttpUriRequest request;
		// size counts request bytes: the query length for GET or the body length for POST. It is
		// returned as contentLength, so it is not the response size.
		int size = 0;
		if (method.equals("GET")) {
			String query = encodeParams(params);
			size += query.length();
			if (url.indexOf("?") == -1 && query.length() > 0) {
				url = url + "?";
			} else if (query.length() > 0) {
				url = url + "&";
			}
			String surl = url + query;
			Log.d("HttpUtil", "request url = " + surl);
			request = new HttpGet(surl);
			// Asks for gzip; readResponseBody unzips the body when the Content-Encoding header
			// says gzip.
			request.addHeader("Accept-Encoding", "gzip");
		} else if (method.equals("POST")) {
			HttpPost post = new HttpPost(url);
			post.addHeader("Accept-Encoding", "gzip");
			// With null or empty params the POST is sent with no entity.
			if (params != null && !params.isEmpty()) {
				final Bundle data = new Bundle();
				// byte[] values are collected apart because buildFormDataText writes only String
				// values.
				Iterator<String> iter = params.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					Object val = params.get(key);
					if (val instanceof byte[]) {
						data.putByteArray(key, (byte[]) val);
					}
				}

				// Adds a "method" field holding "POST" unless the caller set one; it goes out as
				// an ordinary String field.
				if (!params.containsKey("method")) {
					params.putString("method", method);
				}

				post.setHeader("Connection", "Keep-Alive");

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The String fields come first in the body, and the byte[] parts follow directly
				// after them.
				String fp = buildFormDataText(params);
				baos.write(fp.getBytes());

				if (!data.isEmpty()) {
					iter = data.keySet().iterator();
					while (iter.hasNext()) {
						String key = iter.next();
						// Each byte[] part uses its key as both field name and filename, then a
						// generic content type, a blank line and the raw bytes.
						String stringBuilder = "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + key + "\"\r\n";
						baos.write(stringBuilder.getBytes());

						baos.write("Content-Type: content/unknown\r\n\r\n".getBytes());

						baos.write(data.getByteArray(key));
					}
				}

				byte[] bb = baos.toByteArray();
				size += bb.length;
				baos.close();
				post.setEntity(new ByteArrayEntity(bb));
			}
			request = post;
		} else {
			// The method match is case-sensitive, so "get" or "post" also lands here with no
			// request built.
			request = null;
		}
		String resp;
		HttpResponse response = client.execute(request);
		int code = response.getStatusLine().getStatusCode();
		// Only 200 counts as success; any other code, other 2xx codes included, throws with the
		// code in the message.
		if (code != 200) {
			Log.d("HttpUtil", "Http response error. status code : " + code);
			throw new Exception("Http response exception.. status code : " + code);
		}

		resp = readResponseBody(response);
		result.content = resp;
		result.contentLength = size;
		return result;
	}

	/**
	 * Builds a URL query from String and String[] values only and skips every other type. Keys and
	 * values are URL-encoded with the platform default encoding; a null Bundle gives "". A
	 * String[] becomes one key with comma-joined values, and the comma is encoded too:
	 * tags={"a","b"} gives "tags=a%2Cb".
	 */
	public static String encodeParams(Bundle parameters) {
		if (parameters == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.keySet()) {
			Object v = parameters.get(key);
			if (!(v instanceof String || v instanceof String[])) {
				continue;
			}

			if (v instanceof String[]) {
				String[] ss = parameters.getStringArray(key);
				// A null array adds neither the key nor a separator.
				if (ss != null) {
					if (first) {
						first = false;
					} else {
						sb.append("&");
					}
					sb.append(URLEncoder.encode(key) + "=");

					for (int j = 0; j < ss.length; j++) {
						if (j == 0) {
							sb.append(URLEncoder.encode(ss[j]));
						} else {
							sb.append(URLEncoder.encode("," + ss[j]));
						}
					}
				}
			} else {
				if (first) {
					first = false;
				} else {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
			}
		}
		return sb.toString();
	}

	/**
	 * For each String value, writes a Content-Disposition line naming the key, a blank line, the
	 * value and a CRLF. Other types are skipped, and a null Bundle gives "".
	 */
	public static String buildFormDataText(Bundle parameters) {
		if (parameters == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		Iterator<String> iter = parameters.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			Object v = parameters.get(key);

			if (v instanceof String) {
				String stringBuilder = "Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + (String) v;
				sb.append(stringBuilder);
				sb.append("\r\n");
			}
		}

		return sb.toString();
	}

	/**
	 * 读取http请求内容
	 */
	public static String readResponseBody(HttpResponse httpResponse) {
		// Reads the whole entity into memory. Any exception is printed and turns into "", so an
		// empty body and a failure look the same to callers.
		InputStream is = null;
		ByteArrayOutputStream content = null;
		String result = null;
		try {
			HttpEntity entity = httpResponse.getEntity();
			is = entity.getContent();
			content = new ByteArrayOutputStream();

			// Wraps the stream in GZIPInputStream when Content-Encoding contains "gzip" in any
			// letter case.
			Header header = httpResponse.getFirstHeader("Content-Encoding");
			if (header != null) {
				String contentEncoding = header.getValue().toLowerCase();
				if (contentEncoding.indexOf("gzip") > -1) {
					is = new GZIPInputStream(is);
				}
			}
			// Read response into a buffered stream
			int readBytes = 0;
			byte[] sBuffer = new byte[512];
			while ((readBytes = is.read(sBuffer)) != -1) {
				content.write(sBuffer, 0, readBytes);
			}
			// Return result from buffered stream
			result = new String(content.toByteArray());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				// Runs after both success and failure; an error while closing is only printed and
				// leaves the returned value unchanged.
				if (is != null) {
					is.close();
				}
				if (content != null) {
					content.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
