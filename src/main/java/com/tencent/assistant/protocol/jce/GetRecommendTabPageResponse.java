package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get recommend tab page command, decoded from a SingleCmdResponse.
 */
public final class GetRecommendTabPageResponse extends JceStruct {
    static ArrayList<ColorCardItem> cache_colorCardList;
    static ArrayList<CardItem> cache_cardList;
    static byte[] cache_pageContext;
    static ArrayList<ColorCardItem> cache_colorCards;
    static ArrayList<CardItemWrapper> cache_cards;

    public int ret = 0;
    public long version = 0L;
    public ArrayList<ColorCardItem> colorCardList = null;
    public ArrayList<CardItem> cardList = null;
    public int hasNextPage = 0;
    public byte[] pageContext = null;
    public ArrayList<ColorCardItem> colorCards = null;
    public ArrayList<CardItemWrapper> cards = null;
    public int hasNext = 0;

    public long getVersion() {
        return this.version;
    }

    public ArrayList<ColorCardItem> getColorCardList() {
        return this.colorCardList;
    }

    public ArrayList<CardItem> getCardList() {
        return this.cardList;
    }

    public byte[] getPageContext() {
        return this.pageContext;
    }

    public ArrayList<ColorCardItem> getColorCards() {
        return this.colorCards;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetRecommendTabPageResponse)) {
            return false;
        }
        GetRecommendTabPageResponse other = (GetRecommendTabPageResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.colorCardList, other.colorCardList)
                && JceUtil.equals(this.cardList, other.cardList)
                && JceUtil.equals(this.hasNextPage, other.hasNextPage)
                && JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.colorCards, other.colorCards)
                && JceUtil.equals(this.cards, other.cards) && JceUtil.equals(this.hasNext, other.hasNext);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.version, 1);
        if (this.colorCardList != null) {
            _os.write(this.colorCardList, 2);
        }
        if (this.cardList != null) {
            _os.write(this.cardList, 3);
        }
        _os.write(this.hasNextPage, 4);
        if (this.pageContext != null) {
            _os.write(this.pageContext, 5);
        }
        if (this.colorCards != null) {
            _os.write(this.colorCards, 6);
        }
        if (this.cards != null) {
            _os.write(this.cards, 7);
        }
        _os.write(this.hasNext, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.version = _is.read(this.version, 1, false);
        if (cache_colorCardList == null) {
            cache_colorCardList = new ArrayList<>(Collections.singletonList(new ColorCardItem()));
        }
        this.colorCardList = (ArrayList) _is.read(cache_colorCardList, 2, false);
        if (cache_cardList == null) {
            cache_cardList = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.cardList = (ArrayList) _is.read(cache_cardList, 3, false);
        this.hasNextPage = _is.read(this.hasNextPage, 4, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 5, false);
        if (cache_colorCards == null) {
            cache_colorCards = new ArrayList<>(Collections.singletonList(new ColorCardItem()));
        }
        this.colorCards = (ArrayList) _is.read(cache_colorCards, 6, false);
        if (cache_cards == null) {
            cache_cards = new ArrayList<>(Collections.singletonList(new CardItemWrapper()));
        }
        this.cards = (ArrayList) _is.read(cache_cards, 7, false);
        this.hasNext = _is.read(this.hasNext, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.version, "version");
        _ds.display(this.colorCardList, "colorCardList");
        _ds.display(this.cardList, "cardList");
        _ds.display(this.hasNextPage, "hasNextPage");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.colorCards, "colorCards");
        _ds.display(this.cards, "cards");
        _ds.display(this.hasNext, "hasNext");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.colorCardList, true);
        _ds.displaySimple(this.cardList, true);
        _ds.displaySimple(this.hasNextPage, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.colorCards, true);
        _ds.displaySimple(this.cards, true);
        _ds.displaySimple(this.hasNext, false);
    }
}
