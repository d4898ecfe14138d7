/*
 * Click handler for card rows. It starts AppDetailActivityV5 from the adapter's context with the
 * app model as the "simpleModeInfo" extra. getStInfo stamps the same action id and status as the
 * action-URL listener onto the row's shared STInfoV2.
 */
package com.tencent.assistantv2.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 列表项点击监听器---进入应用详情页面
 */
class AppGroupDetailClickListener extends OnTMAParamClickListener{

    final AppGroupExpandableAdapter adapter;
    final SimpleAppModel model;
    final STInfoV2 stInfo;

    AppGroupDetailClickListener(AppGroupExpandableAdapter adapter,SimpleAppModel info,STInfoV2 stInfoV2){
        this.adapter = adapter;
        model = info;
        stInfo = stInfoV2;
    }
    
    @Override
    public void onTMAClick(View v) {
        Intent intent = new Intent(adapter.context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", model);
        adapter.context.startActivity(intent);
    }
    
    @Override
    public STInfoV2 getStInfo() {
        // A null STInfoV2 is returned as is; otherwise it is changed in place rather than copied.
        if(stInfo != null){
            stInfo.actionId  = 200;
            stInfo.status = "01";
        }
        return stInfo;
    }
}
