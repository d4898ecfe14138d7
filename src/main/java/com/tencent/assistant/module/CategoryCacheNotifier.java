/*
 * Delivers the category engine's current data to one AppDetailCallback, with -1 as the sequence
 * and 0 as the code; loadData uses it when both category subtrees are already filled.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class CategoryCacheNotifier implements CallbackHelper.Caller<AppDetailCallback> {
    final CategoryEngine engine;

    CategoryCacheNotifier(CategoryEngine categoryEngine) {
        this.engine = categoryEngine;
    }

    @Override
    public void call(AppDetailCallback appDetailCallback) {
        appDetailCallback.onDetailLoaded(-1, 0, this.engine.colorCards, this.engine.primaryCategories, this.engine.primaryTree, this.engine.commonCards, this.engine.secondaryCategories, this.engine.secondaryTree);
    }
}
