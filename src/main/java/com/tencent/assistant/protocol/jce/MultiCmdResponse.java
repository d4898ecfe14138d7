package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The answers to a MultiCmdRequest, one per command.
 */
public final class MultiCmdResponse extends JceStruct {
    static ArrayList<SingleCmdResponse> cache_responses;

    public int ret = 0;
    public ArrayList<SingleCmdResponse> responses = null;

    public ArrayList<SingleCmdResponse> getResponses() {
        return this.responses;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MultiCmdResponse)) {
            return false;
        }
        MultiCmdResponse other = (MultiCmdResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.responses, other.responses);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.responses != null) {
            _os.write(this.responses, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_responses == null) {
            cache_responses = new ArrayList<>(Collections.singletonList(new SingleCmdResponse()));
        }
        this.responses = (ArrayList) _is.read(cache_responses, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.responses, "responses");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.responses, false);
    }
}
