package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Smart card data for the wrapper card, shown in the home and search lists.
 */
public final class SmartCardWrapper extends JceStruct {
    static ArrayList<SmartCard> cache_cardList;

    public int position = 0;
    public ArrayList<SmartCard> cardList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardWrapper)) {
            return false;
        }
        SmartCardWrapper other = (SmartCardWrapper) obj;
        return JceUtil.equals(this.position, other.position)
                && JceUtil.equals(this.cardList, other.cardList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.position, 0);
        if (this.cardList != null) {
            _os.write(this.cardList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.position = _is.read(this.position, 0, false);
        if (cache_cardList == null) {
            cache_cardList = new ArrayList<>(Collections.singletonList(new SmartCard()));
        }
        this.cardList = (ArrayList) _is.read(cache_cardList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.position, "position");
        _ds.display(this.cardList, "cardList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.position, true);
        _ds.displaySimple(this.cardList, false);
    }
}
