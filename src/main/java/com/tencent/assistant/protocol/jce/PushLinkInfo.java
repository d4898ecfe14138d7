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
 * The links a pushed message carries, keyed by position.
 */
public final class PushLinkInfo extends JceStruct {
    static Map<Byte, ActionLink> cache_linkMap;

    public Map<Byte, ActionLink> linkMap = null;
    public String packageName = "";
    public int appId = 0;
    public String text = "";

    public Map<Byte, ActionLink> getLinkMap() {
        return this.linkMap;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getAppId() {
        return this.appId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PushLinkInfo)) {
            return false;
        }
        PushLinkInfo other = (PushLinkInfo) obj;
        return JceUtil.equals(this.linkMap, other.linkMap)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.text, other.text);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.linkMap != null) {
            _os.write(this.linkMap, 0);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        _os.write(this.appId, 2);
        if (this.text != null) {
            _os.write(this.text, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_linkMap == null) {
            cache_linkMap = new HashMap<>(Collections.singletonMap((byte) 0, new ActionLink()));
        }
        this.linkMap = (Map) _is.read(cache_linkMap, 0, false);
        this.packageName = _is.readString(1, false);
        this.appId = _is.read(this.appId, 2, false);
        this.text = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.linkMap, "linkMap");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.appId, "appId");
        _ds.display(this.text, "text");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.linkMap, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.text, false);
    }
}
