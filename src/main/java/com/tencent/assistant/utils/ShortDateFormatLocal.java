/*
 * Gives each thread its own SimpleDateFormat for a dash-separated two-digit month and day pattern.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class ShortDateFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM-dd");
    }
}
