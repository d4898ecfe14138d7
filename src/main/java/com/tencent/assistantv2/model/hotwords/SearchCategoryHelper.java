package com.tencent.assistantv2.model.hotwords;

/**
 * The search hot-word category to open from a main-screen page: a page shows its own category's words, so the
 * page position is the category; a position outside the categories opens the general one (0).
 */
public class SearchCategoryHelper {

    public static final int MAX_CATEGORY = 8;

    public static int getCategory(int page) {
        return page >= 0 && page <= MAX_CATEGORY ? page : 0;
    }
}
