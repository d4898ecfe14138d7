package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Server-sent auto download settings, delivered through the get-setting response.
 */
public final class AutoDownloadCfg extends JceStruct {
    static Map<Integer, AutoDownloadPolicy> cache_policies;
    static Map<Integer, AutoDownloadPolicy> cache_policyMap;

    public int options = 0;
    public int unchargingBatteryThreshold = 0;
    public int chargingBatteryThreshold = 0;
    public int reliableWifi = 0;
    public Map<Integer, AutoDownloadPolicy> policies = null;
    public int requiredSpaceMb = 0;
    public int screenOnTaskCfg = 0;
    public int screenOffTaskCfg = 0;
    public Map<Integer, AutoDownloadPolicy> policyMap = null;

    public int getScreenOnTaskCfg() {
        return this.screenOnTaskCfg;
    }

    public int getScreenOffTaskCfg() {
        return this.screenOffTaskCfg;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoDownloadCfg)) {
            return false;
        }
        AutoDownloadCfg other = (AutoDownloadCfg) obj;
        return JceUtil.equals(this.options, other.options)
                && JceUtil.equals(this.unchargingBatteryThreshold, other.unchargingBatteryThreshold)
                && JceUtil.equals(this.chargingBatteryThreshold, other.chargingBatteryThreshold)
                && JceUtil.equals(this.reliableWifi, other.reliableWifi)
                && JceUtil.equals(this.policies, other.policies)
                && JceUtil.equals(this.requiredSpaceMb, other.requiredSpaceMb)
                && JceUtil.equals(this.screenOnTaskCfg, other.screenOnTaskCfg)
                && JceUtil.equals(this.screenOffTaskCfg, other.screenOffTaskCfg)
                && JceUtil.equals(this.policyMap, other.policyMap);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.options, 0);
        _os.write(this.unchargingBatteryThreshold, 1);
        _os.write(this.chargingBatteryThreshold, 2);
        _os.write(this.reliableWifi, 3);
        if (this.policies != null) {
            _os.write(this.policies, 4);
        }
        _os.write(this.requiredSpaceMb, 5);
        _os.write(this.screenOnTaskCfg, 6);
        _os.write(this.screenOffTaskCfg, 7);
        if (this.policyMap != null) {
            _os.write(this.policyMap, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.options = _is.read(this.options, 0, false);
        this.unchargingBatteryThreshold = _is.read(this.unchargingBatteryThreshold, 1, false);
        this.chargingBatteryThreshold = _is.read(this.chargingBatteryThreshold, 2, false);
        this.reliableWifi = _is.read(this.reliableWifi, 3, false);
        if (cache_policies == null) {
            cache_policies = new HashMap<>(Collections.singletonMap(0, new AutoDownloadPolicy()));
        }
        this.policies = (Map) _is.read(cache_policies, 4, false);
        this.requiredSpaceMb = _is.read(this.requiredSpaceMb, 5, false);
        this.screenOnTaskCfg = _is.read(this.screenOnTaskCfg, 6, false);
        this.screenOffTaskCfg = _is.read(this.screenOffTaskCfg, 7, false);
        if (cache_policyMap == null) {
            cache_policyMap = new HashMap<>(Collections.singletonMap(0, new AutoDownloadPolicy()));
        }
        this.policyMap = (Map) _is.read(cache_policyMap, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.options, "options");
        _ds.display(this.unchargingBatteryThreshold, "unchargingBatteryThreshold");
        _ds.display(this.chargingBatteryThreshold, "chargingBatteryThreshold");
        _ds.display(this.reliableWifi, "reliableWifi");
        _ds.display(this.policies, "policies");
        _ds.display(this.requiredSpaceMb, "requiredSpaceMb");
        _ds.display(this.screenOnTaskCfg, "screenOnTaskCfg");
        _ds.display(this.screenOffTaskCfg, "screenOffTaskCfg");
        _ds.display(this.policyMap, "policyMap");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.options, true);
        _ds.displaySimple(this.unchargingBatteryThreshold, true);
        _ds.displaySimple(this.chargingBatteryThreshold, true);
        _ds.displaySimple(this.reliableWifi, true);
        _ds.displaySimple(this.policies, true);
        _ds.displaySimple(this.requiredSpaceMb, true);
        _ds.displaySimple(this.screenOnTaskCfg, true);
        _ds.displaySimple(this.screenOffTaskCfg, true);
        _ds.displaySimple(this.policyMap, false);
    }
}
