/*
 * Drives a category-detail row's download button. A click goes to
 * CategoryDetailListAdapter.handleDownloadClick with the row holder, model, view, position and
 * StatInfo. getStInfo maps the app's current AppState to an action id and a status through
 * STInfoUtils, then has the adapter's buildStInfo build the record.
 */
package com.tencent.assistantv2.adapter;

import android.view.View;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppStateClickListener extends OnTMAParamExClickListener {

    final CategoryDetailListAdapter owner;

    final SimpleAppModel model;
    final CategoryHolder holder;
    final int position;
    final StatInfo statInfo;

    AppStateClickListener(CategoryDetailListAdapter owner, CategoryHolder holder, SimpleAppModel model, int pos, StatInfo statInfo) {
        this.owner = owner;
        this.holder = holder;
        this.model = model;
        this.position = pos;
        this.statInfo = statInfo;
    }

    @Override
    public void onTMAClick(View v) {
        owner.handleDownloadClick(holder, model, v, position, statInfo);
    }

    @Override
    public STInfoV2 getStInfo(View view) {
        AppState appState = AppModelHelper.getAppState(model);
        int actionId = STInfoUtils.getAppStateCode(appState);
        String sourceStatus = STInfoUtils.getAppStatusString(appState, model);
        // Only in the DOWNLOAD state is the status forced to "02", and only when the app is
        // restricted or the model reports isFlag8or9. Every other state keeps the status from
        // STInfoUtils.
        if (appState == AppState.DOWNLOAD) {
            if (AppDetailChecker.isRestricted(model) || (model != null && model.isFlag8or9())) {
                sourceStatus = "02";
            }
        }
        return owner.buildStInfo(model, position, sourceStatus, actionId);
    }
}
