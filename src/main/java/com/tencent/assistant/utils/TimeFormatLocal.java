package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

/**
 * Each thread lazily gets its own time-of-day formatter, to the millisecond.
 */
final class TimeFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("HH:mm:ss.SSS");
    }
}
