package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the stat report command, sent to the server inside a SingleCmdRequest.
 */
public final class StatReportRequest extends JceStruct {
    static ArrayList<StatReportItem> cache_items;

    public ArrayList<StatReportItem> items = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatReportRequest)) {
            return false;
        }
        StatReportRequest other = (StatReportRequest) obj;
        return JceUtil.equals(this.items, other.items);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.items != null) {
            _os.write(this.items, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_items == null) {
            cache_items = new ArrayList<>(Collections.singletonList(new StatReportItem()));
        }
        this.items = (ArrayList) _is.read(cache_items, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.items, "items");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.items, false);
    }
}
