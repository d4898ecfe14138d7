package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A shortcut the server asks the client to place on the home screen.
 */
public final class DesktopShortCut extends JceStruct {
    static ActionUrl cache_actionUrl;

    public String iconUrl = "";
    public String packageName = "";
    public String action = "";
    public String channelId = "";
    public String name = "";
    public int shortcutType = 0;
    public String pkgName = "";
    public byte canDelete = 0;
    public ActionUrl actionUrl = null;

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAction() {
        return this.action;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getName() {
        return this.name;
    }

    public int getShortcutType() {
        return this.shortcutType;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public byte getCanDelete() {
        return this.canDelete;
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DesktopShortCut)) {
            return false;
        }
        DesktopShortCut other = (DesktopShortCut) obj;
        return JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.action, other.action)
                && JceUtil.equals(this.channelId, other.channelId)
                && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.shortcutType, other.shortcutType)
                && JceUtil.equals(this.pkgName, other.pkgName)
                && JceUtil.equals(this.canDelete, other.canDelete)
                && JceUtil.equals(this.actionUrl, other.actionUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 0);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        if (this.action != null) {
            _os.write(this.action, 2);
        }
        if (this.channelId != null) {
            _os.write(this.channelId, 3);
        }
        if (this.name != null) {
            _os.write(this.name, 4);
        }
        _os.write(this.shortcutType, 5);
        if (this.pkgName != null) {
            _os.write(this.pkgName, 6);
        }
        _os.write(this.canDelete, 7);
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iconUrl = _is.readString(0, false);
        this.packageName = _is.readString(1, false);
        this.action = _is.readString(2, false);
        this.channelId = _is.readString(3, false);
        this.name = _is.readString(4, false);
        this.shortcutType = _is.read(this.shortcutType, 5, false);
        this.pkgName = _is.readString(6, false);
        this.canDelete = _is.read(this.canDelete, 7, false);
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.action, "action");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.name, "name");
        _ds.display(this.shortcutType, "shortcutType");
        _ds.display(this.pkgName, "pkgName");
        _ds.display(this.canDelete, "canDelete");
        _ds.display(this.actionUrl, "actionUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.shortcutType, true);
        _ds.displaySimple(this.pkgName, true);
        _ds.displaySimple(this.canDelete, true);
        _ds.displaySimple(this.actionUrl, false);
    }
}
