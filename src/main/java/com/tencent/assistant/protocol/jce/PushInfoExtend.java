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
 * Extra data of a pushed message.
 */
public final class PushInfoExtend extends JceStruct {
    static Map<Byte,ActionLink> cache_actionLinks;

    public Map<Byte,ActionLink> actionLinks = null;
    public String packageName = "";
    public String extInfo = "";

    public void setActionLinks(Map<Byte,ActionLink> actionLinks) {
        this.actionLinks = actionLinks;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PushInfoExtend)) {
            return false;
        }
        PushInfoExtend other = (PushInfoExtend) obj;
        return JceUtil.equals(this.actionLinks, other.actionLinks)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.extInfo, other.extInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.actionLinks != null) {
            _os.write(this.actionLinks, 0);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        if (this.extInfo != null) {
            _os.write(this.extInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_actionLinks == null) {
            cache_actionLinks = new HashMap<>(Collections.singletonMap((byte) 0, new ActionLink()));
        }
        this.actionLinks = (Map) _is.read(cache_actionLinks, 0, false);
        this.packageName = _is.readString(1, false);
        this.extInfo = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.actionLinks, "actionLinks");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.extInfo, "extInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.actionLinks, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.extInfo, false);
    }
}
