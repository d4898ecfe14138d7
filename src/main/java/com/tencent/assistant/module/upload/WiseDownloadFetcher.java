package com.tencent.assistant.module.upload;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition;

/**
 * The diff upload's condition: uploads must be on, there must be a pending record, and no
 * download, patch or install may be running.
 */
class WiseDownloadFetcher extends ThresholdCondition {

    private boolean switchOn = true;

    @Override
    public void updateConfig(AbstractWiseDownload owner) {
        if (owner != null) {
            switchOn = owner.getSwitchState();
        }
    }

    @Override
    public boolean check() {
        setResultCode(CONDITION_RESULT_CODE.OK);
        if (!switchOn || !ModuleConfig.isUploadEnabled()) {
            setResultCode(CONDITION_RESULT_CODE.FAIL_SWITCH);
            return false;
        }
        if (!ModuleConfig.getInstance().hasPending()) {
            setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_NO_APP);
            return false;
        }
        if (!ModuleConfig.canUpload()) {
            setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_UNKNOW);
            return false;
        }
        return true;
    }
}
