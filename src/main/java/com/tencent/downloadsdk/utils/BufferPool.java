package com.tencent.downloadsdk.utils;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reuses the read buffers that segment threads fill and the writer gives back once written.
 */
public class BufferPool {
    public static final int BUFFER_SIZE = 16 * 1024;
    private static final int MAX_POOLED = 64;
    private static final BufferPool instance = new BufferPool();

    private final ConcurrentLinkedQueue<byte[]> pool = new ConcurrentLinkedQueue<byte[]>();
    private final AtomicInteger pooled = new AtomicInteger();

    public static BufferPool getInstance() {
        return instance;
    }

    public byte[] obtain() {
        byte[] buffer = pool.poll();
        if (buffer == null) {
            return new byte[BUFFER_SIZE];
        }
        pooled.decrementAndGet();
        return buffer;
    }

    public void release(byte[] buffer) {
        if (buffer != null && buffer.length == BUFFER_SIZE && pooled.incrementAndGet() <= MAX_POOLED) {
            pool.offer(buffer);
        } else if (buffer != null && buffer.length == BUFFER_SIZE) {
            pooled.decrementAndGet();
        }
    }
}
