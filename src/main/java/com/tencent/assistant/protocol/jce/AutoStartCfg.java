package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Server-sent auto start settings, delivered through the get-setting response.
 */
public final class AutoStartCfg extends JceStruct {
    static ArrayList<AutoStartAppInfo> cache_whiteList;
    static ArrayList<AutoStartAppInfo> cache_blackList;

    public ArrayList<AutoStartAppInfo> whiteList = null;
    public ArrayList<AutoStartAppInfo> blackList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoStartCfg)) {
            return false;
        }
        AutoStartCfg other = (AutoStartCfg) obj;
        return JceUtil.equals(this.whiteList, other.whiteList)
                && JceUtil.equals(this.blackList, other.blackList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.whiteList != null) {
            _os.write(this.whiteList, 0);
        }
        if (this.blackList != null) {
            _os.write(this.blackList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_whiteList == null) {
            cache_whiteList = new ArrayList<>(Collections.singletonList(new AutoStartAppInfo()));
        }
        this.whiteList = (ArrayList) _is.read(cache_whiteList, 0, false);
        if (cache_blackList == null) {
            cache_blackList = new ArrayList<>(Collections.singletonList(new AutoStartAppInfo()));
        }
        this.blackList = (ArrayList) _is.read(cache_blackList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.whiteList, "whiteList");
        _ds.display(this.blackList, "blackList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.whiteList, true);
        _ds.displaySimple(this.blackList, false);
    }
}
