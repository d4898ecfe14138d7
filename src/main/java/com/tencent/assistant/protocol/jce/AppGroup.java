package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A group of apps shown together, with its name, banner and action.
 */
public final class AppGroup extends JceStruct {
    static ActionUrl cache_action;
    static ArrayList<CardItem> cache_apps;
    static ActionUrl cache_actionInfo;

    public int groupId = 0;
    public String groupName = "";
    public String groupDesc = "";
    public int groupType = 0;
    public String iconUrl = "";
    public int sortIndex = 0;
    public ActionUrl action = null;
    public ArrayList<CardItem> apps = null;
    public String description = "";
    public String bannerUrl = "";
    public ActionUrl actionInfo = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppGroup)) {
            return false;
        }
        AppGroup other = (AppGroup) obj;
        return JceUtil.equals(this.groupId, other.groupId)
                && JceUtil.equals(this.groupName, other.groupName)
                && JceUtil.equals(this.groupDesc, other.groupDesc)
                && JceUtil.equals(this.groupType, other.groupType)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.sortIndex, other.sortIndex)
                && JceUtil.equals(this.action, other.action) && JceUtil.equals(this.apps, other.apps)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.bannerUrl, other.bannerUrl)
                && JceUtil.equals(this.actionInfo, other.actionInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.groupId, 0);
        if (this.groupName != null) {
            _os.write(this.groupName, 1);
        }
        if (this.groupDesc != null) {
            _os.write(this.groupDesc, 2);
        }
        _os.write(this.groupType, 3);
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 4);
        }
        _os.write(this.sortIndex, 5);
        if (this.action != null) {
            _os.write(this.action, 6);
        }
        if (this.apps != null) {
            _os.write(this.apps, 7);
        }
        if (this.description != null) {
            _os.write(this.description, 8);
        }
        if (this.bannerUrl != null) {
            _os.write(this.bannerUrl, 9);
        }
        if (this.actionInfo != null) {
            _os.write(this.actionInfo, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.groupId = _is.read(this.groupId, 0, false);
        this.groupName = _is.readString(1, false);
        this.groupDesc = _is.readString(2, false);
        this.groupType = _is.read(this.groupType, 3, false);
        this.iconUrl = _is.readString(4, false);
        this.sortIndex = _is.read(this.sortIndex, 5, false);
        if (cache_action == null) {
            cache_action = new ActionUrl();
        }
        this.action = (ActionUrl) _is.read(cache_action, 6, false);
        if (cache_apps == null) {
            cache_apps = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.apps = (ArrayList) _is.read(cache_apps, 7, false);
        this.description = _is.readString(8, false);
        this.bannerUrl = _is.readString(9, false);
        if (cache_actionInfo == null) {
            cache_actionInfo = new ActionUrl();
        }
        this.actionInfo = (ActionUrl) _is.read(cache_actionInfo, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.groupId, "groupId");
        _ds.display(this.groupName, "groupName");
        _ds.display(this.groupDesc, "groupDesc");
        _ds.display(this.groupType, "groupType");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.sortIndex, "sortIndex");
        _ds.display(this.action, "action");
        _ds.display(this.apps, "apps");
        _ds.display(this.description, "description");
        _ds.display(this.bannerUrl, "bannerUrl");
        _ds.display(this.actionInfo, "actionInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.groupId, true);
        _ds.displaySimple(this.groupName, true);
        _ds.displaySimple(this.groupDesc, true);
        _ds.displaySimple(this.groupType, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.sortIndex, true);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.apps, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.bannerUrl, true);
        _ds.displaySimple(this.actionInfo, false);
    }
}
