package com.tencent.assistantv2.model.hotwords;

/**
 * Which main-screen pages (positions 1 to 7) show the hot words of a search category.
 */
public class HotwordsPositionUtil {

    public static final int MIN_POSITION = 1;
    public static final int MAX_POSITION = 7;

    /**
     * A category of 1 to 7 shows on its own page; any other category on none (null).
     */
    public static int[] getPositions(int type) {
        if (type >= MIN_POSITION && type <= MAX_POSITION) {
            return new int[]{type};
        }
        return null;
    }
}
