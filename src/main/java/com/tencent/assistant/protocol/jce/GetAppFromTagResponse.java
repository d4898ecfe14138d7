package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get app from tag command, decoded from a SingleCmdResponse.
 */
public final class GetAppFromTagResponse extends JceStruct {
    static ArrayList<CardItem> cache_cardList;

    public int ret = 0;
    public ArrayList<CardItem> cardList = null;
    public int totalCount = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppFromTagResponse)) {
            return false;
        }
        GetAppFromTagResponse other = (GetAppFromTagResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.cardList, other.cardList)
                && JceUtil.equals(this.totalCount, other.totalCount);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.cardList != null) {
            _os.write(this.cardList, 1);
        }
        _os.write(this.totalCount, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_cardList == null) {
            cache_cardList = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.cardList = (ArrayList) _is.read(cache_cardList, 1, false);
        this.totalCount = _is.read(this.totalCount, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.cardList, "cardList");
        _ds.display(this.totalCount, "totalCount");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cardList, true);
        _ds.displaySimple(this.totalCount, false);
    }
}
