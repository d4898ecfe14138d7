/*
 * Gives each thread its own SimpleDateFormat for an eight-digit year-month-day pattern with no
 * separators.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class CompactDateFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyyMMdd");
    }
}
