/*
 * Switches the self-update card between two text states on each click, using the item's
 * currentVersion field to record which state is showing.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartCardSelfUpdateToggleListener extends OnTMAParamClickListener {
    final NormalSmartCardSelfUpdateItem item;
    final SelfUpdateManager.SelfUpdateInfo updateInfo;
    final STInfoV2 stInfo;

    NormalSmartCardSelfUpdateToggleListener(NormalSmartCardSelfUpdateItem normalSmartCardSelfUpdateItem, SelfUpdateManager.SelfUpdateInfo selfUpdateInfo, STInfoV2 sTInfoV2) {
        this.item = normalSmartCardSelfUpdateItem;
        this.updateInfo = selfUpdateInfo;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        // When currentVersion equals appId, the collapsed text is showing; the click resets
        // currentVersion to 0, shows foldText and swaps the arrow drawable. Example: with appId 5
        // and currentVersion 0, the first click sets 5 and shows collapsedText, and the second
        // click resets to 0.
        if (this.item.currentVersion == this.updateInfo.appId) {
            this.item.currentVersion = 0L;
            this.item.foldText.setVisibility(View.VISIBLE);
            this.item.collapsedText.setVisibility(View.GONE);
            this.item.arrowIcon.setImageDrawable(this.item.context.getResources().getDrawable(2130837990));
            return;
        }
        // Any other value stores appId and shows collapsedText. If appId is itself 0,
        // currentVersion 0 already matches it, so this branch is not reached from the reset state.
        this.item.currentVersion = this.updateInfo.appId;
        this.item.foldText.setVisibility(View.GONE);
        this.item.collapsedText.setVisibility(View.VISIBLE);
        this.item.arrowIcon.setImageDrawable(this.item.context.getResources().getDrawable(2130837948));
    }

    @Override
    public STInfoV2 getStInfo() {
        return this.stInfo;
    }
}
