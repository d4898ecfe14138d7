package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get domain capability command, sent to the server inside a SingleCmdRequest.
 */
public final class GetDomainCapabilityRequest extends JceStruct {
    public String domain = "";

    public GetDomainCapabilityRequest() {
    }

    public GetDomainCapabilityRequest(String domain) {
        this.domain = domain;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetDomainCapabilityRequest)) {
            return false;
        }
        GetDomainCapabilityRequest other = (GetDomainCapabilityRequest) obj;
        return JceUtil.equals(this.domain, other.domain);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.domain != null) {
            _os.write(this.domain, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.domain = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.domain, "domain");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.domain, false);
    }
}
