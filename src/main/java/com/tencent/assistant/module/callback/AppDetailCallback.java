package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import java.util.List;

/**
 * Receives app detail results from AppDetailEngine and category results from CategoryEngine;
 * listeners override the events they use.
 */
public interface AppDetailCallback extends ActionCallback {
    // A listener written under the other name of the detail event gets it through this default.
    default void onAppDetailLoaded(int seq, int errorCode, AppModelInfo appDetail, int extra) {
        onGetAppInfoFinish(seq, errorCode, appDetail, extra);
    }

    default void onGetAppInfoFinish(int seq, int errorCode, AppModelInfo appInfo, int extra) {
    }

    default void onDetailLoaded(int dataType, int result, List<ColorCardItem> colorCards, List<AppCategory> primaryCategories,
            List<AppCategory> primaryTree, List<ColorCardItem> commonCards, List<AppCategory> secondaryCategories,
            List<AppCategory> secondaryTree) {
    }
}
