/*
 * Shows the outcome of a clean on OemAssistantTabActivity. It hides the bubbles and may add a
 * suggestion for leftover APK files. It then picks one suggestion at random to show as a tip and
 * derive the score, sets the title text and starts the score animation. The effects go through
 * activity fields: cleanStarted is cleared, cleanInProgress is set on the first run, and tabIndex,
 * activityClass and progressValue keep the chosen suggestion for later clicks and titles.
 */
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
        // Removes any queued what-7 message from the activity's handler before the result is
        // shown.
        this.activity.handler.removeMessages(7);
        this.activity.cleanStarted = false;
        this.activity.hideBubbles(true);
        // Leftover APK files add a suggestion with code 10 that opens the package manager screen.
        if (this.activity.cleanedAppCount > 0) {
            if (this.activity.cleanedAppCount > 0) {
                ntiText = this.activity.getString(2131362612, new Object[]{Integer.valueOf(this.activity.cleanedAppCount), Integer.valueOf(10)});
            } else {
                ntiText = this.activity.getString(2131362613, new Object[]{Integer.valueOf(10)});
            }
            ComponentDescriptor noti = new ComponentDescriptor();
            noti.title = ntiText;
            noti.targetClass = ApkMgrActivity.class;
            noti.code = 10;
            this.activity.tabList.add(noti);
        }
        if (this.activity.tabList.size() > 0) {
            if (!this.activity.cleanInProgress || this.activity.scaleLayout.getVisibilityState() != 0) {
                // Picks a random suggestion unless a clean already ran while the tip shows.
                // Score is 100 minus its code: code 10 gives 90.
                this.activity.tabIndex = new Random().nextInt(this.activity.tabList.size());
                int preScore = this.activity.tabList.get(this.activity.tabIndex).code;
                this.activity.activityClass = this.activity.tabList.get(this.activity.tabIndex).targetClass;
                // nextInt(size) gives an index from 0 to size minus 1, for example 0 to 2 for
                // three suggestions; the chosen code and class are recorded before the score is
                // derived.
                ResourceScoreManager.recordOperation(preScore, this.activity.activityClass);
                this.activity.progressValue = 100 - preScore;
                String slotId = "05_001";
                // Exposure is reported in slot 05_002 when the tip leads to the package manager,
                // otherwise in 05_001.
                if (this.activity.activityClass == ApkMgrActivity.class) {
                    slotId = "05_002";
                }
                this.activity.showTip(this.activity.tabList.get(this.activity.tabIndex).title);
                this.activity.reportExposure(slotId, "");
            }
        } else {
            // With no suggestions, the score is a full 100 and the tip is hidden.
            this.activity.progressValue = 100;
            this.activity.hideTip();
        }
        String detailText;
        // Later runs choose between two texts, using the second only when the score is exactly
        // 100.
        if (this.activity.cleanInProgress) {
            detailText = this.activity.getString(2131362601);
            if (this.activity.progressValue == 100) {
                detailText = this.activity.getString(2131362600);
            }
            this.activity.setTitleText(detailText);
        } else {
            // First run: a cleaned size above 0 overrides the APK text.
            this.activity.cleanInProgress = true;
            String str = this.activity.getString(2131362602);
            if (this.activity.cleanedAppCount > 0) {
                str = this.activity.getString(2131362603);
            }
            detailText = str;
            if (this.activity.cleanedBytes > 0) {
                detailText = this.activity.getString(2131362610, new Object[]{StorageSizeFormatter.formatSizeAdaptive(this.activity.cleanedBytes)});
            }
            this.activity.setTitleText(detailText);
            // The first-run title is also reported as an exposure in slot 04_001.
            this.activity.reportExposure("04_001", "");
        }
        // The animation starts last, after progressValue and the title have been set.
        this.activity.startScoreAnimation();
    }
}
