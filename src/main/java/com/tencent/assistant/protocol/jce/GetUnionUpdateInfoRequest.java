package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the get union update info command, sent to the server inside a SingleCmdRequest.
 */
public final class GetUnionUpdateInfoRequest extends JceStruct {
    static ArrayList<DataUpdateInfo> cache_updateInfoList;

    public ArrayList<DataUpdateInfo> updateInfoList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetUnionUpdateInfoRequest)) {
            return false;
        }
        GetUnionUpdateInfoRequest other = (GetUnionUpdateInfoRequest) obj;
        return JceUtil.equals(this.updateInfoList, other.updateInfoList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.updateInfoList != null) {
            _os.write(this.updateInfoList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_updateInfoList == null) {
            cache_updateInfoList = new ArrayList<>(Collections.singletonList(new DataUpdateInfo()));
        }
        this.updateInfoList = (ArrayList) _is.read(cache_updateInfoList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.updateInfoList, "updateInfoList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.updateInfoList, false);
    }
}
