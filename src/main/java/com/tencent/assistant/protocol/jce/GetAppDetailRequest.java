package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the get app detail command, sent to the server inside a SingleCmdRequest.
 */
public final class GetAppDetailRequest extends JceStruct {
    static ArrayList<AppDetailParam> cache_paramList;

    public ArrayList<AppDetailParam> paramList = null;

    public GetAppDetailRequest() {
    }

    public GetAppDetailRequest(ArrayList<AppDetailParam> paramList) {
        this.paramList = paramList;
    }

    public ArrayList<AppDetailParam> getParamList() {
        return this.paramList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppDetailRequest)) {
            return false;
        }
        GetAppDetailRequest other = (GetAppDetailRequest) obj;
        return JceUtil.equals(this.paramList, other.paramList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.paramList != null) {
            _os.write(this.paramList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_paramList == null) {
            cache_paramList = new ArrayList<>(Collections.singletonList(new AppDetailParam()));
        }
        this.paramList = (ArrayList) _is.read(cache_paramList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.paramList, "paramList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.paramList, false);
    }
}
