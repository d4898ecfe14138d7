package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Server-sent update settings, delivered through the get-setting response.
 */
public final class UpdateCfg extends JceStruct {
    static ArrayList<Integer> cache_appUpdateTimeList;
    static ArrayList<Integer> cache_otherPushTimeList;

    public ArrayList<Integer> appUpdateTimeList = null;
    public ArrayList<Integer> otherPushTimeList = null;

    public ArrayList<Integer> getAppUpdateTimeList() {
        return this.appUpdateTimeList;
    }

    public ArrayList<Integer> getOtherPushTimeList() {
        return this.otherPushTimeList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UpdateCfg)) {
            return false;
        }
        UpdateCfg other = (UpdateCfg) obj;
        return JceUtil.equals(this.appUpdateTimeList, other.appUpdateTimeList)
                && JceUtil.equals(this.otherPushTimeList, other.otherPushTimeList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.appUpdateTimeList != null) {
            _os.write(this.appUpdateTimeList, 0);
        }
        if (this.otherPushTimeList != null) {
            _os.write(this.otherPushTimeList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_appUpdateTimeList == null) {
            cache_appUpdateTimeList = new ArrayList<>(Collections.singletonList(0));
        }
        this.appUpdateTimeList = (ArrayList) _is.read(cache_appUpdateTimeList, 0, false);
        if (cache_otherPushTimeList == null) {
            cache_otherPushTimeList = new ArrayList<>(Collections.singletonList(0));
        }
        this.otherPushTimeList = (ArrayList) _is.read(cache_otherPushTimeList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appUpdateTimeList, "appUpdateTimeList");
        _ds.display(this.otherPushTimeList, "otherPushTimeList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appUpdateTimeList, true);
        _ds.displaySimple(this.otherPushTimeList, false);
    }
}
