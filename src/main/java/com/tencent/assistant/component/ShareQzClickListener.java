/*
 * Handles the cancel and submit buttons of a ShareQzView and reports each click. Cancel forwards
 * to the view's callback. Submit first copies the typed reason into whichever share models are
 * present, then calls onSubmitClick. getStInfo uses clickViewId to choose the slot suffix.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class ShareQzClickListener extends OnTMAParamClickListener {

    final ShareQzView shareQzView;

    ShareQzClickListener(ShareQzView shareQzView) {
        this.shareQzView = shareQzView;
    }

    public void onTMAClick(View view) {
        switch (view.getId()) {
            case 2131165930:
                // With no callback set, cancel does nothing.
                if (this.shareQzView.mCallback != null) {
                    this.shareQzView.mCallback.onCancelClick();
                    return;
                }
                return;
            case 2131165931:
                // With no callback set, submit does nothing, so the typed reason is not copied
                // either.
                if (this.shareQzView.mCallback != null) {
                    // The same text is written to each model that is set, so the reason is present
                    // whichever model the submit callback uses.
                    if (this.shareQzView.mShareAppModel != null) {
                        this.shareQzView.mShareAppModel.reason = this.shareQzView.et_reason.getText().toString();
                    }
                    if (this.shareQzView.mShareBaseModel != null) {
                        this.shareQzView.mShareBaseModel.reason = this.shareQzView.et_reason.getText().toString();
                    }
                    this.shareQzView.mCallback.onSubmitClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public STInfoV2 getStInfo() {
        STInfoV2 stInfoV2 = null;
        // Only an AppDetailActivityV5 context yields a record; it starts from the activity's own
        // record with actionId 200, and any other context returns null.
        if (this.shareQzView.mContext instanceof AppDetailActivityV5) {
            stInfoV2 = ((AppDetailActivityV5) this.shareQzView.mContext).getStInfo();
            stInfoV2.actionId = 200;
            // The cancel id gets suffix 001 and the submit id gets 002; any other id keeps the
            // activity's slot.
            if (this.clickViewId == 2131165930) {
                stInfoV2.slotId = STInfoUtils.appendSuffix(ShareQzView.ST_SLOT_ID_POPVIEW_SHARE_QZ, "001");
            } else if (this.clickViewId == 2131165931) {
                stInfoV2.slotId = STInfoUtils.appendSuffix(ShareQzView.ST_SLOT_ID_POPVIEW_SHARE_QZ, "002");
            }
        }
        return stInfoV2;
    }
}
