/*
 * Plain holder for an HTTP outcome; HttpRequestUtil.request fills only content and contentLength,
 * and resultCode starts at -1.
 */
package com.tencent.assistant.utils;

public class HttpResult {
	public String content;
	public int contentLength;
	public int statusCode;
	public Exception error;
	public int resultCode = -1;

	public HttpResult() {

	}

	public HttpResult(String content, int contentLength) {
		this.content = content;
		this.contentLength = contentLength;
	}
}
