package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get manage info list command, decoded from a SingleCmdResponse.
 */
public final class GetManageInfoListResponse extends JceStruct {
    static ArrayList<MAManageInfo> cache_manageInfoList;

    public int ret = 0;
    public ArrayList<MAManageInfo> manageInfoList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetManageInfoListResponse)) {
            return false;
        }
        GetManageInfoListResponse other = (GetManageInfoListResponse) obj;
        return JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.manageInfoList, other.manageInfoList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.manageInfoList != null) {
            _os.write(this.manageInfoList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_manageInfoList == null) {
            cache_manageInfoList = new ArrayList<>(Collections.singletonList(new MAManageInfo()));
        }
        this.manageInfoList = (ArrayList) _is.read(cache_manageInfoList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.manageInfoList, "manageInfoList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.manageInfoList, false);
    }
}
