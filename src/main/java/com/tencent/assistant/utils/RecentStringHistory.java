/*
 * Keeps a bounded FIFO of recent non-empty strings for text output. add filters out consecutive
 * repeats and evicts the oldest entry once maxSize is exceeded. toString joins what remains.
 */
package com.tencent.assistant.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 记录最近出现的字符串，连续重复的只记一次，超过上限时丢弃最早的
 * 
 */
public class RecentStringHistory {

    private Queue<String> history = new LinkedList<String>();
    private int           maxSize;
    private String        lastValue;

    public RecentStringHistory(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * lastValue is the last accepted value, not the last argument, and it survives eviction. With
     * maxSize 2, adding a, a, b, c leaves b, c. With maxSize 0, every accepted value is dropped at
     * once.
     */
    public void add(String s) {
        if (!TextUtils.isEmpty(s) && !s.equals(lastValue)) {
            history.offer(s);
            lastValue = s;
            if (history.size() > maxSize) {
                history.poll();
            }
        }
    }

    @Override
    public String toString() {
        if (history == null || history.size() == 0) {
            return "empty";
        }
        // Each value gets a trailing "-", so b, c renders as "b-c-". An empty history returns
        // "empty" above.
        StringBuilder sb = new StringBuilder();
        List<String> values = new ArrayList<String>(history);
        if (values != null && values.size() > 0) {
            for (String value : values) {
                sb.append(value).append("-");
            }
        }
        return sb.toString();
    }
}
