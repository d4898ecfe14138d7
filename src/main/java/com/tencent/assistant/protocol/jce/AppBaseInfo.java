package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The base information of an app on its detail page.
 */
public final class AppBaseInfo extends JceStruct {
    static RatingInfo cache_rating;
    static RelateNews cache_relateNews;

    public String appName = "";
    public String iconUrl = "";
    public RatingInfo rating = null;
    public long appId = 0L;
    public String packageName = "";
    public long categoryId = 0L;
    public RelateNews relateNews = null;
    public long sortOrder = 0L;
    public long downloadCount = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppBaseInfo)) {
            return false;
        }
        AppBaseInfo other = (AppBaseInfo) obj;
        return JceUtil.equals(this.appName, other.appName) && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.rating, other.rating) && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.categoryId, other.categoryId)
                && JceUtil.equals(this.relateNews, other.relateNews)
                && JceUtil.equals(this.sortOrder, other.sortOrder)
                && JceUtil.equals(this.downloadCount, other.downloadCount);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.appName != null) {
            _os.write(this.appName, 0);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 1);
        }
        if (this.rating != null) {
            _os.write(this.rating, 2);
        }
        _os.write(this.appId, 3);
        if (this.packageName != null) {
            _os.write(this.packageName, 4);
        }
        _os.write(this.categoryId, 5);
        if (this.relateNews != null) {
            _os.write(this.relateNews, 6);
        }
        _os.write(this.sortOrder, 7);
        _os.write(this.downloadCount, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appName = _is.readString(0, false);
        this.iconUrl = _is.readString(1, false);
        if (cache_rating == null) {
            cache_rating = new RatingInfo();
        }
        this.rating = (RatingInfo) _is.read(cache_rating, 2, false);
        this.appId = _is.read(this.appId, 3, false);
        this.packageName = _is.readString(4, false);
        this.categoryId = _is.read(this.categoryId, 5, false);
        if (cache_relateNews == null) {
            cache_relateNews = new RelateNews();
        }
        this.relateNews = (RelateNews) _is.read(cache_relateNews, 6, false);
        this.sortOrder = _is.read(this.sortOrder, 7, false);
        this.downloadCount = _is.read(this.downloadCount, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appName, "appName");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.rating, "rating");
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.categoryId, "categoryId");
        _ds.display(this.relateNews, "relateNews");
        _ds.display(this.sortOrder, "sortOrder");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.rating, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.categoryId, true);
        _ds.displaySimple(this.relateNews, true);
        _ds.displaySimple(this.sortOrder, false);
    }
}
