package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the get op regular info command, sent to the server inside a SingleCmdRequest.
 */
public final class GetOpRegularInfoRequest extends JceStruct {
    static ArrayList<OpRegularParam> cache_params;

    public ArrayList<OpRegularParam> params = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOpRegularInfoRequest)) {
            return false;
        }
        GetOpRegularInfoRequest other = (GetOpRegularInfoRequest) obj;
        return JceUtil.equals(this.params, other.params);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.params != null) {
            _os.write(this.params, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_params == null) {
            cache_params = new ArrayList<>(Collections.singletonList(new OpRegularParam()));
        }
        this.params = (ArrayList) _is.read(cache_params, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.params, "params");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.params, false);
    }
}
