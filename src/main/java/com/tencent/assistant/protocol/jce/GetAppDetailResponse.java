package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get app detail command, decoded from a SingleCmdResponse.
 */
public final class GetAppDetailResponse extends JceStruct {
    static ArrayList<AppDetailWithComment> cache_detailList;
    static ArrayList<AppDetailWithComment> cache_appDetailList;

    public int ret = 0;
    public ArrayList<AppDetailWithComment> detailList = null;
    public int resultCode = 0;
    public ArrayList<AppDetailWithComment> appDetailList = null;

    public ArrayList<AppDetailWithComment> getAppDetailList() {
        return this.appDetailList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppDetailResponse)) {
            return false;
        }
        GetAppDetailResponse other = (GetAppDetailResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.detailList, other.detailList)
                && JceUtil.equals(this.resultCode, other.resultCode)
                && JceUtil.equals(this.appDetailList, other.appDetailList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.detailList != null) {
            _os.write(this.detailList, 1);
        }
        _os.write(this.resultCode, 2);
        if (this.appDetailList != null) {
            _os.write(this.appDetailList, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_detailList == null) {
            cache_detailList = new ArrayList<>(Collections.singletonList(new AppDetailWithComment()));
        }
        this.detailList = (ArrayList) _is.read(cache_detailList, 1, false);
        this.resultCode = _is.read(this.resultCode, 2, false);
        if (cache_appDetailList == null) {
            cache_appDetailList = new ArrayList<>(Collections.singletonList(new AppDetailWithComment()));
        }
        this.appDetailList = (ArrayList) _is.read(cache_appDetailList, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.detailList, "detailList");
        _ds.display(this.resultCode, "resultCode");
        _ds.display(this.appDetailList, "appDetailList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.detailList, true);
        _ds.displaySimple(this.resultCode, true);
        _ds.displaySimple(this.appDetailList, false);
    }
}
