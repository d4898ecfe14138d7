package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the libao item card, shown in the home and search lists.
 */
public final class SmartCardLibaoItem extends JceStruct {
    public String iconUrl = "";
    public String name = "";
    public String description = "";
    public String actionUrl = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardLibaoItem)) {
            return false;
        }
        SmartCardLibaoItem other = (SmartCardLibaoItem) obj;
        return JceUtil.equals(this.iconUrl, other.iconUrl) && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.actionUrl, other.actionUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 0);
        }
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.description != null) {
            _os.write(this.description, 2);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iconUrl = _is.readString(0, false);
        this.name = _is.readString(1, false);
        this.description = _is.readString(2, false);
        this.actionUrl = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.name, "name");
        _ds.display(this.description, "description");
        _ds.display(this.actionUrl, "actionUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.actionUrl, false);
    }
}
