package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * When self-started downloads may run: the time slots of one policy.
 */
public final class AutoDownloadPolicy extends JceStruct {
    static ArrayList<String> cache_timeList;

    public String startHour = "";
    public String endHour = "";
    public ArrayList<String> timeList = null;

    public ArrayList<String> getTimeList() {
        return this.timeList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoDownloadPolicy)) {
            return false;
        }
        AutoDownloadPolicy other = (AutoDownloadPolicy) obj;
        return JceUtil.equals(this.startHour, other.startHour)
                && JceUtil.equals(this.endHour, other.endHour)
                && JceUtil.equals(this.timeList, other.timeList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.startHour != null) {
            _os.write(this.startHour, 0);
        }
        if (this.endHour != null) {
            _os.write(this.endHour, 1);
        }
        if (this.timeList != null) {
            _os.write(this.timeList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.startHour = _is.readString(0, false);
        this.endHour = _is.readString(1, false);
        if (cache_timeList == null) {
            cache_timeList = new ArrayList<>(Collections.singletonList(""));
        }
        this.timeList = (ArrayList) _is.read(cache_timeList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.startHour, "startHour");
        _ds.display(this.endHour, "endHour");
        _ds.display(this.timeList, "timeList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.startHour, true);
        _ds.displaySimple(this.endHour, true);
        _ds.displaySimple(this.timeList, false);
    }
}
