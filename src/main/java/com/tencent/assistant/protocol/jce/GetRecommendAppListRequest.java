package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the get recommend app list command, sent to the server inside a
 * SingleCmdRequest.
 */
public final class GetRecommendAppListRequest extends JceStruct {
    static InstalledAppItem cache_appItem;
    static ArrayList<InstalledAppItem> cache_installedList;
    static ArrayList<InstalledAppItem> cache_uninstalledList;

    public int pageScene = 0;
    public InstalledAppItem appItem = null;
    public ArrayList<InstalledAppItem> installedList = null;
    public ArrayList<InstalledAppItem> uninstalledList = null;
    public byte flag = 0;
    public byte extraType = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetRecommendAppListRequest)) {
            return false;
        }
        GetRecommendAppListRequest other = (GetRecommendAppListRequest) obj;
        return JceUtil.equals(this.pageScene, other.pageScene)
                && JceUtil.equals(this.appItem, other.appItem)
                && JceUtil.equals(this.installedList, other.installedList)
                && JceUtil.equals(this.uninstalledList, other.uninstalledList)
                && JceUtil.equals(this.flag, other.flag)
                && JceUtil.equals(this.extraType, other.extraType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pageScene, 0);
        if (this.appItem != null) {
            _os.write(this.appItem, 1);
        }
        if (this.installedList != null) {
            _os.write(this.installedList, 2);
        }
        if (this.uninstalledList != null) {
            _os.write(this.uninstalledList, 3);
        }
        _os.write(this.flag, 4);
        _os.write(this.extraType, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pageScene = _is.read(this.pageScene, 0, false);
        if (cache_appItem == null) {
            cache_appItem = new InstalledAppItem();
        }
        this.appItem = (InstalledAppItem) _is.read(cache_appItem, 1, false);
        if (cache_installedList == null) {
            cache_installedList = new ArrayList<>(Collections.singletonList(new InstalledAppItem()));
        }
        this.installedList = (ArrayList) _is.read(cache_installedList, 2, false);
        if (cache_uninstalledList == null) {
            cache_uninstalledList = new ArrayList<>(Collections.singletonList(new InstalledAppItem()));
        }
        this.uninstalledList = (ArrayList) _is.read(cache_uninstalledList, 3, false);
        this.flag = _is.read(this.flag, 4, false);
        this.extraType = _is.read(this.extraType, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageScene, "pageScene");
        _ds.display(this.appItem, "appItem");
        _ds.display(this.installedList, "installedList");
        _ds.display(this.uninstalledList, "uninstalledList");
        _ds.display(this.flag, "flag");
        _ds.display(this.extraType, "extraType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageScene, true);
        _ds.displaySimple(this.appItem, true);
        _ds.displaySimple(this.installedList, true);
        _ds.displaySimple(this.uninstalledList, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.extraType, false);
    }
}
