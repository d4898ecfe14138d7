package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get domain capability command, decoded from a SingleCmdResponse.
 */
public final class GetDomainCapabilityResponse extends JceStruct {
    static ArrayList<Integer> cache_capabilities;

    public int ret = 0;
    public String domain = "";
    public ArrayList<Integer> capabilities = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetDomainCapabilityResponse)) {
            return false;
        }
        GetDomainCapabilityResponse other = (GetDomainCapabilityResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.domain, other.domain)
                && JceUtil.equals(this.capabilities, other.capabilities);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.domain != null) {
            _os.write(this.domain, 1);
        }
        if (this.capabilities != null) {
            _os.write(this.capabilities, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.domain = _is.readString(1, false);
        if (cache_capabilities == null) {
            cache_capabilities = new ArrayList<>(Collections.singletonList(0));
        }
        this.capabilities = (ArrayList) _is.read(cache_capabilities, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.domain, "domain");
        _ds.display(this.capabilities, "capabilities");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.domain, true);
        _ds.displaySimple(this.capabilities, false);
    }
}
