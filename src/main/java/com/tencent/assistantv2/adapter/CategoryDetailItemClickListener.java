/*
 * Click listener bound to one category list row. A click hands the row's holder, app model,
 * position and stat info to the adapter's download handling. The statistics for the click are
 * built from the app's current state through the same adapter.
 */
package com.tencent.assistantv2.adapter;

import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class CategoryDetailItemClickListener extends OnTMAParamExClickListener {

    final CategoryDetailListAdapter listAdapter;

    final CategoryDetailViewHolder holder;
    final SimpleAppModel appModel;
    final int position;
    final StatInfo statInfo;

    /**
     * Every value is captured once and kept final, so the listener always reports the row as it
     * was when the listener was made.
     */
    CategoryDetailItemClickListener(CategoryDetailListAdapter adapter, CategoryDetailViewHolder viewHolder, SimpleAppModel appModel, int position, StatInfo statInfo) {
        this.listAdapter = adapter;
        this.holder = viewHolder;
        this.appModel = appModel;
        this.position = position;
        this.statInfo = statInfo;

    }

    @Override
    public void onTMAClick(View view) {
        this.listAdapter.handleDownloadClick(this.holder, this.appModel, view, this.position, this.statInfo);
    }

    @Override
    public STInfoV2 getStInfo(View view) {
        // The state is read once, so the state code and the status string below both describe the
        // same state.
        AppConst.AppState state = AppModelHelper.getAppState(this.appModel);
        int stateCode = STInfoUtils.getAppStateCode(state);
        String status = STInfoUtils.getAppStatusString(state, this.appModel);
        // For an app still in DOWNLOAD state, the status is replaced with "02" when it is a
        // special download or its model has isFlag8or9 set. The null check on appModel covers only
        // the isFlag8or9 call, not isSpecialDownload.
        if (state == AppConst.AppState.DOWNLOAD && (AppDetailChecker.isSpecialDownload(this.appModel) || this.appModel != null && this.appModel.isFlag8or9())) {
            status = "02";
        }
        // The adapter assembles the final STInfoV2 from the model, the position and the two values
        // computed here.
        return this.listAdapter.buildStInfo(this.appModel, this.position, status, stateCode);
    }
}
