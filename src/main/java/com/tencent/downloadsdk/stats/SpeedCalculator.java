package com.tencent.downloadsdk.stats;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures the speed of one task (average, peak and lowest, in bytes per second) and how long it
 * ran; one calculator per task key.
 */
public class SpeedCalculator {
    private static final Map<String, SpeedCalculator> calculators = new ConcurrentHashMap<String, SpeedCalculator>();
    private static final long SAMPLE_MS = 1000;

    final String key;
    public long startTime;
    public long endTime;
    public long costTime;
    public long avgSpeed;
    public long peakSpeed;
    public long lowSpeed;
    private long baseLength = -1;
    private long receivedLength;
    private long sampleTime;
    private long sampleLength;
    private boolean lowSpeedSampled;

    public SpeedCalculator(String key) {
        this.key = key;
        calculators.put(key, this);
    }

    public static void remove(String key) {
        calculators.remove(key);
    }

    public synchronized void start() {
        startTime = System.currentTimeMillis();
        endTime = 0;
        costTime = 0;
        baseLength = -1;
        sampleTime = startTime;
    }

    public synchronized void stop() {
        if (startTime > 0 && endTime == 0) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            avgSpeed = getAverageSpeed();
        }
    }

    public synchronized void setReceivedLength(long length) {
        if (baseLength < 0) {
            baseLength = length;
            sampleLength = length;
        }
        receivedLength = length;
        long now = System.currentTimeMillis();
        if (now - sampleTime >= SAMPLE_MS) {
            long speed = (length - sampleLength) * 1000 / (now - sampleTime);
            peakSpeed = Math.max(peakSpeed, speed);
            lowSpeed = lowSpeedSampled ? Math.min(lowSpeed, speed) : speed;
            lowSpeedSampled = true;
            sampleTime = now;
            sampleLength = length;
        }
        avgSpeed = getAverageSpeed();
    }

    /** Bytes per second received since start, up to stop if stopped. */
    public synchronized long getAverageSpeed() {
        long elapsed = (endTime > 0 ? endTime : System.currentTimeMillis()) - startTime;
        if (startTime <= 0 || elapsed <= 0 || baseLength < 0) {
            return 0;
        }
        return (receivedLength - baseLength) * 1000 / elapsed;
    }

    public static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
    }
}
