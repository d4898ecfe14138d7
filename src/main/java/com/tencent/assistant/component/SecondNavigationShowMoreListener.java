/*
 * Opens the title view's shared dialog from its showMore button and supplies a statistics record
 * for the click. onTMAClick first syncs the user-care flag between AssistantSettings and the
 * dialog, then clears the red dot and the first-show flag. It shows the dialog only while the host
 * activity is alive, refreshes the dialog for the current app, and then sizes and positions the
 * dialog window. getStInfo tags the click with slot 03_001 and the current simple app model.
 */
package com.tencent.assistant.component;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.AssistantSettings;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class SecondNavigationShowMoreListener extends OnTMAParamClickListener {

    final SecondNavigationTitleView titleView;

    SecondNavigationShowMoreListener(SecondNavigationTitleView secondNavigationTitleView) {
        this.titleView = secondNavigationTitleView;
    }

    public void onTMAClick(View view) {
        // The stored setting is read here, and it is overwritten on the next line with the
        // dialog's user-care state.
        this.titleView.dialog.setShowCareFirstTime(!AssistantSettings.isFloatingShowForUserCare());
        AssistantSettings.setFloatingShow(this.titleView.dialog.isShowUserCare());
        if (this.titleView.iv_red_dot != null) {
            // Any click hides the red dot.
            this.titleView.iv_red_dot.setVisibility(View.GONE);
        }
        if (this.titleView.firstShowFloatFlag) {
            this.titleView.firstShowFloatFlag = false;
        }
        // Only the show call is skipped when the host activity is missing or finishing; the
        // refresh and the window layout below still run.
        if (this.titleView.hostActivity != null && !this.titleView.hostActivity.isFinishing()) {
            this.titleView.dialog.show();
        }
        // The refresh runs only when both models are set, because it reads appModel.detail.apkId
        // and simpleAppModel.appId.
        if (!(this.titleView.appModel == null || this.titleView.simpleAppModel == null)) {
            this.titleView.dialog.refreshState(this.titleView.appModel.detail.apkId, this.titleView.simpleAppModel.appId);
        }
        // Place the popup right below the "show more" button, 95% of the screen width
        Window window = this.titleView.dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The y offset is the button's bottom edge within its parent, for example a top of 40 plus
        // a height of 48 gives 88 px.
        attributes.y = this.titleView.showMore.getTop() + this.titleView.showMore.getHeight();
        // The product is truncated to int, so a display 1080 px wide gives 1026.
        attributes.width = (int) (this.titleView.dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.95d);
        window.setAttributes(attributes);
    }

    /**
     * Returns null when STInfoBuilder yields null. Otherwise it sets the slot to 03_001 and fills
     * the record from the current simple app model.
     */
    public STInfoV2 getStInfo() {
        STInfoV2 buildSTInfo = STInfoBuilder.buildSTInfo(this.titleView.context, 200);
        if (buildSTInfo != null) {
            buildSTInfo.slotId = "03_001";
            buildSTInfo.updateWithSimpleAppModel(this.titleView.simpleAppModel);
        }
        return buildSTInfo;
    }
}
