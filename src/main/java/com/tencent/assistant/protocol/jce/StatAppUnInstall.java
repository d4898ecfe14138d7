package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Statistics record for app un install, serialized into the reports the client uploads.
 */
public final class StatAppUnInstall extends JceStruct {
    static ArrayList<StatAppInfo> cache_appList;

    public short type = 0;
    public short count = 0;
    public boolean hasCount = false;
    public long timestamp = 0L;
    public int scene = 0;
    public ArrayList<StatAppInfo> appList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatAppUnInstall)) {
            return false;
        }
        StatAppUnInstall other = (StatAppUnInstall) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.count, other.count)
                && JceUtil.equals(this.hasCount, other.hasCount)
                && JceUtil.equals(this.timestamp, other.timestamp)
                && JceUtil.equals(this.scene, other.scene) && JceUtil.equals(this.appList, other.appList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.count, 1);
        _os.write(this.hasCount, 2);
        _os.write(this.timestamp, 3);
        _os.write(this.scene, 4);
        if (this.appList != null) {
            _os.write(this.appList, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.count = _is.read(this.count, 1, false);
        this.hasCount = _is.read(this.hasCount, 2, false);
        this.timestamp = _is.read(this.timestamp, 3, false);
        this.scene = _is.read(this.scene, 4, false);
        if (cache_appList == null) {
            cache_appList = new ArrayList<>(Collections.singletonList(new StatAppInfo()));
        }
        this.appList = (ArrayList) _is.read(cache_appList, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.count, "count");
        _ds.display(this.hasCount, "hasCount");
        _ds.display(this.timestamp, "timestamp");
        _ds.display(this.scene, "scene");
        _ds.display(this.appList, "appList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.hasCount, true);
        _ds.displaySimple(this.timestamp, true);
        _ds.displaySimple(this.scene, true);
        _ds.displaySimple(this.appList, false);
    }
}
