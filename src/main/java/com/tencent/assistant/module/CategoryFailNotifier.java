/*
 * Delivers the engine's current category data to one AppDetailCallback with code 0, passing the
 * request id the engine got with a successful network response and the engine's own list objects.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class CategoryFailNotifier implements CallbackHelper.Caller<AppDetailCallback> {
    final CategoryEngine engine;
    final int seq;

    CategoryFailNotifier(CategoryEngine categoryEngine, int seq) {
        this.engine = categoryEngine;
        this.seq = seq;
    }

    @Override
    public void call(AppDetailCallback appDetailCallback) {
        appDetailCallback.onDetailLoaded(this.seq, 0, this.engine.colorCards, this.engine.primaryCategories, this.engine.primaryTree, this.engine.commonCards, this.engine.secondaryCategories, this.engine.secondaryTree);
    }
}
