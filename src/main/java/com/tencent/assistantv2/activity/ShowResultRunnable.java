package com.tencent.assistantv2.activity;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.utils.ResourceScoreManager;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.model.ComponentDescriptor;

import java.util.Random;

class ShowResultRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    ShowResultRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String ntiText;
        // Ends the scan: cancels pending message 7 and clears the scanning flag before results
        // show.
        this.activity.handler.removeMessages(7);
        this.activity.isScanning = false;
        this.activity.setResultShown(true);
        // Pending upgrades add a suggestion with code 10 that opens the package manager screen.
        if (this.activity.upgradableCount > 0) {
            if (this.activity.upgradableCount > 0) {
                ntiText = this.activity.getString(2131362612, new Object[]{Integer.valueOf(this.activity.upgradableCount), Integer.valueOf(10)});
            } else {
                ntiText = this.activity.getString(2131362613, new Object[]{Integer.valueOf(10)});
            }
            ComponentDescriptor noti = new ComponentDescriptor();
            noti.title = ntiText;
            noti.targetClass = ApkMgrActivity.class;
            noti.code = 10;
            this.activity.suggestions.add(noti);
        }
        if (this.activity.suggestions.size() > 0) {
            if (!this.activity.hasOptimized || this.activity.resultView.getState() != 0) {
                // Picks a random suggestion unless already optimized with result view state 0.
                // Score is 100 minus its code: code 10 gives 90.
                this.activity.suggestionIndex = new Random().nextInt(this.activity.suggestions.size());
                int preScore = ((ComponentDescriptor) this.activity.suggestions.get(this.activity.suggestionIndex)).code;
                this.activity.suggestClass = ((ComponentDescriptor) this.activity.suggestions.get(this.activity.suggestionIndex)).targetClass;
                ResourceScoreManager.recordOperation(preScore, this.activity.suggestClass);
                this.activity.score = 100 - preScore;
                String slotId = "05_001";
                if (this.activity.suggestClass == ApkMgrActivity.class) {
                    slotId = "05_002";
                }
                this.activity.showSuggestionTitle(((ComponentDescriptor) this.activity.suggestions.get(this.activity.suggestionIndex)).title);
                this.activity.reportSlot(slotId, "");
            }
        } else {
            // No suggestions means a full score of 100.
            this.activity.score = 100;
            this.activity.showNoSuggestion();
        }
        String detailText;
        // After the first run, the text depends only on whether the score is 100.
        if (this.activity.hasOptimized) {
            detailText = this.activity.getString(2131362601);
            if (this.activity.score == 100) {
                detailText = this.activity.getString(2131362600);
            }
            this.activity.showDetailText(detailText);
        } else {
            // First run: a cleanable size above 0 overrides the upgrade text.
            this.activity.hasOptimized = true;
            String str = this.activity.getString(2131362602);
            if (this.activity.upgradableCount > 0) {
                str = this.activity.getString(2131362603);
            }
            detailText = str;
            if (this.activity.cleanableSize > 0) {
                detailText = this.activity.getString(2131362610, new Object[]{StorageSizeFormatter.formatSizeAdaptive(this.activity.cleanableSize)});
            }
            this.activity.showDetailText(detailText);
            this.activity.reportSlot("04_001", "");
        }
        this.activity.refreshViews();
    }
}
