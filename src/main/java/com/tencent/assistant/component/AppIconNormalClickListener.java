package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Click on an app icon without download progress: passed to the view's icon click listener and
 * reported with the action the app's download state gives.
 */
class AppIconNormalClickListener extends OnTMAParamClickListener {
    final AppIconView appIconView;

    AppIconNormalClickListener(AppIconView appIconView) {
        this.appIconView = appIconView;
    }

    @Override
    public void onTMAClick(View view) {
        if (appIconView.iconClickListener != null) {
            appIconView.iconClickListener.onClick();
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        if (appIconView.statInfo instanceof STInfoV2) {
            STInfoV2 info = (STInfoV2) appIconView.statInfo;
            info.actionId = appIconView.getHeaderAppIconActionType();
            return info;
        }
        return null;
    }
}
