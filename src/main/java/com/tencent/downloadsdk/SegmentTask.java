package com.tencent.downloadsdk;

import com.tencent.downloadsdk.network.DownloadHttpClient;
import com.tencent.downloadsdk.network.HttpResult;
import com.tencent.downloadsdk.network.HttpUtils;
import com.tencent.downloadsdk.report.SegmentReportInfo;
import com.tencent.downloadsdk.stats.SpeedCalculator;
import com.tencent.downloadsdk.utils.BufferPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Fetches the rest of one segment with a Range request, retrying on other urls, and hands the data
 * to the engine.
 */
class SegmentTask implements Runnable, DownloadHttpClient.BodyReader {
    volatile Future<?> future;
    final DownloadSegment segment;
    long beginTime;
    long lastTime;
    final StringBuilder log = new StringBuilder();

    private final int taskIndex;
    private final String fileKey;
    private final UrlSelector urlSelector;
    private final DownloadSettingInfo settings;
    private final SpeedCalculator speed;
    private final TaskListener listener;
    private final HashMap<String, String> headers;
    private volatile boolean stopped;
    private volatile DownloadHttpClient client;

    SegmentTask(int taskIndex, String fileKey, DownloadSegment segment, UrlSelector urlSelector, DownloadSettingInfo settings,
            SpeedCalculator speed, TaskListener listener, HashMap<String, String> headers) {
        this.taskIndex = taskIndex;
        this.fileKey = fileKey;
        this.segment = segment;
        this.urlSelector = urlSelector;
        this.settings = settings;
        this.speed = speed;
        this.listener = listener;
        this.headers = headers;
    }

    void stop() {
        stopped = true;
        DownloadHttpClient c = client;
        if (c != null) {
            c.abort();
        }
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    private long remaining() {
        return segment.size - segment.queuedLength;
    }

    @Override
    public void run() {
        beginTime = System.currentTimeMillis();
        listener.onSegStarted(segment);
        int code = 0;
        byte[] data = null;
        Throwable error = null;
        String url = segment.url;
        for (int tries = 0; !stopped && remaining() > 0 && tries <= settings.segmentRetryCount; tries++) {
            if (tries > 0) {
                url = urlSelector.getBestUrl(tries);
            }
            client = new DownloadHttpClient(settings.connectTimeout * 1000, settings.readTimeout * 1000);
            client.setCustomHeaders(headers);
            Map<String, String> range = new HashMap<String, String>();
            range.put("Range", "bytes=" + (segment.startOffset + segment.queuedLength) + "-" + (segment.startOffset + segment.size - 1));
            HttpResult result = client.request(url, range, true, this);
            log.append(tries).append(':').append(result.resultCode).append('/').append(result.statusCode).append(';');
            if (stopped) {
                break;
            }
            code = 0;
            data = null;
            error = null;
            if (result.resultCode != 0) {
                code = result.resultCode;
                error = result.exception;
            } else if (result.statusCode != 206 && result.statusCode != 200) {
                code = result.statusCode < 0 ? -24 : -result.statusCode;
                data = result.responseData;
            } else if (result.responseData != null) {
                // a 200 answer to a range that does not start the file cannot be used
                code = -20;
            } else if (remaining() > 0) {
                // the connection ended before the range was complete
                code = -38;
            }
        }
        segment.active = false;
        lastTime = System.currentTimeMillis();
        if (!stopped) {
            if (remaining() <= 0) {
                listener.onSegSucceed(segment);
            } else {
                listener.onSegFailed(segment, code, data, error);
            }
        }
        listener.onSegReport(segment, HttpUtils.getHostHeader(url), log.toString());
        listener.onSegStop(segment);
        SegmentReportInfo info = new SegmentReportInfo();
        info.segId = segment.segId;
        info.beginTime = beginTime;
        info.endTime = lastTime;
        info.receivedLength = segment.queuedLength;
        info.resultCode = code;
        listener.onSegTerminated(segment, info, beginTime + "+" + lastTime + "+" + log);
    }

    @Override
    public void read(HttpResult result, InputStream in) throws IOException {
        long total = result.contentRange != null ? HttpUtils.parseContentRangeLength(result.contentRange) : result.contentLength;
        if (result.statusCode == 200 && segment.startOffset + segment.queuedLength > 0) {
            result.responseData = new byte[0];
            return;
        }
        listener.onSegLengthMismatch(segment, total, result.contentType);
        while (!stopped && remaining() > 0) {
            byte[] buffer = BufferPool.getInstance().obtain();
            long start = System.currentTimeMillis();
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining()));
            if (n < 0) {
                BufferPool.getInstance().release(buffer);
                break;
            }
            segment.readTime += System.currentTimeMillis() - start;
            segment.readCount++;
            lastTime = System.currentTimeMillis();
            listener.onSegData(segment, buffer, n);
        }
    }
}
