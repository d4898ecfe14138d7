package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Smart card data for the recommanded item card, shown in the home and search lists.
 */
public final class SmartCardRecommandedItem extends JceStruct {
    static AppSimpleDetail cache_app;
    static ArrayList<SmartCardRecommandedPerson> cache_persons;

    public String reason = "";
    public AppSimpleDetail app = null;
    public ArrayList<SmartCardRecommandedPerson> persons = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardRecommandedItem)) {
            return false;
        }
        SmartCardRecommandedItem other = (SmartCardRecommandedItem) obj;
        return JceUtil.equals(this.reason, other.reason) && JceUtil.equals(this.app, other.app)
                && JceUtil.equals(this.persons, other.persons);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.reason != null) {
            _os.write(this.reason, 0);
        }
        if (this.app != null) {
            _os.write(this.app, 1);
        }
        if (this.persons != null) {
            _os.write(this.persons, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.reason = _is.readString(0, false);
        if (cache_app == null) {
            cache_app = new AppSimpleDetail();
        }
        this.app = (AppSimpleDetail) _is.read(cache_app, 1, false);
        if (cache_persons == null) {
            cache_persons = new ArrayList<>(Collections.singletonList(new SmartCardRecommandedPerson()));
        }
        this.persons = (ArrayList) _is.read(cache_persons, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reason, "reason");
        _ds.display(this.app, "app");
        _ds.display(this.persons, "persons");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.reason, true);
        _ds.displaySimple(this.app, true);
        _ds.displaySimple(this.persons, false);
    }
}
