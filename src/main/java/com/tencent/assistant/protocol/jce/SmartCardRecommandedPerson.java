package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the recommanded person card, shown in the home and search lists.
 */
public final class SmartCardRecommandedPerson extends JceStruct {
    public long id = 0L;
    public String name = "";
    public String avatar = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardRecommandedPerson)) {
            return false;
        }
        SmartCardRecommandedPerson other = (SmartCardRecommandedPerson) obj;
        return JceUtil.equals(this.id, other.id) && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.avatar, other.avatar);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.avatar != null) {
            _os.write(this.avatar, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, false);
        this.name = _is.readString(1, false);
        this.avatar = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.avatar, "avatar");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.avatar, false);
    }
}
