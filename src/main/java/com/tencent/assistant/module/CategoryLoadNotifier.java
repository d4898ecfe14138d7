/*
 * Delivers the engine's current category data to one AppDetailCallback with sequence -1 and code
 * 0; loadLocalCache uses it after applying a stored response, passing the engine's own list
 * objects.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class CategoryLoadNotifier implements CallbackHelper.Caller<AppDetailCallback> {
    final CategoryEngine engine;

    CategoryLoadNotifier(CategoryEngine categoryEngine) {
        this.engine = categoryEngine;
    }

    @Override
    public void call(AppDetailCallback appDetailCallback) {
        appDetailCallback.onDetailLoaded(-1, 0, this.engine.colorCards, this.engine.primaryCategories, this.engine.primaryTree, this.engine.commonCards, this.engine.secondaryCategories, this.engine.secondaryTree);
    }
}
