package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get discover command, decoded from a SingleCmdResponse.
 */
public final class GetDiscoverResponse extends JceStruct {
    static ArrayList<CardItem> cache_items;
    static byte[] cache_pageContext;
    static ArrayList<Banner> cache_banners;

    public int ret = 0;
    public ArrayList<CardItem> items = null;
    public byte[] pageContext = null;
    public int hasNext = 0;
    public long version = 0L;
    public ArrayList<Banner> banners = null;
    public long timestamp = 0L;

    public ArrayList<CardItem> getItems() {
        return this.items;
    }

    public long getVersion() {
        return this.version;
    }

    public ArrayList<Banner> getBanners() {
        return this.banners;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetDiscoverResponse)) {
            return false;
        }
        GetDiscoverResponse other = (GetDiscoverResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.items, other.items)
                && JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.hasNext, other.hasNext)
                && JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.banners, other.banners)
                && JceUtil.equals(this.timestamp, other.timestamp);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.items != null) {
            _os.write(this.items, 1);
        }
        if (this.pageContext != null) {
            _os.write(this.pageContext, 2);
        }
        _os.write(this.hasNext, 3);
        _os.write(this.version, 4);
        if (this.banners != null) {
            _os.write(this.banners, 5);
        }
        _os.write(this.timestamp, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_items == null) {
            cache_items = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.items = (ArrayList) _is.read(cache_items, 1, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        this.version = _is.read(this.version, 4, false);
        if (cache_banners == null) {
            cache_banners = new ArrayList<>(Collections.singletonList(new Banner()));
        }
        this.banners = (ArrayList) _is.read(cache_banners, 5, false);
        this.timestamp = _is.read(this.timestamp, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.items, "items");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.version, "version");
        _ds.display(this.banners, "banners");
        _ds.display(this.timestamp, "timestamp");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.items, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.banners, true);
        _ds.displaySimple(this.timestamp, false);
    }
}
