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
 * Response body of the get app update command, decoded from a SingleCmdResponse.
 */
public final class GetAppUpdateResponse extends JceStruct {
    static Map<Integer, ArrayList<AppUpdateInfo>> cache_updateInfoMap;
    static PushInfo cache_pushInfo;

    public int ret = 0;
    public Map<Integer, ArrayList<AppUpdateInfo>> updateInfoMap = null;
    public PushInfo pushInfo = null;

    public Map<Integer, ArrayList<AppUpdateInfo>> getUpdateInfoMap() {
        return this.updateInfoMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppUpdateResponse)) {
            return false;
        }
        GetAppUpdateResponse other = (GetAppUpdateResponse) obj;
        return JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.updateInfoMap, other.updateInfoMap)
                && JceUtil.equals(this.pushInfo, other.pushInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.updateInfoMap != null) {
            _os.write(this.updateInfoMap, 1);
        }
        if (this.pushInfo != null) {
            _os.write(this.pushInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_updateInfoMap == null) {
            cache_updateInfoMap = new HashMap<>(Collections.singletonMap(0, new ArrayList<>(Collections.singletonList(new AppUpdateInfo()))));
        }
        this.updateInfoMap = (Map) _is.read(cache_updateInfoMap, 1, false);
        if (cache_pushInfo == null) {
            cache_pushInfo = new PushInfo();
        }
        this.pushInfo = (PushInfo) _is.read(cache_pushInfo, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.updateInfoMap, "updateInfoMap");
        _ds.display(this.pushInfo, "pushInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.updateInfoMap, true);
        _ds.displaySimple(this.pushInfo, false);
    }
}
