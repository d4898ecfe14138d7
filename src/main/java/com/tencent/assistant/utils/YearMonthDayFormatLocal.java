/*
 * Gives each thread its own SimpleDateFormat for a two-digit-year, month, day pattern with Chinese
 * unit characters.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class YearMonthDayFormatLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yy年MM月dd日");
    }
}
