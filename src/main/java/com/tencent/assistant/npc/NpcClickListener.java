/*
 * Handles taps on the NPC image: it opens the configured link, records the click and reports a
 * click statistic built for the hosting activity.
 */
package com.tencent.assistant.npc;

import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class NpcClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final NpcView npcView;

    NpcClickListener(NpcView npcView, BaseActivity baseActivity) {
        this.npcView = npcView;
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a config is set, because openLink reads cfg.jumpUrl.
        if (this.npcView.cfg != null) {
            this.npcView.openLink();
            this.npcView.onNpcAction(true);
            STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.activity, 200);
            // When no STInfoV2 can be built, the link still opens but nothing is reported.
            if (stInfo != null) {
                stInfo.slotId = "15_001";
                StatReporter.reportSTInfo(stInfo);
            }
        }
    }
}
