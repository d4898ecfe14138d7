/*
 * Runs one HTTP request through HttpRequestUtil on an AsyncTask background thread, retrying on
 * connect or socket timeouts. The resulting HttpResult reaches an HttpRequestCallback on the main
 * thread. doInBackground produces the result and onPostExecute posts a ResultDeliveryRunnable to a
 * main-looper Handler. That runnable stamps the request id into the result before calling back.
 * Cancellation stops both retrying and delivery.
 */
package com.tencent.assistant.module;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import com.tencent.assistant.module.callback.HttpRequestCallback;
import com.tencent.assistant.utils.HttpRequestUtil;
import com.tencent.assistant.utils.HttpResult;

public class RetryingRequestTask extends AsyncTask<Bundle, Void, HttpResult> {

    /**
     * Bound to the main looper, so delivery lands on the UI thread no matter which thread built
     * the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Context context;

    private String method;

    private String url;

    /**
     * Package-private so that ResultDeliveryRunnable can read callback and requestId.
     */
    HttpRequestCallback callback;

    int requestId;

    public RetryingRequestTask(Context context, String method, String url, int requestId, HttpRequestCallback callback) {
        super();
        this.context = context;
        this.method = method;
        this.url = url;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        // A cancelled task posts nothing, so its callback is never called.
        if (isCancelled()) {
            return;
        }
        // Posting defers the callback to a later main-thread message instead of running it inside
        // onPostExecute.
        handler.post(new ResultDeliveryRunnable(this, httpResult));
    }

    // timeouts are retried up to three attempts; 0 marks success, -1 failure
    @Override
    protected HttpResult doInBackground(Bundle... paramsArray) {
        HttpResult httpResult = new HttpResult();
        // If cancelled before the first attempt, an empty HttpResult is returned without sending
        // any request.
        if (isCancelled()) {
            return httpResult;
        }
        int retryCount = 0;
        while (true) {
            // Checked before each attempt, so cancelling between retries returns the last failure.
            if (isCancelled()) {
                break;
            }
            retryCount++;
            try {
                // Only the first Bundle is used; with no Bundle, null is passed.
                if (paramsArray != null && paramsArray.length > 0) {
                    httpResult = HttpRequestUtil.request(context, method, url, paramsArray[0]);
                } else {
                    httpResult = HttpRequestUtil.request(context, method, url, null);
                }
                httpResult.resultCode = 0;
                break;
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                httpResult.resultCode = -1;
                httpResult.error = e;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                httpResult.resultCode = -1;
                httpResult.error = e;
            } catch (IOException e) {
                // Other I/O errors and any other exception end the loop at once with resultCode
                // -1.
                e.printStackTrace();
                httpResult.resultCode = -1;
                httpResult.error = e;
                break;
            } catch (Exception e) {
                e.printStackTrace();
                httpResult.resultCode = -1;
                httpResult.error = e;
                break;
            }
            // Trace: timeouts on attempts 1, 2 and 3 raise retryCount to 3 and stop with the third
            // error. A success on attempt 2 breaks earlier with code 0.
            if (retryCount >= 3) {
                break;
            }
        }
        return httpResult;
    }
}
