package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The picture-and-text part of a list recommendation.
 */
public final class ListRecommendIIT extends JceStruct {
    public String content = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListRecommendIIT)) {
            return false;
        }
        ListRecommendIIT other = (ListRecommendIIT) obj;
        return JceUtil.equals(this.content, other.content);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.content != null) {
            _os.write(this.content, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.content = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.content, "content");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.content, false);
    }
}
