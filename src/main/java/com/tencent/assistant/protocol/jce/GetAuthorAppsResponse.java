package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get author apps command, decoded from a SingleCmdResponse.
 */
public final class GetAuthorAppsResponse extends JceStruct {
    static byte[] cache_pageContext;
    static ArrayList<CardItem> cache_apps;

    public int ret = 0;
    public byte[] pageContext = null;
    public int hasNext = 0;
    public ArrayList<CardItem> apps = null;

    public byte[] getPageContext() {
        return this.pageContext;
    }

    public ArrayList<CardItem> getApps() {
        return this.apps;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAuthorAppsResponse)) {
            return false;
        }
        GetAuthorAppsResponse other = (GetAuthorAppsResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.hasNext, other.hasNext) && JceUtil.equals(this.apps, other.apps);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.pageContext != null) {
            _os.write(this.pageContext, 1);
        }
        _os.write(this.hasNext, 2);
        if (this.apps != null) {
            _os.write(this.apps, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 1, false);
        this.hasNext = _is.read(this.hasNext, 2, false);
        if (cache_apps == null) {
            cache_apps = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.apps = (ArrayList) _is.read(cache_apps, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.apps, "apps");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.apps, false);
    }
}
