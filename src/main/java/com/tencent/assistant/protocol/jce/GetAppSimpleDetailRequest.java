package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the get app simple detail command, sent to the server inside a SingleCmdRequest.
 */
public final class GetAppSimpleDetailRequest extends JceStruct {
    static ArrayList<AppDetailParam> cache_params;
    static ArrayList<AppDetailParam> cache_appParams;

    public ArrayList<AppDetailParam> params = null;
    public ArrayList<AppDetailParam> appParams = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppSimpleDetailRequest)) {
            return false;
        }
        GetAppSimpleDetailRequest other = (GetAppSimpleDetailRequest) obj;
        return JceUtil.equals(this.params, other.params)
                && JceUtil.equals(this.appParams, other.appParams);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.params != null) {
            _os.write(this.params, 0);
        }
        if (this.appParams != null) {
            _os.write(this.appParams, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_params == null) {
            cache_params = new ArrayList<>(Collections.singletonList(new AppDetailParam()));
        }
        this.params = (ArrayList) _is.read(cache_params, 0, false);
        if (cache_appParams == null) {
            cache_appParams = new ArrayList<>(Collections.singletonList(new AppDetailParam()));
        }
        this.appParams = (ArrayList) _is.read(cache_appParams, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.params, "params");
        _ds.display(this.appParams, "appParams");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.params, true);
        _ds.displaySimple(this.appParams, false);
    }
}
