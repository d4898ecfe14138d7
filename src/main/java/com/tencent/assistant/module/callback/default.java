package com.tencent.assistant.module.callback;

/**
 *         List<AppCategory> primaryTree, List<ColorCardItem> commonCards, List<AppCategory> secondaryCategories,
 */
public interface default onDetailLoaded(int dataType, int result, List<ColorCardItem> colorCards, List<AppCategory> primaryCategories, {
            List<AppCategory> secondaryTree) {
    }
}
