package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Response body of the get setting command, decoded from a SingleCmdResponse.
 */
public final class GetSettingResponse extends JceStruct {
    static ArrayList<SettingCfg> cache_settingCfgs;
    static Map<String, String> cache_clientSaveMap;

    public int ret = 0;
    public ArrayList<SettingCfg> settingCfgs = null;
    public Map<String, String> clientSaveMap = null;
    public long serverTime = 0L;

    public Map<String, String> getClientSaveMap() {
        return this.clientSaveMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetSettingResponse)) {
            return false;
        }
        GetSettingResponse other = (GetSettingResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.settingCfgs, other.settingCfgs)
                && JceUtil.equals(this.clientSaveMap, other.clientSaveMap)
                && JceUtil.equals(this.serverTime, other.serverTime);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.settingCfgs != null) {
            _os.write(this.settingCfgs, 1);
        }
        if (this.clientSaveMap != null) {
            _os.write(this.clientSaveMap, 2);
        }
        _os.write(this.serverTime, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_settingCfgs == null) {
            cache_settingCfgs = new ArrayList<>(Collections.singletonList(new SettingCfg()));
        }
        this.settingCfgs = (ArrayList) _is.read(cache_settingCfgs, 1, false);
        if (cache_clientSaveMap == null) {
            cache_clientSaveMap = new HashMap<>(Collections.singletonMap("", ""));
        }
        this.clientSaveMap = (Map) _is.read(cache_clientSaveMap, 2, false);
        this.serverTime = _is.read(this.serverTime, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.settingCfgs, "settingCfgs");
        _ds.display(this.clientSaveMap, "clientSaveMap");
        _ds.display(this.serverTime, "serverTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.settingCfgs, true);
        _ds.displaySimple(this.clientSaveMap, true);
        _ds.displaySimple(this.serverTime, false);
    }
}
