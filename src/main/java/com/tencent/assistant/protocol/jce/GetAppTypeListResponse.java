package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get app type list command, decoded from a SingleCmdResponse.
 */
public final class GetAppTypeListResponse extends JceStruct {
    static ArrayList<String> cache_pkgNames;

    public int ret = 0;
    public byte type = 0;
    public ArrayList<String> pkgNames = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppTypeListResponse)) {
            return false;
        }
        GetAppTypeListResponse other = (GetAppTypeListResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.pkgNames, other.pkgNames);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.type, 1);
        if (this.pkgNames != null) {
            _os.write(this.pkgNames, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.type = _is.read(this.type, 1, false);
        if (cache_pkgNames == null) {
            cache_pkgNames = new ArrayList<>(Collections.singletonList(""));
        }
        this.pkgNames = (ArrayList) _is.read(cache_pkgNames, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.type, "type");
        _ds.display(this.pkgNames, "pkgNames");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.pkgNames, false);
    }
}
