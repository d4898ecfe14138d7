package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get app simple detail command, decoded from a SingleCmdResponse.
 */
public final class GetAppSimpleDetailResponse extends JceStruct {
    static ArrayList<AppSimpleDetail> cache_details;

    public int ret = 0;
    public ArrayList<AppSimpleDetail> details = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppSimpleDetailResponse)) {
            return false;
        }
        GetAppSimpleDetailResponse other = (GetAppSimpleDetailResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.details, other.details);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.details != null) {
            _os.write(this.details, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_details == null) {
            cache_details = new ArrayList<>(Collections.singletonList(new AppSimpleDetail()));
        }
        this.details = (ArrayList) _is.read(cache_details, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.details, "details");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.details, false);
    }
}
