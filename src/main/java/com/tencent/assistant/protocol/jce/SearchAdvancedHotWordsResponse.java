package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the search advanced hot words command, decoded from a SingleCmdResponse.
 */
public final class SearchAdvancedHotWordsResponse extends JceStruct {
    static ArrayList<AdvancedHotWord> cache_hotWords;
    static ArrayList<AdvancedHotWord> cache_backupHotWords;

    public int ret = 0;
    public long version = 0L;
    public long validTime = 0L;
    public String hotWordsKey = "";
    public ArrayList<AdvancedHotWord> hotWords = null;
    public ArrayList<AdvancedHotWord> backupHotWords = null;
    public String extraData = "";
    public String extraInfo = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SearchAdvancedHotWordsResponse)) {
            return false;
        }
        SearchAdvancedHotWordsResponse other = (SearchAdvancedHotWordsResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.validTime, other.validTime)
                && JceUtil.equals(this.hotWordsKey, other.hotWordsKey)
                && JceUtil.equals(this.hotWords, other.hotWords)
                && JceUtil.equals(this.backupHotWords, other.backupHotWords)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.extraInfo, other.extraInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.version, 1);
        _os.write(this.validTime, 2);
        if (this.hotWordsKey != null) {
            _os.write(this.hotWordsKey, 3);
        }
        if (this.hotWords != null) {
            _os.write(this.hotWords, 4);
        }
        if (this.backupHotWords != null) {
            _os.write(this.backupHotWords, 5);
        }
        if (this.extraData != null) {
            _os.write(this.extraData, 6);
        }
        if (this.extraInfo != null) {
            _os.write(this.extraInfo, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.version = _is.read(this.version, 1, false);
        this.validTime = _is.read(this.validTime, 2, false);
        this.hotWordsKey = _is.readString(3, false);
        if (cache_hotWords == null) {
            cache_hotWords = new ArrayList<>(Collections.singletonList(new AdvancedHotWord()));
        }
        this.hotWords = (ArrayList) _is.read(cache_hotWords, 4, false);
        if (cache_backupHotWords == null) {
            cache_backupHotWords = new ArrayList<>(Collections.singletonList(new AdvancedHotWord()));
        }
        this.backupHotWords = (ArrayList) _is.read(cache_backupHotWords, 5, false);
        this.extraData = _is.readString(6, false);
        this.extraInfo = _is.readString(7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.version, "version");
        _ds.display(this.validTime, "validTime");
        _ds.display(this.hotWordsKey, "hotWordsKey");
        _ds.display(this.hotWords, "hotWords");
        _ds.display(this.backupHotWords, "backupHotWords");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.extraInfo, "extraInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.validTime, true);
        _ds.displaySimple(this.hotWordsKey, true);
        _ds.displaySimple(this.hotWords, true);
        _ds.displaySimple(this.backupHotWords, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.extraInfo, false);
    }
}
