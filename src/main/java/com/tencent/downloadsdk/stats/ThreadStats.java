package com.tencent.downloadsdk.stats;

/**
 * Counts how long the writer thread ran and how often and how long it waited for data.
 */
public class ThreadStats {
    public long startTime;
    public long runTime;
    public long waitTime;
    public int waitCount;
    private long waitStart;

    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    public void onWait() {
        waitCount++;
        waitStart = System.currentTimeMillis();
    }

    public void onWake() {
        if (waitStart > 0) {
            waitTime += System.currentTimeMillis() - waitStart;
            waitStart = 0;
        }
    }

    public void onStop() {
        onWake();
        runTime = System.currentTimeMillis() - startTime;
    }
}
