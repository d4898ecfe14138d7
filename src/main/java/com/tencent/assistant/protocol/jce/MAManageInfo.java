package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An entry of the manage page, with the plug-in activity it starts.
 */
public final class MAManageInfo extends JceStruct {
    static ActionUrl cache_actionUrl;

    public int type = 0;
    public String packageName = "";
    public String name = "";
    public String startActivity = "";
    public ActionUrl actionUrl = null;
    public String iconUrl = "";
    public String extraInfo = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MAManageInfo)) {
            return false;
        }
        MAManageInfo other = (MAManageInfo) obj;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.startActivity, other.startActivity)
                && JceUtil.equals(this.actionUrl, other.actionUrl)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.extraInfo, other.extraInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        if (this.name != null) {
            _os.write(this.name, 2);
        }
        if (this.startActivity != null) {
            _os.write(this.startActivity, 3);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 4);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 5);
        }
        if (this.extraInfo != null) {
            _os.write(this.extraInfo, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.packageName = _is.readString(1, false);
        this.name = _is.readString(2, false);
        this.startActivity = _is.readString(3, false);
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 4, false);
        this.iconUrl = _is.readString(5, false);
        this.extraInfo = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.name, "name");
        _ds.display(this.startActivity, "startActivity");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.extraInfo, "extraInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.startActivity, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.extraInfo, false);
    }
}
