package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the guess you like command, sent to the server inside a SingleCmdRequest.
 */
public final class GuessYouLikeRequest extends JceStruct {
    static byte[] cache_contextData;

    public int pageSize = 0;
    public byte[] contextData = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GuessYouLikeRequest)) {
            return false;
        }
        GuessYouLikeRequest other = (GuessYouLikeRequest) obj;
        return JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.contextData, other.contextData);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pageSize, 0);
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pageSize = _is.read(this.pageSize, 0, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.contextData, "contextData");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.contextData, false);
    }
}
