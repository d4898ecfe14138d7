package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get app list command, decoded from a SingleCmdResponse.
 */
public final class GetAppListResponse extends JceStruct {
    static ArrayList<CardItem> cache_cardList;
    static byte[] cache_pageContext;
    static ArrayList<TagGroup> cache_tagGroupList;

    public int ret = 0;
    public long version = 0L;
    public ArrayList<CardItem> cardList = null;
    public int hasNext = 0;
    public byte[] pageContext = null;
    /** The tags of the listed category, which its page offers as a filter. */
    public ArrayList<TagGroup> tagGroupList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppListResponse)) {
            return false;
        }
        GetAppListResponse other = (GetAppListResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.cardList, other.cardList)
                && JceUtil.equals(this.hasNext, other.hasNext)
                && JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.tagGroupList, other.tagGroupList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.version, 1);
        if (this.cardList != null) {
            _os.write(this.cardList, 2);
        }
        _os.write(this.hasNext, 3);
        if (this.pageContext != null) {
            _os.write(this.pageContext, 4);
        }
        if (this.tagGroupList != null) {
            _os.write(this.tagGroupList, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.version = _is.read(this.version, 1, false);
        if (cache_cardList == null) {
            cache_cardList = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.cardList = (ArrayList) _is.read(cache_cardList, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 4, false);
        if (cache_tagGroupList == null) {
            cache_tagGroupList = new ArrayList<>(Collections.singletonList(new TagGroup()));
        }
        this.tagGroupList = (ArrayList) _is.read(cache_tagGroupList, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.version, "version");
        _ds.display(this.cardList, "cardList");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.tagGroupList, "tagGroupList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.cardList, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.tagGroupList, false);
    }
}
