package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for CS channel data, serialized into the reports the client uploads.
 */
public final class StatCSChannelData extends JceStruct {
    public int flowType = 0;
    public int moduleType = 0;
    public int operationType = 0;
    public int taskId = 0;
    public String extraData = "";
    public long reportTime = 0L;
    public String channel = "";
    public int command = 0;
    public int result = 0;
    public String detail = "";
    public String extra = "";
    public int type = 0;
    public int subType = 0;
    public int action = 0;
    public int seq = 0;
    public String info = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatCSChannelData)) {
            return false;
        }
        StatCSChannelData other = (StatCSChannelData) obj;
        return JceUtil.equals(this.flowType, other.flowType)
                && JceUtil.equals(this.moduleType, other.moduleType)
                && JceUtil.equals(this.operationType, other.operationType)
                && JceUtil.equals(this.taskId, other.taskId)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.reportTime, other.reportTime)
                && JceUtil.equals(this.channel, other.channel)
                && JceUtil.equals(this.command, other.command)
                && JceUtil.equals(this.result, other.result) && JceUtil.equals(this.detail, other.detail)
                && JceUtil.equals(this.extra, other.extra) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.subType, other.subType)
                && JceUtil.equals(this.action, other.action) && JceUtil.equals(this.seq, other.seq)
                && JceUtil.equals(this.info, other.info);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.flowType, 0);
        _os.write(this.moduleType, 1);
        _os.write(this.operationType, 2);
        _os.write(this.taskId, 3);
        if (this.extraData != null) {
            _os.write(this.extraData, 4);
        }
        _os.write(this.reportTime, 5);
        if (this.channel != null) {
            _os.write(this.channel, 6);
        }
        _os.write(this.command, 7);
        _os.write(this.result, 8);
        if (this.detail != null) {
            _os.write(this.detail, 9);
        }
        if (this.extra != null) {
            _os.write(this.extra, 10);
        }
        _os.write(this.type, 11);
        _os.write(this.subType, 12);
        _os.write(this.action, 13);
        _os.write(this.seq, 14);
        if (this.info != null) {
            _os.write(this.info, 15);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.flowType = _is.read(this.flowType, 0, false);
        this.moduleType = _is.read(this.moduleType, 1, false);
        this.operationType = _is.read(this.operationType, 2, false);
        this.taskId = _is.read(this.taskId, 3, false);
        this.extraData = _is.readString(4, false);
        this.reportTime = _is.read(this.reportTime, 5, false);
        this.channel = _is.readString(6, false);
        this.command = _is.read(this.command, 7, false);
        this.result = _is.read(this.result, 8, false);
        this.detail = _is.readString(9, false);
        this.extra = _is.readString(10, false);
        this.type = _is.read(this.type, 11, false);
        this.subType = _is.read(this.subType, 12, false);
        this.action = _is.read(this.action, 13, false);
        this.seq = _is.read(this.seq, 14, false);
        this.info = _is.readString(15, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.flowType, "flowType");
        _ds.display(this.moduleType, "moduleType");
        _ds.display(this.operationType, "operationType");
        _ds.display(this.taskId, "taskId");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.reportTime, "reportTime");
        _ds.display(this.channel, "channel");
        _ds.display(this.command, "command");
        _ds.display(this.result, "result");
        _ds.display(this.detail, "detail");
        _ds.display(this.extra, "extra");
        _ds.display(this.type, "type");
        _ds.display(this.subType, "subType");
        _ds.display(this.action, "action");
        _ds.display(this.seq, "seq");
        _ds.display(this.info, "info");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.flowType, true);
        _ds.displaySimple(this.moduleType, true);
        _ds.displaySimple(this.operationType, true);
        _ds.displaySimple(this.taskId, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.reportTime, true);
        _ds.displaySimple(this.channel, true);
        _ds.displaySimple(this.command, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.detail, true);
        _ds.displaySimple(this.extra, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.subType, true);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.seq, true);
        _ds.displaySimple(this.info, false);
    }
}
