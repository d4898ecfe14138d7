/*
 * Measures wall-clock intervals for log text. An instance starts timing when constructed. Each lap
 * reports the time since the previous lap, or since construction, and restarts the interval.
 * Intervals above 10 s are shown in whole seconds, shorter ones in milliseconds.
 */
package com.tencent.assistant.utils;

public class Stopwatch {

    /**
     * Stays empty until lapWithLabel receives a non-null label, which then persists for later
     * laps.
     */
    private String label = "";
    private long lastTime = System.currentTimeMillis();
    
    /**
     * 返回自上次计时以来所经过的时间
     */
    public String lap() {
        return lapWithLabel(null);
    }

    /**
     * 返回自上次计时以来所经过的时间，label不为null时更新标签
     */
    public String lapWithLabel(String label1) {
        long timeNow = System.currentTimeMillis();
        long diff = timeNow - lastTime;
        if (label1 != null) {
            this.label = label1;
        }
        // Integer division truncates, so 12,345 ms gives "x cost:12s". Exactly 10,000 ms still
        // gives "x cost:10000ms".
        String current = (diff > 10000 ? this.label + " cost:" + diff / 1000 + "s" :
            this.label + " cost:" + diff + "ms");
        lastTime = timeNow;
        return current;
    }
    
    /**
     * 显示出开始时间到现在所经过的时间
     */
    public static String elapsedSince(long timeStart) {
        long timeNow = System.currentTimeMillis();
        long diff = timeNow - timeStart;
        // Uses the same threshold and units as lapWithLabel but has no label and keeps no state.
        String result = (diff > 10000 ? diff / 1000 + "s" :
            diff + "ms");
        return result;
    }
    
    @Override
    public String toString() {
        // Because toString calls lap, concatenating or logging the object restarts its interval.
        return lap();
    }
}
