package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pop-up that recommends apps at start, with the conditions for showing it.
 */
public final class PopUpInfo extends JceStruct {
    static ArrayList<CardItem> cache_cards;
    static ArrayList<OEMSimpleAppInfo> cache_appList;
    static ArrayList<CardItem> cache_requiredApps;
    static ArrayList<CardItem> cache_recommendApps;

    public String title = "";
    public ArrayList<CardItem> cards = null;
    public ArrayList<OEMSimpleAppInfo> appList = null;
    public long id = 0L;
    public long showTime = 0L;
    public int cycle = 0;
    public long startTime = 0L;
    public long endTime = 0L;
    public int enableFlag = 0;
    public int intervalDays = 0;
    public int netTypeMask = 0;
    public int maxInstalledCount = 0;
    public ArrayList<CardItem> requiredApps = null;
    public int minInstalledRequiredCount = 0;
    public ArrayList<CardItem> recommendApps = null;
    public int maxInstalledRecommendCount = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PopUpInfo)) {
            return false;
        }
        PopUpInfo other = (PopUpInfo) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.cards, other.cards)
                && JceUtil.equals(this.appList, other.appList) && JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.showTime, other.showTime)
                && JceUtil.equals(this.cycle, other.cycle)
                && JceUtil.equals(this.startTime, other.startTime)
                && JceUtil.equals(this.endTime, other.endTime)
                && JceUtil.equals(this.enableFlag, other.enableFlag)
                && JceUtil.equals(this.intervalDays, other.intervalDays)
                && JceUtil.equals(this.netTypeMask, other.netTypeMask)
                && JceUtil.equals(this.maxInstalledCount, other.maxInstalledCount)
                && JceUtil.equals(this.requiredApps, other.requiredApps)
                && JceUtil.equals(this.minInstalledRequiredCount, other.minInstalledRequiredCount)
                && JceUtil.equals(this.recommendApps, other.recommendApps)
                && JceUtil.equals(this.maxInstalledRecommendCount, other.maxInstalledRecommendCount);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.cards != null) {
            _os.write(this.cards, 1);
        }
        if (this.appList != null) {
            _os.write(this.appList, 2);
        }
        _os.write(this.id, 3);
        _os.write(this.showTime, 4);
        _os.write(this.cycle, 5);
        _os.write(this.startTime, 6);
        _os.write(this.endTime, 7);
        _os.write(this.enableFlag, 8);
        _os.write(this.intervalDays, 9);
        _os.write(this.netTypeMask, 10);
        _os.write(this.maxInstalledCount, 11);
        if (this.requiredApps != null) {
            _os.write(this.requiredApps, 12);
        }
        _os.write(this.minInstalledRequiredCount, 13);
        if (this.recommendApps != null) {
            _os.write(this.recommendApps, 14);
        }
        _os.write(this.maxInstalledRecommendCount, 15);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        if (cache_cards == null) {
            cache_cards = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.cards = (ArrayList) _is.read(cache_cards, 1, false);
        if (cache_appList == null) {
            cache_appList = new ArrayList<>(Collections.singletonList(new OEMSimpleAppInfo()));
        }
        this.appList = (ArrayList) _is.read(cache_appList, 2, false);
        this.id = _is.read(this.id, 3, false);
        this.showTime = _is.read(this.showTime, 4, false);
        this.cycle = _is.read(this.cycle, 5, false);
        this.startTime = _is.read(this.startTime, 6, false);
        this.endTime = _is.read(this.endTime, 7, false);
        this.enableFlag = _is.read(this.enableFlag, 8, false);
        this.intervalDays = _is.read(this.intervalDays, 9, false);
        this.netTypeMask = _is.read(this.netTypeMask, 10, false);
        this.maxInstalledCount = _is.read(this.maxInstalledCount, 11, false);
        if (cache_requiredApps == null) {
            cache_requiredApps = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.requiredApps = (ArrayList) _is.read(cache_requiredApps, 12, false);
        this.minInstalledRequiredCount = _is.read(this.minInstalledRequiredCount, 13, false);
        if (cache_recommendApps == null) {
            cache_recommendApps = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.recommendApps = (ArrayList) _is.read(cache_recommendApps, 14, false);
        this.maxInstalledRecommendCount = _is.read(this.maxInstalledRecommendCount, 15, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.cards, "cards");
        _ds.display(this.appList, "appList");
        _ds.display(this.id, "id");
        _ds.display(this.showTime, "showTime");
        _ds.display(this.cycle, "cycle");
        _ds.display(this.startTime, "startTime");
        _ds.display(this.endTime, "endTime");
        _ds.display(this.enableFlag, "enableFlag");
        _ds.display(this.intervalDays, "intervalDays");
        _ds.display(this.netTypeMask, "netTypeMask");
        _ds.display(this.maxInstalledCount, "maxInstalledCount");
        _ds.display(this.requiredApps, "requiredApps");
        _ds.display(this.minInstalledRequiredCount, "minInstalledRequiredCount");
        _ds.display(this.recommendApps, "recommendApps");
        _ds.display(this.maxInstalledRecommendCount, "maxInstalledRecommendCount");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.cards, true);
        _ds.displaySimple(this.appList, true);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.showTime, true);
        _ds.displaySimple(this.cycle, true);
        _ds.displaySimple(this.startTime, true);
        _ds.displaySimple(this.endTime, true);
        _ds.displaySimple(this.enableFlag, true);
        _ds.displaySimple(this.intervalDays, true);
        _ds.displaySimple(this.netTypeMask, true);
        _ds.displaySimple(this.maxInstalledCount, true);
        _ds.displaySimple(this.requiredApps, true);
        _ds.displaySimple(this.minInstalledRequiredCount, true);
        _ds.displaySimple(this.recommendApps, true);
        _ds.displaySimple(this.maxInstalledRecommendCount, false);
    }
}
