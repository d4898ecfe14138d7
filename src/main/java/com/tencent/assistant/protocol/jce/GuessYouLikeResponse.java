package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the guess you like command, decoded from a SingleCmdResponse.
 */
public final class GuessYouLikeResponse extends JceStruct {
    static byte[] cache_contextData;
    static ArrayList<RecommendAppInfoEx> cache_appList;

    public int ret = 0;
    public byte[] contextData = null;
    public ArrayList<RecommendAppInfoEx> appList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GuessYouLikeResponse)) {
            return false;
        }
        GuessYouLikeResponse other = (GuessYouLikeResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.appList, other.appList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        if (this.appList != null) {
            _os.write(this.appList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 1, false);
        if (cache_appList == null) {
            cache_appList = new ArrayList<>(Collections.singletonList(new RecommendAppInfoEx()));
        }
        this.appList = (ArrayList) _is.read(cache_appList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.appList, "appList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.appList, false);
    }
}
