package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the get app type list command, sent to the server inside a SingleCmdRequest.
 */
public final class GetAppTypeListRequest extends JceStruct {
    static ArrayList<String> cache_pkgNames;

    public ArrayList<String> pkgNames = null;
    public byte type = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppTypeListRequest)) {
            return false;
        }
        GetAppTypeListRequest other = (GetAppTypeListRequest) obj;
        return JceUtil.equals(this.pkgNames, other.pkgNames) && JceUtil.equals(this.type, other.type);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.pkgNames != null) {
            _os.write(this.pkgNames, 0);
        }
        _os.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_pkgNames == null) {
            cache_pkgNames = new ArrayList<>(Collections.singletonList(""));
        }
        this.pkgNames = (ArrayList) _is.read(cache_pkgNames, 0, false);
        this.type = _is.read(this.type, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pkgNames, "pkgNames");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pkgNames, true);
        _ds.displaySimple(this.type, false);
    }
}
