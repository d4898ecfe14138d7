package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Hardware details of the device: CPU and screen.
 */
public final class TerminalExtra extends JceStruct {
    public String cpuName = "";
    public String cpuAbi = "";
    public int coreCount = 0;
    public long maxFrequency = 0L;
    public long minFrequency = 0L;
    public String vendor = "";
    public String vendor2 = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TerminalExtra)) {
            return false;
        }
        TerminalExtra other = (TerminalExtra) obj;
        return JceUtil.equals(this.cpuName, other.cpuName) && JceUtil.equals(this.cpuAbi, other.cpuAbi)
                && JceUtil.equals(this.coreCount, other.coreCount)
                && JceUtil.equals(this.maxFrequency, other.maxFrequency)
                && JceUtil.equals(this.minFrequency, other.minFrequency)
                && JceUtil.equals(this.vendor, other.vendor)
                && JceUtil.equals(this.vendor2, other.vendor2);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.cpuName != null) {
            _os.write(this.cpuName, 0);
        }
        if (this.cpuAbi != null) {
            _os.write(this.cpuAbi, 1);
        }
        _os.write(this.coreCount, 2);
        _os.write(this.maxFrequency, 3);
        _os.write(this.minFrequency, 4);
        if (this.vendor != null) {
            _os.write(this.vendor, 5);
        }
        if (this.vendor2 != null) {
            _os.write(this.vendor2, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.cpuName = _is.readString(0, false);
        this.cpuAbi = _is.readString(1, false);
        this.coreCount = _is.read(this.coreCount, 2, false);
        this.maxFrequency = _is.read(this.maxFrequency, 3, false);
        this.minFrequency = _is.read(this.minFrequency, 4, false);
        this.vendor = _is.readString(5, false);
        this.vendor2 = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cpuName, "cpuName");
        _ds.display(this.cpuAbi, "cpuAbi");
        _ds.display(this.coreCount, "coreCount");
        _ds.display(this.maxFrequency, "maxFrequency");
        _ds.display(this.minFrequency, "minFrequency");
        _ds.display(this.vendor, "vendor");
        _ds.display(this.vendor2, "vendor2");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cpuName, true);
        _ds.displaySimple(this.cpuAbi, true);
        _ds.displaySimple(this.coreCount, true);
        _ds.displaySimple(this.maxFrequency, true);
        _ds.displaySimple(this.minFrequency, true);
        _ds.displaySimple(this.vendor, true);
        _ds.displaySimple(this.vendor2, false);
    }
}
