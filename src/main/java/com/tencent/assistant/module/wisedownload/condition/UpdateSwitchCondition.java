package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.WiseDownloadHelper;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

import java.util.List;

/**
 * The update strategy's further condition: the config must allow some download option and there
 * must be updates waiting to be downloaded.
 */
public class UpdateSwitchCondition extends ThresholdCondition {

    private boolean conditionOn;

    private boolean allowed;

    private int trigger;

    private int wifiImportance;

    private int flow;

    private int battery;

    private List<String> pendingPackages;

    public UpdateSwitchCondition(AbstractWiseDownload owner) {
        updateConfig(owner);
    }

    @Override
    public void updateConfig(AbstractWiseDownload owner) {
        if (owner != null) {
            AutoDownloadCfg config = owner.getConfig();
            conditionOn = WiseDownloadHelper.hasAnyOptionAllowed(config);
            if (config != null) {
                trigger = config.options;
                wifiImportance = config.reliableWifi;
                flow = WiseDownloadHelper.isOption2Allowed(config) ? 1 : 0;
                battery = config.unchargingBatteryThreshold;
            }
            pendingPackages = owner.getLockedPackages();
        }
    }

    @Override
    public boolean check() {
        setResultCode(CONDITION_RESULT_CODE.OK);
        if (pendingPackages == null || pendingPackages.isEmpty()) {
            setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_NO_APP);
            allowed = false;
        } else {
            allowed = conditionOn;
        }
        return allowed;
    }

    public boolean isConditionOn() {
        return conditionOn;
    }

    /** The result of the last check. */
    public boolean isAllowed() {
        return allowed;
    }

    public int getTrigger() {
        return trigger;
    }

    public int getWifiImportance() {
        return wifiImportance;
    }

    public int getFlow() {
        return flow;
    }

    public int getBattery() {
        return battery;
    }
}
