package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the source check command, decoded from a SingleCmdResponse.
 */
public final class SourceCheckResponse extends JceStruct {
    static ArrayList<AppSimpleDetail> cache_appDetails;
    static AppSimpleDetail cache_detail;

    public int ret = 0;
    public ArrayList<AppSimpleDetail> appDetails = null;
    public byte result = 0;
    public AppSimpleDetail detail = null;
    public byte checkInfo = 0;

    public byte getCheckInfo() {
        return this.checkInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SourceCheckResponse)) {
            return false;
        }
        SourceCheckResponse other = (SourceCheckResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.appDetails, other.appDetails)
                && JceUtil.equals(this.result, other.result) && JceUtil.equals(this.detail, other.detail)
                && JceUtil.equals(this.checkInfo, other.checkInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.appDetails != null) {
            _os.write(this.appDetails, 1);
        }
        _os.write(this.result, 2);
        if (this.detail != null) {
            _os.write(this.detail, 3);
        }
        _os.write(this.checkInfo, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_appDetails == null) {
            cache_appDetails = new ArrayList<>(Collections.singletonList(new AppSimpleDetail()));
        }
        this.appDetails = (ArrayList) _is.read(cache_appDetails, 1, false);
        this.result = _is.read(this.result, 2, false);
        if (cache_detail == null) {
            cache_detail = new AppSimpleDetail();
        }
        this.detail = (AppSimpleDetail) _is.read(cache_detail, 3, false);
        this.checkInfo = _is.read(this.checkInfo, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.appDetails, "appDetails");
        _ds.display(this.result, "result");
        _ds.display(this.detail, "detail");
        _ds.display(this.checkInfo, "checkInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.appDetails, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.detail, true);
        _ds.displaySimple(this.checkInfo, false);
    }
}
