package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get subject command, sent to the server inside a SingleCmdRequest.
 */
public final class GetSubjectRequest extends JceStruct {
    static byte[] cache_pageContext;

    public int subjectId = 0;
    public String subjectKey = "";
    public int pageSize = 0;
    public byte[] pageContext = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetSubjectRequest)) {
            return false;
        }
        GetSubjectRequest other = (GetSubjectRequest) obj;
        return JceUtil.equals(this.subjectId, other.subjectId)
                && JceUtil.equals(this.subjectKey, other.subjectKey)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.pageContext, other.pageContext);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.subjectId, 0);
        if (this.subjectKey != null) {
            _os.write(this.subjectKey, 1);
        }
        _os.write(this.pageSize, 2);
        if (this.pageContext != null) {
            _os.write(this.pageContext, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.subjectId = _is.read(this.subjectId, 0, false);
        this.subjectKey = _is.readString(1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.subjectId, "subjectId");
        _ds.display(this.subjectKey, "subjectKey");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.pageContext, "pageContext");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.subjectId, true);
        _ds.displaySimple(this.subjectKey, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.pageContext, false);
    }
}
