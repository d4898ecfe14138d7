package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One hot word in a hot word card.
 */
public final class HotWordItem extends JceStruct {
    public String word = "";
    public int count = 0;

    public String getWord() {
        return this.word;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HotWordItem)) {
            return false;
        }
        HotWordItem other = (HotWordItem) obj;
        return JceUtil.equals(this.word, other.word) && JceUtil.equals(this.count, other.count);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.word != null) {
            _os.write(this.word, 0);
        }
        _os.write(this.count, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.word = _is.readString(0, false);
        this.count = _is.read(this.count, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.word, "word");
        _ds.display(this.count, "count");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.word, true);
        _ds.displaySimple(this.count, false);
    }
}
