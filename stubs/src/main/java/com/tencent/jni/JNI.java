package com.tencent.jni;

import android.icu.text.Transliterator;

/**
 * Stand-in for the app's native pinyin library: the pinyin of a Chinese character, computed in
 * Java by the platform's ICU Han-to-Latin transliteration.
 */
public final class JNI {
    private static Transliterator toPinyin;

    private JNI() {
    }

    /** The toneless pinyin of c in lower case, e.g. "zhong" for 中; "" when it has none. */
    public static synchronized String GetUcs2Pinyin(char c) {
        if (toPinyin == null) {
            toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        String s = toPinyin.transliterate(String.valueOf(c)).trim();
        return s.equals(String.valueOf(c)) ? "" : s;
    }
}
