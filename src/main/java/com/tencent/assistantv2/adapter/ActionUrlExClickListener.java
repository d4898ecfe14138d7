/*
 * Opens a category-detail row's action URL through LinkRouter, with the full ActionUrl object in
 * the Bundle. On every click it asks CategoryDetailListAdapter.buildStInfo for a fresh stat
 * record. Unlike the rank-list listener it stores no stat object; it keeps the row position and
 * picks the status from AppDetailChecker.isRestricted.
 */
package com.tencent.assistantv2.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

class ActionUrlExClickListener extends OnTMAParamExClickListener {

    final CategoryDetailListAdapter owner;

    final SimpleAppModel model;
    final int position;

    ActionUrlExClickListener(CategoryDetailListAdapter owner, SimpleAppModel item, int pos) {
        this.owner = owner;
        this.model = item;
        this.position = pos;
    }

    @Override
    public void onTMAClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
        LinkRouter.launchInternalUrl(owner.context, model.actionUrl.url, bundle);
    }

    @Override
    public STInfoV2 getStInfo(View view) {
        // Restricted apps report status "02" and all others "01". The action id is fixed at 200.
        String sourceStatus = AppDetailChecker.isRestricted(model) ? "02" : "01";
        return owner.buildStInfo(model, position, sourceStatus, 200);
    }
}
