package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A list entry that holds one or more app cards.
 */
public final class CardItemWrapper extends JceStruct {
    static CardItem cache_appCard;
    static ArrayList<CardItem> cache_appCards;
    static ArrayList<SmartCardWrapper> cache_smartCards;

    public int type = 0;
    public CardItem appCard = null;
    public ArrayList<CardItem> appCards = null;
    public int listType = 0;
    public ArrayList<SmartCardWrapper> smartCards = null;

    public ArrayList<CardItem> getAppCards() {
        return this.appCards;
    }

    public int getListType() {
        return this.listType;
    }

    public ArrayList<SmartCardWrapper> getSmartCards() {
        return this.smartCards;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CardItemWrapper)) {
            return false;
        }
        CardItemWrapper other = (CardItemWrapper) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.appCard, other.appCard)
                && JceUtil.equals(this.appCards, other.appCards)
                && JceUtil.equals(this.listType, other.listType)
                && JceUtil.equals(this.smartCards, other.smartCards);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.appCard != null) {
            _os.write(this.appCard, 1);
        }
        if (this.appCards != null) {
            _os.write(this.appCards, 2);
        }
        _os.write(this.listType, 3);
        if (this.smartCards != null) {
            _os.write(this.smartCards, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        if (cache_appCard == null) {
            cache_appCard = new CardItem();
        }
        this.appCard = (CardItem) _is.read(cache_appCard, 1, false);
        if (cache_appCards == null) {
            cache_appCards = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.appCards = (ArrayList) _is.read(cache_appCards, 2, false);
        this.listType = _is.read(this.listType, 3, false);
        if (cache_smartCards == null) {
            cache_smartCards = new ArrayList<>(Collections.singletonList(new SmartCardWrapper()));
        }
        this.smartCards = (ArrayList) _is.read(cache_smartCards, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.appCard, "appCard");
        _ds.display(this.appCards, "appCards");
        _ds.display(this.listType, "listType");
        _ds.display(this.smartCards, "smartCards");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.appCard, true);
        _ds.displaySimple(this.appCards, true);
        _ds.displaySimple(this.listType, true);
        _ds.displaySimple(this.smartCards, false);
    }
}
