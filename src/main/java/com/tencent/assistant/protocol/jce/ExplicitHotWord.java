package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A hot word shown in the search box, with when and where it is shown.
 */
public final class ExplicitHotWord extends JceStruct {
    public String b = "";
    public String a = "";
    public long beginTime = 0;
    public long endTime = 0;
    public String word = "";
    public String packageName = "";
    public String displayWord = "";
    public int position = 0;
    public int type = 0;
    public long id = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ExplicitHotWord)) {
            return false;
        }
        ExplicitHotWord other = (ExplicitHotWord) obj;
        return JceUtil.equals(this.b, other.b) && JceUtil.equals(this.a, other.a)
                && JceUtil.equals(this.beginTime, other.beginTime)
                && JceUtil.equals(this.endTime, other.endTime) && JceUtil.equals(this.word, other.word)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.displayWord, other.displayWord)
                && JceUtil.equals(this.position, other.position) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.id, other.id);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.b != null) {
            _os.write(this.b, 0);
        }
        if (this.a != null) {
            _os.write(this.a, 1);
        }
        _os.write(this.beginTime, 2);
        _os.write(this.endTime, 3);
        if (this.word != null) {
            _os.write(this.word, 4);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 5);
        }
        if (this.displayWord != null) {
            _os.write(this.displayWord, 6);
        }
        _os.write(this.position, 7);
        _os.write(this.type, 8);
        _os.write(this.id, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.b = _is.readString(0, false);
        this.a = _is.readString(1, false);
        this.beginTime = _is.read(this.beginTime, 2, false);
        this.endTime = _is.read(this.endTime, 3, false);
        this.word = _is.readString(4, false);
        this.packageName = _is.readString(5, false);
        this.displayWord = _is.readString(6, false);
        this.position = _is.read(this.position, 7, false);
        this.type = _is.read(this.type, 8, false);
        this.id = _is.read(this.id, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.b, "b");
        _ds.display(this.a, "a");
        _ds.display(this.beginTime, "beginTime");
        _ds.display(this.endTime, "endTime");
        _ds.display(this.word, "word");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.displayWord, "displayWord");
        _ds.display(this.position, "position");
        _ds.display(this.type, "type");
        _ds.display(this.id, "id");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.beginTime, true);
        _ds.displaySimple(this.endTime, true);
        _ds.displaySimple(this.word, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.displayWord, true);
        _ds.displaySimple(this.position, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.id, false);
    }
}
