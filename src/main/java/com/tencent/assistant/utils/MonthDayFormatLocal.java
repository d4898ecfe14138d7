/*
 * Gives each thread its own SimpleDateFormat for two-digit month and day with Chinese unit
 * characters.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class MonthDayFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM月dd日");
    }
}
