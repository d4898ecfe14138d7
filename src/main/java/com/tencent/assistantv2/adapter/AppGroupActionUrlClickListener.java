/*
 * Click handler for list-item rows. It opens the app's action URL through LinkRouter from the
 * adapter's context, passing the action URL object in a Bundle. getStInfo stamps an action id and
 * a status onto the row's STInfoV2, the same object the row's download button and exposure report
 * received.
 */
package com.tencent.assistantv2.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * ListItemView类型列表项点击监听器
 */
class AppGroupActionUrlClickListener extends OnTMAParamClickListener{
    final AppGroupExpandableAdapter adapter;

    final SimpleAppModel model;
    final STInfoV2 stInfo;

    AppGroupActionUrlClickListener(AppGroupExpandableAdapter adapter,SimpleAppModel info,STInfoV2 stInfoV2){
        this.adapter = adapter;
        model = info;
        stInfo = stInfoV2;
    }

    @Override
    public void onTMAClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
        LinkRouter.launchInternalUrl(adapter.context, model.actionUrl.url, bundle);
    }

    @Override
    public STInfoV2 getStInfo() {
        // The shared STInfoV2 is changed in place, so these values stay on it after the click. A
        // null one is returned unchanged.
        if(stInfo != null){
            stInfo.actionId  = 200;
            stInfo.status = "01";
        }
        return stInfo;
    }
}
