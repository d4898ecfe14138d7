/*
 * Creates at most one NpcView, and only when a usable config exists, then forwards visibility
 * updates to it.
 */
package com.tencent.assistant.npc;

import android.content.Context;
import android.view.ViewStub;

import com.tencent.assistant.protocol.jce.NpcCfg;

public class NpcViewManager {
    BaseNpcView currentView = null;

    public void createNpcView(Context context, ViewStub viewStub, boolean activityIsRunning) {
        // A view is made only when the activity is not running and fetchNpcCfg returns a config;
        // otherwise currentView stays as it was.
        if (!activityIsRunning) {
            NpcCfg cfg = NpcConfigManager.getInstance().fetchNpcCfg();
            if (cfg != null) {
                this.currentView = new NpcView(context, viewStub);
                ((NpcView) this.currentView).setCfg(cfg);
            }
        }
    }

    public void updateVisibility(boolean activityIsRunning) {
        if (this.currentView != null) {
            // False is passed whatever activityIsRunning holds, so the view always takes its
            // re-check path.
            this.currentView.onVisibilityChanged(false);
        }
    }

    public BaseNpcView getNpcView() {
        return this.currentView;
    }
}
