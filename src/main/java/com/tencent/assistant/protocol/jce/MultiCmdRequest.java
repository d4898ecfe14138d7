package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Several commands batched into one request package.
 */
public final class MultiCmdRequest extends JceStruct {
    static ArrayList<SingleCmdRequest> cache_requests;

    public ArrayList<SingleCmdRequest> requests = null;

    public void setRequests(ArrayList<SingleCmdRequest> requests) {
        this.requests = requests;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MultiCmdRequest)) {
            return false;
        }
        MultiCmdRequest other = (MultiCmdRequest) obj;
        return JceUtil.equals(this.requests, other.requests);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.requests != null) {
            _os.write(this.requests, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_requests == null) {
            cache_requests = new ArrayList<>(Collections.singletonList(new SingleCmdRequest()));
        }
        this.requests = (ArrayList) _is.read(cache_requests, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.requests, "requests");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.requests, false);
    }
}
