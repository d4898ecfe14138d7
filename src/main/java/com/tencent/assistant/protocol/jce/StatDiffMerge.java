package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for diff merge, serialized into the reports the client uploads.
 */
public final class StatDiffMerge extends JceStruct {
    public byte isMerge = 0;
    public long originSize = 0L;
    public long afterSize = 0L;
    public byte strategySize = 0;
    public String soName = "";
    public String version = "";

    public StatDiffMerge() {
    }

    public StatDiffMerge(byte isMerge, long originSize, long afterSize, byte strategySize, String soName, String version) {
        this.isMerge = isMerge;
        this.originSize = originSize;
        this.afterSize = afterSize;
        this.strategySize = strategySize;
        this.soName = soName;
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatDiffMerge)) {
            return false;
        }
        StatDiffMerge other = (StatDiffMerge) obj;
        return JceUtil.equals(this.isMerge, other.isMerge)
                && JceUtil.equals(this.originSize, other.originSize)
                && JceUtil.equals(this.afterSize, other.afterSize)
                && JceUtil.equals(this.strategySize, other.strategySize)
                && JceUtil.equals(this.soName, other.soName)
                && JceUtil.equals(this.version, other.version);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.isMerge, 0);
        _os.write(this.originSize, 1);
        _os.write(this.afterSize, 2);
        _os.write(this.strategySize, 3);
        if (this.soName != null) {
            _os.write(this.soName, 4);
        }
        if (this.version != null) {
            _os.write(this.version, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.isMerge = _is.read(this.isMerge, 0, false);
        this.originSize = _is.read(this.originSize, 1, false);
        this.afterSize = _is.read(this.afterSize, 2, false);
        this.strategySize = _is.read(this.strategySize, 3, false);
        this.soName = _is.readString(4, false);
        this.version = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.isMerge, "isMerge");
        _ds.display(this.originSize, "originSize");
        _ds.display(this.afterSize, "afterSize");
        _ds.display(this.strategySize, "strategySize");
        _ds.display(this.soName, "soName");
        _ds.display(this.version, "version");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.isMerge, true);
        _ds.displaySimple(this.originSize, true);
        _ds.displaySimple(this.afterSize, true);
        _ds.displaySimple(this.strategySize, true);
        _ds.displaySimple(this.soName, true);
        _ds.displaySimple(this.version, false);
    }
}
