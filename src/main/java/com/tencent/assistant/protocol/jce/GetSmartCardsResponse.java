package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get smart cards command, decoded from a SingleCmdResponse.
 */
public final class GetSmartCardsResponse extends JceStruct {
    static ArrayList<SmartCardWrapper> cache_cards;
    static ArrayList<SmartCardWrapper> cache_cardList;
    static ArrayList<SmartCardWrapper> cache_smartCards;

    public int ret = 0;
    public ArrayList<SmartCardWrapper> cards = null;
    public ArrayList<SmartCardWrapper> cardList = null;
    public ArrayList<SmartCardWrapper> smartCards = null;
    public int revision = 0;

    public ArrayList<SmartCardWrapper> getSmartCards() {
        return this.smartCards;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetSmartCardsResponse)) {
            return false;
        }
        GetSmartCardsResponse other = (GetSmartCardsResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.cards, other.cards)
                && JceUtil.equals(this.cardList, other.cardList)
                && JceUtil.equals(this.smartCards, other.smartCards)
                && JceUtil.equals(this.revision, other.revision);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.cards != null) {
            _os.write(this.cards, 1);
        }
        if (this.cardList != null) {
            _os.write(this.cardList, 2);
        }
        if (this.smartCards != null) {
            _os.write(this.smartCards, 3);
        }
        _os.write(this.revision, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_cards == null) {
            cache_cards = new ArrayList<>(Collections.singletonList(new SmartCardWrapper()));
        }
        this.cards = (ArrayList) _is.read(cache_cards, 1, false);
        if (cache_cardList == null) {
            cache_cardList = new ArrayList<>(Collections.singletonList(new SmartCardWrapper()));
        }
        this.cardList = (ArrayList) _is.read(cache_cardList, 2, false);
        if (cache_smartCards == null) {
            cache_smartCards = new ArrayList<>(Collections.singletonList(new SmartCardWrapper()));
        }
        this.smartCards = (ArrayList) _is.read(cache_smartCards, 3, false);
        this.revision = _is.read(this.revision, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.cards, "cards");
        _ds.display(this.cardList, "cardList");
        _ds.display(this.smartCards, "smartCards");
        _ds.display(this.revision, "revision");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cards, true);
        _ds.displaySimple(this.cardList, true);
        _ds.displaySimple(this.smartCards, true);
        _ds.displaySimple(this.revision, false);
    }
}
