package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get subject command, decoded from a SingleCmdResponse.
 */
public final class GetSubjectResponse extends JceStruct {
    static ArrayList<CardItem> cache_appCardList;
    static byte[] cache_pageContext;
    static AppGroup cache_appGroup;

    public int ret = 0;
    public long timestamp = 0L;
    public int endFlag = 0;
    public ArrayList<CardItem> appCardList = null;
    public byte[] pageContext = null;
    public AppGroup appGroup = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetSubjectResponse)) {
            return false;
        }
        GetSubjectResponse other = (GetSubjectResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.timestamp, other.timestamp)
                && JceUtil.equals(this.endFlag, other.endFlag)
                && JceUtil.equals(this.appCardList, other.appCardList)
                && JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.appGroup, other.appGroup);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.timestamp, 1);
        _os.write(this.endFlag, 2);
        if (this.appCardList != null) {
            _os.write(this.appCardList, 3);
        }
        if (this.pageContext != null) {
            _os.write(this.pageContext, 4);
        }
        if (this.appGroup != null) {
            _os.write(this.appGroup, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.timestamp = _is.read(this.timestamp, 1, false);
        this.endFlag = _is.read(this.endFlag, 2, false);
        if (cache_appCardList == null) {
            cache_appCardList = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.appCardList = (ArrayList) _is.read(cache_appCardList, 3, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 4, false);
        if (cache_appGroup == null) {
            cache_appGroup = new AppGroup();
        }
        this.appGroup = (AppGroup) _is.read(cache_appGroup, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.timestamp, "timestamp");
        _ds.display(this.endFlag, "endFlag");
        _ds.display(this.appCardList, "appCardList");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.appGroup, "appGroup");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.timestamp, true);
        _ds.displaySimple(this.endFlag, true);
        _ds.displaySimple(this.appCardList, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.appGroup, false);
    }
}
