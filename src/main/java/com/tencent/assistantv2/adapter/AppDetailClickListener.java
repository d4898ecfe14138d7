/*
 * Opens AppDetailActivityV5 for a category-detail row, passing the SimpleAppModel as the
 * "simpleModeInfo" extra. The click report comes from CategoryDetailListAdapter.buildStInfo, with
 * the row position and a status chosen by AppDetailChecker.isRestricted.
 */
package com.tencent.assistantv2.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppDetailClickListener extends OnTMAParamExClickListener {

    final CategoryDetailListAdapter owner;

    final SimpleAppModel model;
    final int position;

    AppDetailClickListener(CategoryDetailListAdapter owner, SimpleAppModel model, int pos) {
        this.owner = owner;
        this.model = model;
        this.position = pos;
    }

    @Override
    public void onTMAClick(View v) {
        Intent intent = new Intent(owner.context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", model);
        owner.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo(View view) {
        // Status "02" marks a restricted app and "01" any other. Action id 200 is the same one the
        // action-URL listener uses.
        String sourceStatus = AppDetailChecker.isRestricted(model) ? "02" : "01";
        return owner.buildStInfo(model, position, sourceStatus, 200);
    }
}
