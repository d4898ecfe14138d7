package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An app card in a list: the app, its pictures and texts, and the reporting data it carries.
 */
public final class CardItem extends JceStruct {
    static SimpleAppInfo cache_appInfo;
    static AppSimpleDetail cache_appDetail;
    static byte[] cache_recommendId;
    static ActionUrl cache_actionUrl;
    static ArrayList<SnapshotsPic> cache_snapshots;
    static CardDescInfo cache_descInfo;
    static ListRecommend cache_htmlData;

    public SimpleAppInfo appInfo = null;
    public String sourceInfo = "";
    public AppSimpleDetail appDetail = null;
    public int cardId = 0;
    public byte[] recommendId = null;
    public String title = "";
    public String subTitle = "";
    public String desc = "";
    public String iconUrl = "";
    public String channelId = "";
    public String tag = "";
    public ActionUrl actionUrl = null;
    public String buttonText = "";
    public int position = 0;
    public String extra = "";
    public ArrayList<SnapshotsPic> snapshots = null;
    public CardDescInfo descInfo = null;
    public ListRecommend htmlData = null;
    public String reportInfo = "";
    public int template = 0;
    public byte needReport = 0;
    public int style = 0;
    public int type = 0;
    public String info = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CardItem)) {
            return false;
        }
        CardItem other = (CardItem) obj;
        return JceUtil.equals(this.appInfo, other.appInfo)
                && JceUtil.equals(this.sourceInfo, other.sourceInfo)
                && JceUtil.equals(this.appDetail, other.appDetail)
                && JceUtil.equals(this.cardId, other.cardId)
                && JceUtil.equals(this.recommendId, other.recommendId)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.subTitle, other.subTitle) && JceUtil.equals(this.desc, other.desc)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.channelId, other.channelId) && JceUtil.equals(this.tag, other.tag)
                && JceUtil.equals(this.actionUrl, other.actionUrl)
                && JceUtil.equals(this.buttonText, other.buttonText)
                && JceUtil.equals(this.position, other.position)
                && JceUtil.equals(this.extra, other.extra)
                && JceUtil.equals(this.snapshots, other.snapshots)
                && JceUtil.equals(this.descInfo, other.descInfo)
                && JceUtil.equals(this.htmlData, other.htmlData)
                && JceUtil.equals(this.reportInfo, other.reportInfo)
                && JceUtil.equals(this.template, other.template)
                && JceUtil.equals(this.needReport, other.needReport)
                && JceUtil.equals(this.style, other.style) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.info, other.info);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.appInfo != null) {
            _os.write(this.appInfo, 0);
        }
        if (this.sourceInfo != null) {
            _os.write(this.sourceInfo, 1);
        }
        if (this.appDetail != null) {
            _os.write(this.appDetail, 2);
        }
        _os.write(this.cardId, 3);
        if (this.recommendId != null) {
            _os.write(this.recommendId, 4);
        }
        if (this.title != null) {
            _os.write(this.title, 5);
        }
        if (this.subTitle != null) {
            _os.write(this.subTitle, 6);
        }
        if (this.desc != null) {
            _os.write(this.desc, 7);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 8);
        }
        if (this.channelId != null) {
            _os.write(this.channelId, 9);
        }
        if (this.tag != null) {
            _os.write(this.tag, 10);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 11);
        }
        if (this.buttonText != null) {
            _os.write(this.buttonText, 12);
        }
        _os.write(this.position, 13);
        if (this.extra != null) {
            _os.write(this.extra, 14);
        }
        if (this.snapshots != null) {
            _os.write(this.snapshots, 15);
        }
        if (this.descInfo != null) {
            _os.write(this.descInfo, 16);
        }
        if (this.htmlData != null) {
            _os.write(this.htmlData, 17);
        }
        if (this.reportInfo != null) {
            _os.write(this.reportInfo, 18);
        }
        _os.write(this.template, 19);
        _os.write(this.needReport, 20);
        _os.write(this.style, 21);
        _os.write(this.type, 22);
        if (this.info != null) {
            _os.write(this.info, 23);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_appInfo == null) {
            cache_appInfo = new SimpleAppInfo();
        }
        this.appInfo = (SimpleAppInfo) _is.read(cache_appInfo, 0, false);
        this.sourceInfo = _is.readString(1, false);
        if (cache_appDetail == null) {
            cache_appDetail = new AppSimpleDetail();
        }
        this.appDetail = (AppSimpleDetail) _is.read(cache_appDetail, 2, false);
        this.cardId = _is.read(this.cardId, 3, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 4, false);
        this.title = _is.readString(5, false);
        this.subTitle = _is.readString(6, false);
        this.desc = _is.readString(7, false);
        this.iconUrl = _is.readString(8, false);
        this.channelId = _is.readString(9, false);
        this.tag = _is.readString(10, false);
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 11, false);
        this.buttonText = _is.readString(12, false);
        this.position = _is.read(this.position, 13, false);
        this.extra = _is.readString(14, false);
        if (cache_snapshots == null) {
            cache_snapshots = new ArrayList<>(Collections.singletonList(new SnapshotsPic()));
        }
        this.snapshots = (ArrayList) _is.read(cache_snapshots, 15, false);
        if (cache_descInfo == null) {
            cache_descInfo = new CardDescInfo();
        }
        this.descInfo = (CardDescInfo) _is.read(cache_descInfo, 16, false);
        if (cache_htmlData == null) {
            cache_htmlData = new ListRecommend();
        }
        this.htmlData = (ListRecommend) _is.read(cache_htmlData, 17, false);
        this.reportInfo = _is.readString(18, false);
        this.template = _is.read(this.template, 19, false);
        this.needReport = _is.read(this.needReport, 20, false);
        this.style = _is.read(this.style, 21, false);
        this.type = _is.read(this.type, 22, false);
        this.info = _is.readString(23, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appInfo, "appInfo");
        _ds.display(this.sourceInfo, "sourceInfo");
        _ds.display(this.appDetail, "appDetail");
        _ds.display(this.cardId, "cardId");
        _ds.display(this.recommendId, "recommendId");
        _ds.display(this.title, "title");
        _ds.display(this.subTitle, "subTitle");
        _ds.display(this.desc, "desc");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.tag, "tag");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.buttonText, "buttonText");
        _ds.display(this.position, "position");
        _ds.display(this.extra, "extra");
        _ds.display(this.snapshots, "snapshots");
        _ds.display(this.descInfo, "descInfo");
        _ds.display(this.htmlData, "htmlData");
        _ds.display(this.reportInfo, "reportInfo");
        _ds.display(this.template, "template");
        _ds.display(this.needReport, "needReport");
        _ds.display(this.style, "style");
        _ds.display(this.type, "type");
        _ds.display(this.info, "info");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appInfo, true);
        _ds.displaySimple(this.sourceInfo, true);
        _ds.displaySimple(this.appDetail, true);
        _ds.displaySimple(this.cardId, true);
        _ds.displaySimple(this.recommendId, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.subTitle, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.buttonText, true);
        _ds.displaySimple(this.position, true);
        _ds.displaySimple(this.extra, true);
        _ds.displaySimple(this.snapshots, true);
        _ds.displaySimple(this.descInfo, true);
        _ds.displaySimple(this.htmlData, true);
        _ds.displaySimple(this.reportInfo, true);
        _ds.displaySimple(this.template, true);
        _ds.displaySimple(this.needReport, true);
        _ds.displaySimple(this.style, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.info, false);
    }
}
