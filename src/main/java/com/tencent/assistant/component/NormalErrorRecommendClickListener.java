/*
 * Handles clicks on a NormalErrorRecommendPage according to its currentState. State 30 opens
 * system settings, or shows a toast when LinkRouter rejects the intent. States 50 and 70 report a
 * statistics event and start MainActivity. Any other state forwards the click to the page's
 * listener if one is set. Unlike NormalErrorClickListener, the MainActivity branch does not also
 * call the listener.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.HashMap;

class NormalErrorRecommendClickListener implements View.OnClickListener {
    final NormalErrorRecommendPage page;

    NormalErrorRecommendClickListener(NormalErrorRecommendPage normalErrorRecommendPage) {
        this.page = normalErrorRecommendPage;
    }

    @Override
    public void onClick(View v) {
        Intent wifiIntent;
        if (30 == this.page.currentState) {
            wifiIntent = new Intent("android.settings.SETTINGS");
            if (LinkRouter.shouldHandleIntent(this.page.getContext(), wifiIntent)) {
                this.page.getContext().startActivity(wifiIntent);
            } else {
                Toast.makeText(this.page.getContext(), 2131362295, Toast.LENGTH_SHORT).show();
            }
        } else if (50 == this.page.currentState || 70 == this.page.currentState) {
            new HashMap<>();
            int unifiedPageId = this.page.getActivityPageId();
            if (this.page.context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.page.context;
                // When the page reports id 2000 and its context is a BaseActivity, the activity's
                // default page tag replaces that id in the event with slot "03_001" and action
                // 200. With any other id, or a context that is not a BaseActivity, the page id is
                // used unchanged.
                if (unifiedPageId == 2000) {
                    unifiedPageId = activity.getDefaultPageTag();
                }
                activity.getPageTagName();
            }
            StatReporter.reportSTInfo(new STInfoV2(unifiedPageId, "03_001", unifiedPageId, "-1", 200));
            wifiIntent = new Intent(this.page.context, MainActivity.class);
            this.page.context.startActivity(wifiIntent);
        } else if (this.page.listener != null) {
            this.page.listener.onClick(v);
        }
    }
}
