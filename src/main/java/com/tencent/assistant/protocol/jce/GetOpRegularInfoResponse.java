package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get op regular info command, decoded from a SingleCmdResponse.
 */
public final class GetOpRegularInfoResponse extends JceStruct {
    static ArrayList<OpRegularInfo> cache_infoList;

    public int ret = 0;
    public ArrayList<OpRegularInfo> infoList = null;

    public ArrayList<OpRegularInfo> getInfoList() {
        return this.infoList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOpRegularInfoResponse)) {
            return false;
        }
        GetOpRegularInfoResponse other = (GetOpRegularInfoResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.infoList, other.infoList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.infoList != null) {
            _os.write(this.infoList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_infoList == null) {
            cache_infoList = new ArrayList<>(Collections.singletonList(new OpRegularInfo()));
        }
        this.infoList = (ArrayList) _is.read(cache_infoList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.infoList, "infoList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.infoList, false);
    }
}
