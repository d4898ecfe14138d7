package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the search command, decoded from a SingleCmdResponse.
 */
public final class SearchResponse extends JceStruct {
    static byte[] cache_contextData;
    static ArrayList<SearchCard> cache_cards;
    static ArrayList<String> cache_extraInfo;

    public int ret = 0;
    public byte[] contextData = null;
    public long contextId = 0L;
    public int endFlag = 0;
    public int totalCount = 0;
    public String userKeyword = "";
    public ArrayList<SearchCard> cards = null;
    public int resultType = 0;
    public ArrayList<String> extraInfo = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SearchResponse)) {
            return false;
        }
        SearchResponse other = (SearchResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.contextId, other.contextId)
                && JceUtil.equals(this.endFlag, other.endFlag)
                && JceUtil.equals(this.totalCount, other.totalCount)
                && JceUtil.equals(this.userKeyword, other.userKeyword)
                && JceUtil.equals(this.cards, other.cards)
                && JceUtil.equals(this.resultType, other.resultType)
                && JceUtil.equals(this.extraInfo, other.extraInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.contextId, 2);
        _os.write(this.endFlag, 3);
        _os.write(this.totalCount, 4);
        if (this.userKeyword != null) {
            _os.write(this.userKeyword, 5);
        }
        if (this.cards != null) {
            _os.write(this.cards, 6);
        }
        _os.write(this.resultType, 7);
        if (this.extraInfo != null) {
            _os.write(this.extraInfo, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 1, false);
        this.contextId = _is.read(this.contextId, 2, false);
        this.endFlag = _is.read(this.endFlag, 3, false);
        this.totalCount = _is.read(this.totalCount, 4, false);
        this.userKeyword = _is.readString(5, false);
        if (cache_cards == null) {
            cache_cards = new ArrayList<>(Collections.singletonList(new SearchCard()));
        }
        this.cards = (ArrayList) _is.read(cache_cards, 6, false);
        this.resultType = _is.read(this.resultType, 7, false);
        if (cache_extraInfo == null) {
            cache_extraInfo = new ArrayList<>(Collections.singletonList(""));
        }
        this.extraInfo = (ArrayList) _is.read(cache_extraInfo, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.contextId, "contextId");
        _ds.display(this.endFlag, "endFlag");
        _ds.display(this.totalCount, "totalCount");
        _ds.display(this.userKeyword, "userKeyword");
        _ds.display(this.cards, "cards");
        _ds.display(this.resultType, "resultType");
        _ds.display(this.extraInfo, "extraInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.contextId, true);
        _ds.displaySimple(this.endFlag, true);
        _ds.displaySimple(this.totalCount, true);
        _ds.displaySimple(this.userKeyword, true);
        _ds.displaySimple(this.cards, true);
        _ds.displaySimple(this.resultType, true);
        _ds.displaySimple(this.extraInfo, false);
    }
}
