/*
 * Runnable that works only while the engine holds an activity reference. It either shows the share
 * dialog for the engine's model, or, in timeline mode, sends a share request built directly from a
 * ShareAppModel.
 */
package com.tencent.assistant.share;

import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.utils.DialogUtils;

class AppShareTask implements Runnable {

    final ShareEngine engine;

    AppShareTask(ShareEngine engine) {
        this.engine = engine;
    }

    public void run() {
        if (engine.activityRef != null) {
            if (!engine.timelineSharing) {
                DialogUtils.showShareDialog(engine.activityRef.get(), engine.shareModel, engine.loginDialogInfo);
            } else {
                if (engine.shareModel instanceof ShareAppModel) {
                    ShareAppModel appModel = (ShareAppModel) engine.shareModel;
                    // A null package name becomes an empty string before it is passed as a request
                    // argument; other model types send nothing.
                    if (appModel.packageName == null) appModel.packageName = "";
                    engine.sendShareRequest(appModel.appId, engine.buildShareTitle(appModel),
                            engine.buildShareSummary(appModel), appModel.packageName, appModel.categoryName, null);
                }
            }
        }
    }
}
