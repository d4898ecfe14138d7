package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get union update info command, decoded from a SingleCmdResponse.
 */
public final class GetUnionUpdateInfoResponse extends JceStruct {
    static ArrayList<DataUpdateInfo> cache_updateInfoList;
    static ArrayList<NotifyInfo> cache_notifyInfoList;

    public int ret = 0;
    public ArrayList<DataUpdateInfo> updateInfoList = null;
    public ArrayList<NotifyInfo> notifyInfoList = null;

    public ArrayList<DataUpdateInfo> getUpdateInfoList() {
        return this.updateInfoList;
    }

    public ArrayList<NotifyInfo> getNotifyInfoList() {
        return this.notifyInfoList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetUnionUpdateInfoResponse)) {
            return false;
        }
        GetUnionUpdateInfoResponse other = (GetUnionUpdateInfoResponse) obj;
        return JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.updateInfoList, other.updateInfoList)
                && JceUtil.equals(this.notifyInfoList, other.notifyInfoList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.updateInfoList != null) {
            _os.write(this.updateInfoList, 1);
        }
        if (this.notifyInfoList != null) {
            _os.write(this.notifyInfoList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_updateInfoList == null) {
            cache_updateInfoList = new ArrayList<>(Collections.singletonList(new DataUpdateInfo()));
        }
        this.updateInfoList = (ArrayList) _is.read(cache_updateInfoList, 1, false);
        if (cache_notifyInfoList == null) {
            cache_notifyInfoList = new ArrayList<>(Collections.singletonList(new NotifyInfo()));
        }
        this.notifyInfoList = (ArrayList) _is.read(cache_notifyInfoList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.updateInfoList, "updateInfoList");
        _ds.display(this.notifyInfoList, "notifyInfoList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.updateInfoList, true);
        _ds.displaySimple(this.notifyInfoList, false);
    }
}
