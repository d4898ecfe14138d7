package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get one more app command, decoded from a SingleCmdResponse.
 */
public final class GetOneMoreAppResponse extends JceStruct {
    static ArrayList<CardItem> cache_cards;

    public int ret = 0;
    public ArrayList<CardItem> cards = null;
    public int filterType = 0;

    public int getFilterType() {
        return this.filterType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOneMoreAppResponse)) {
            return false;
        }
        GetOneMoreAppResponse other = (GetOneMoreAppResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.cards, other.cards)
                && JceUtil.equals(this.filterType, other.filterType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.cards != null) {
            _os.write(this.cards, 1);
        }
        _os.write(this.filterType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_cards == null) {
            cache_cards = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.cards = (ArrayList) _is.read(cache_cards, 1, false);
        this.filterType = _is.read(this.filterType, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.cards, "cards");
        _ds.display(this.filterType, "filterType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cards, true);
        _ds.displaySimple(this.filterType, false);
    }
}
