package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Smart card data for the template card, shown in the home and search lists.
 */
public final class SmartCardTemplate extends JceStruct {
    static ArrayList<SmartCardTemplateItem> cache_items;
    static ArrayList<OEMSimpleAppInfo> cache_appList;

    public String title = "";
    public String subtitle = "";
    public String link = "";
    public String desc = "";
    public int layoutStyle = 0;
    public String headerTitle = "";
    public boolean showMore = false;
    public ArrayList<SmartCardTemplateItem> items = null;
    public ArrayList<OEMSimpleAppInfo> appList = null;
    public int cardId = 0;
    public int templateType = 0;

    public ArrayList<SmartCardTemplateItem> getItems() {
        return this.items;
    }

    public ArrayList<OEMSimpleAppInfo> getAppList() {
        return this.appList;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardTemplate)) {
            return false;
        }
        SmartCardTemplate other = (SmartCardTemplate) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.subtitle, other.subtitle)
                && JceUtil.equals(this.link, other.link) && JceUtil.equals(this.desc, other.desc)
                && JceUtil.equals(this.layoutStyle, other.layoutStyle)
                && JceUtil.equals(this.headerTitle, other.headerTitle)
                && JceUtil.equals(this.showMore, other.showMore)
                && JceUtil.equals(this.items, other.items) && JceUtil.equals(this.appList, other.appList)
                && JceUtil.equals(this.cardId, other.cardId)
                && JceUtil.equals(this.templateType, other.templateType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.subtitle != null) {
            _os.write(this.subtitle, 1);
        }
        if (this.link != null) {
            _os.write(this.link, 2);
        }
        if (this.desc != null) {
            _os.write(this.desc, 3);
        }
        _os.write(this.layoutStyle, 4);
        if (this.headerTitle != null) {
            _os.write(this.headerTitle, 5);
        }
        _os.write(this.showMore, 6);
        if (this.items != null) {
            _os.write(this.items, 7);
        }
        if (this.appList != null) {
            _os.write(this.appList, 8);
        }
        _os.write(this.cardId, 9);
        _os.write(this.templateType, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.subtitle = _is.readString(1, false);
        this.link = _is.readString(2, false);
        this.desc = _is.readString(3, false);
        this.layoutStyle = _is.read(this.layoutStyle, 4, false);
        this.headerTitle = _is.readString(5, false);
        this.showMore = _is.read(this.showMore, 6, false);
        if (cache_items == null) {
            cache_items = new ArrayList<>(Collections.singletonList(new SmartCardTemplateItem()));
        }
        this.items = (ArrayList) _is.read(cache_items, 7, false);
        if (cache_appList == null) {
            cache_appList = new ArrayList<>(Collections.singletonList(new OEMSimpleAppInfo()));
        }
        this.appList = (ArrayList) _is.read(cache_appList, 8, false);
        this.cardId = _is.read(this.cardId, 9, false);
        this.templateType = _is.read(this.templateType, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.subtitle, "subtitle");
        _ds.display(this.link, "link");
        _ds.display(this.desc, "desc");
        _ds.display(this.layoutStyle, "layoutStyle");
        _ds.display(this.headerTitle, "headerTitle");
        _ds.display(this.showMore, "showMore");
        _ds.display(this.items, "items");
        _ds.display(this.appList, "appList");
        _ds.display(this.cardId, "cardId");
        _ds.display(this.templateType, "templateType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.subtitle, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.layoutStyle, true);
        _ds.displaySimple(this.headerTitle, true);
        _ds.displaySimple(this.showMore, true);
        _ds.displaySimple(this.items, true);
        _ds.displaySimple(this.appList, true);
        _ds.displaySimple(this.cardId, true);
        _ds.displaySimple(this.templateType, false);
    }
}
