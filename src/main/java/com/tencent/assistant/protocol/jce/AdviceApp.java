package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An app the client may advise the person about, with how often the advice may be shown.
 */
public final class AdviceApp extends JceStruct {
    public long appId = 0L;
    public String packageName = "";
    public String title = "";
    public int minInterval = 0;
    public String iconUrl = "";
    public String description = "";
    public int maxMonthShowCount = 0;
    public boolean onlyRoot = false;

    public long getAppId() {
        return this.appId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getTitle() {
        return this.title;
    }

    public int getMinInterval() {
        return this.minInterval;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public int getMaxMonthShowCount() {
        return this.maxMonthShowCount;
    }

    public boolean isOnlyRoot() {
        return this.onlyRoot;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdviceApp)) {
            return false;
        }
        AdviceApp other = (AdviceApp) obj;
        return JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.minInterval, other.minInterval)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.maxMonthShowCount, other.maxMonthShowCount)
                && JceUtil.equals(this.onlyRoot, other.onlyRoot);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        if (this.title != null) {
            _os.write(this.title, 2);
        }
        _os.write(this.minInterval, 3);
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 4);
        }
        if (this.description != null) {
            _os.write(this.description, 5);
        }
        _os.write(this.maxMonthShowCount, 6);
        _os.write(this.onlyRoot, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.packageName = _is.readString(1, false);
        this.title = _is.readString(2, false);
        this.minInterval = _is.read(this.minInterval, 3, false);
        this.iconUrl = _is.readString(4, false);
        this.description = _is.readString(5, false);
        this.maxMonthShowCount = _is.read(this.maxMonthShowCount, 6, false);
        this.onlyRoot = _is.read(this.onlyRoot, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.title, "title");
        _ds.display(this.minInterval, "minInterval");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.description, "description");
        _ds.display(this.maxMonthShowCount, "maxMonthShowCount");
        _ds.display(this.onlyRoot, "onlyRoot");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.minInterval, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.maxMonthShowCount, true);
        _ds.displaySimple(this.onlyRoot, false);
    }
}
