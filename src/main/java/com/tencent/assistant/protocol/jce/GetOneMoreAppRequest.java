package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get one more app command, sent to the server inside a SingleCmdRequest.
 */
public final class GetOneMoreAppRequest extends JceStruct {
    public int appCount = 0;
    public long requestInfo = 0L;

    public GetOneMoreAppRequest() {
    }

    public GetOneMoreAppRequest(int appCount, long requestInfo) {
        this.appCount = appCount;
        this.requestInfo = requestInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetOneMoreAppRequest)) {
            return false;
        }
        GetOneMoreAppRequest other = (GetOneMoreAppRequest) obj;
        return JceUtil.equals(this.appCount, other.appCount)
                && JceUtil.equals(this.requestInfo, other.requestInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appCount, 0);
        _os.write(this.requestInfo, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appCount = _is.read(this.appCount, 0, false);
        this.requestInfo = _is.read(this.requestInfo, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appCount, "appCount");
        _ds.display(this.requestInfo, "requestInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appCount, true);
        _ds.displaySimple(this.requestInfo, false);
    }
}
