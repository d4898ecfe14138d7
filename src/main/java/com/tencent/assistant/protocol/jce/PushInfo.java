package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A message the server pushes to be shown as a notification.
 */
public final class PushInfo extends JceStruct {
    static ActionUrl cache_actionUrl;
    static ArrayList<PushIconInfo> cache_iconList;
    static PushIconInfo cache_icon;
    static Map<String,String> cache_extraData;
    static ActionUrl cache_buttonActionUrl;
    static PushInfoExtend cache_extend;
    static PushIconInfo cache_iconInfo;
    static PushLinkInfo cache_linkInfo;

    public int pushId = 0;
    public String title = "";
    public String content = "";
    public ActionUrl actionUrl = null;
    public ArrayList<PushIconInfo> iconList = null;
    public PushIconInfo icon = null;
    public byte type = 0;
    public Map<String,String> extraData = null;
    public ActionUrl buttonActionUrl = null;
    public int intervalTime = 0;
    public int maxShowTimes = 0;
    public PushInfoExtend extend = null;
    public long id = 0L;
    public int showType = 0;
    public int style = 0;
    public int template = 0;
    public PushIconInfo iconInfo = null;
    public int pushType = 0;
    public PushLinkInfo linkInfo = null;

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    public long getId() {
        return this.id;
    }

    public int getShowType() {
        return this.showType;
    }

    public int getStyle() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PushInfo)) {
            return false;
        }
        PushInfo other = (PushInfo) obj;
        return JceUtil.equals(this.pushId, other.pushId) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.actionUrl, other.actionUrl)
                && JceUtil.equals(this.iconList, other.iconList) && JceUtil.equals(this.icon, other.icon)
                && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.buttonActionUrl, other.buttonActionUrl)
                && JceUtil.equals(this.intervalTime, other.intervalTime)
                && JceUtil.equals(this.maxShowTimes, other.maxShowTimes)
                && JceUtil.equals(this.extend, other.extend) && JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.showType, other.showType)
                && JceUtil.equals(this.style, other.style)
                && JceUtil.equals(this.template, other.template)
                && JceUtil.equals(this.iconInfo, other.iconInfo)
                && JceUtil.equals(this.pushType, other.pushType)
                && JceUtil.equals(this.linkInfo, other.linkInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pushId, 0);
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.content != null) {
            _os.write(this.content, 2);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 3);
        }
        if (this.iconList != null) {
            _os.write(this.iconList, 4);
        }
        if (this.icon != null) {
            _os.write(this.icon, 5);
        }
        _os.write(this.type, 6);
        if (this.extraData != null) {
            _os.write(this.extraData, 7);
        }
        if (this.buttonActionUrl != null) {
            _os.write(this.buttonActionUrl, 8);
        }
        _os.write(this.intervalTime, 9);
        _os.write(this.maxShowTimes, 10);
        if (this.extend != null) {
            _os.write(this.extend, 11);
        }
        _os.write(this.id, 12);
        _os.write(this.showType, 13);
        _os.write(this.style, 14);
        _os.write(this.template, 15);
        if (this.iconInfo != null) {
            _os.write(this.iconInfo, 16);
        }
        _os.write(this.pushType, 17);
        if (this.linkInfo != null) {
            _os.write(this.linkInfo, 18);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pushId = _is.read(this.pushId, 0, false);
        this.title = _is.readString(1, false);
        this.content = _is.readString(2, false);
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 3, false);
        if (cache_iconList == null) {
            cache_iconList = new ArrayList<>(Collections.singletonList(new PushIconInfo()));
        }
        this.iconList = (ArrayList) _is.read(cache_iconList, 4, false);
        if (cache_icon == null) {
            cache_icon = new PushIconInfo();
        }
        this.icon = (PushIconInfo) _is.read(cache_icon, 5, false);
        this.type = _is.read(this.type, 6, false);
        if (cache_extraData == null) {
            cache_extraData = new HashMap<>(Collections.singletonMap("", ""));
        }
        this.extraData = (Map) _is.read(cache_extraData, 7, false);
        if (cache_buttonActionUrl == null) {
            cache_buttonActionUrl = new ActionUrl();
        }
        this.buttonActionUrl = (ActionUrl) _is.read(cache_buttonActionUrl, 8, false);
        this.intervalTime = _is.read(this.intervalTime, 9, false);
        this.maxShowTimes = _is.read(this.maxShowTimes, 10, false);
        if (cache_extend == null) {
            cache_extend = new PushInfoExtend();
        }
        this.extend = (PushInfoExtend) _is.read(cache_extend, 11, false);
        this.id = _is.read(this.id, 12, false);
        this.showType = _is.read(this.showType, 13, false);
        this.style = _is.read(this.style, 14, false);
        this.template = _is.read(this.template, 15, false);
        if (cache_iconInfo == null) {
            cache_iconInfo = new PushIconInfo();
        }
        this.iconInfo = (PushIconInfo) _is.read(cache_iconInfo, 16, false);
        this.pushType = _is.read(this.pushType, 17, false);
        if (cache_linkInfo == null) {
            cache_linkInfo = new PushLinkInfo();
        }
        this.linkInfo = (PushLinkInfo) _is.read(cache_linkInfo, 18, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pushId, "pushId");
        _ds.display(this.title, "title");
        _ds.display(this.content, "content");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.iconList, "iconList");
        _ds.display(this.icon, "icon");
        _ds.display(this.type, "type");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.buttonActionUrl, "buttonActionUrl");
        _ds.display(this.intervalTime, "intervalTime");
        _ds.display(this.maxShowTimes, "maxShowTimes");
        _ds.display(this.extend, "extend");
        _ds.display(this.id, "id");
        _ds.display(this.showType, "showType");
        _ds.display(this.style, "style");
        _ds.display(this.template, "template");
        _ds.display(this.iconInfo, "iconInfo");
        _ds.display(this.pushType, "pushType");
        _ds.display(this.linkInfo, "linkInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pushId, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.iconList, true);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.buttonActionUrl, true);
        _ds.displaySimple(this.intervalTime, true);
        _ds.displaySimple(this.maxShowTimes, true);
        _ds.displaySimple(this.extend, true);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.showType, true);
        _ds.displaySimple(this.style, true);
        _ds.displaySimple(this.template, true);
        _ds.displaySimple(this.iconInfo, true);
        _ds.displaySimple(this.pushType, true);
        _ds.displaySimple(this.linkInfo, false);
    }
}
