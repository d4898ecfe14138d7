/*
 * The per-event record that UserActionSTManager turns into a StatUserAction. It adds app id,
 * package name, exposure bookkeeping and resource type to the common fields. It is created with
 * scene, slot, source and action details and then filled from an app model or a download.
 */
package com.tencent.assistantv2.st.page;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.model.STCommonInfo;

public class STInfoV2 extends STCommonInfo {
    public long appId;
    public boolean hasExposure = false;
    public boolean isImmediately = false;
    public long latestExposureTime = 0;
    public String packageName;
    public int resourceType = STPageType.DEFAULT_RESOURCE_TYPE;

    public STInfoV2(int scene, String slotId, int sourceScene, String sourceSceneSlotId, int actionId) {
        this.scene = scene;
        this.slotId = slotId;
        this.sourceScene = sourceScene;
        this.sourceSceneSlotId = sourceSceneSlotId;
        this.actionId = actionId;
    }

    /**
     * isImmediately is true only when immediateFlag is exactly 1. A null model changes nothing.
     */
    public void updateWithSimpleAppModel(SimpleAppModel simpleAppModel) {
        if (simpleAppModel != null) {
            this.appId = simpleAppModel.appId;
            this.packageName = simpleAppModel.packageName;
            this.recommendId = simpleAppModel.recommendId;
            boolean z = true;
            if (simpleAppModel.immediateFlag != 1) {
                z = false;
            }
            this.isImmediately = z;
        }
    }

    /**
     * Unlike the app-model update, this leaves recommendId and isImmediately untouched; a null
     * download changes nothing.
     */
    public void updateWithDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            this.appId = downloadInfo.appId;
            this.packageName = downloadInfo.packageName;
        }
    }
}
