package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server-sent app ex settings, delivered through the get-setting response.
 */
public final class AppExCfg extends JceStruct {
    static ActionUrl cache_actionUrl;

    public int type = 0;
    public String iconUrl = "";
    public String bgColor = "";
    public String name = "";
    public ActionUrl actionUrl = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppExCfg)) {
            return false;
        }
        AppExCfg other = (AppExCfg) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.bgColor, other.bgColor) && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.actionUrl, other.actionUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 1);
        }
        if (this.bgColor != null) {
            _os.write(this.bgColor, 2);
        }
        if (this.name != null) {
            _os.write(this.name, 3);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.iconUrl = _is.readString(1, false);
        this.bgColor = _is.readString(2, false);
        this.name = _is.readString(3, false);
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.bgColor, "bgColor");
        _ds.display(this.name, "name");
        _ds.display(this.actionUrl, "actionUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.bgColor, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.actionUrl, false);
    }
}
