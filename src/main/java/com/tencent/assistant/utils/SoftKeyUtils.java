package com.tencent.assistant.utils;

/**
 * The sort key of a local media title: its pinyin spelling, so Chinese titles sort by sound.
 */
public class SoftKeyUtils {

    public static String getSoftKey(String name) {
        return name == null ? "" : PinyinUtils.toPinyinString(name);
    }
}
