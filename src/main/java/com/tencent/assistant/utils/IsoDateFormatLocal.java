/*
 * Gives each thread its own SimpleDateFormat for a dash-separated four-digit-year, month, day
 * pattern.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class IsoDateFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
