package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

/**
 * Each thread lazily gets its own full date-and-time formatter.
 */
final class DefaultDateFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
