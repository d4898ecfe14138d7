package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server-sent user task settings, delivered through the get-setting response.
 */
public final class UserTaskCfg extends JceStruct {
    static PicInfo cache_image;
    static ActionUrl cache_action;

    public int taskInfo = 0;
    public int taskId = 0;
    public int status = 0;
    public int changeCount = 0;
    public int flag = 0;
    public ActionUrl action = null;
    public int totalChance = 0;
    public int remainChance = 0;
    public int completeStatus = 0;
    public int priority = 0;
    public String message = "";
    public long startTime = 0L;
    public long endTime = 0L;
    public PicInfo image = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserTaskCfg)) {
            return false;
        }
        UserTaskCfg other = (UserTaskCfg) obj;
        return JceUtil.equals(this.taskInfo, other.taskInfo) && JceUtil.equals(this.taskId, other.taskId)
                && JceUtil.equals(this.status, other.status)
                && JceUtil.equals(this.changeCount, other.changeCount)
                && JceUtil.equals(this.flag, other.flag) && JceUtil.equals(this.action, other.action)
                && JceUtil.equals(this.totalChance, other.totalChance)
                && JceUtil.equals(this.remainChance, other.remainChance)
                && JceUtil.equals(this.completeStatus, other.completeStatus)
                && JceUtil.equals(this.priority, other.priority)
                && JceUtil.equals(this.message, other.message)
                && JceUtil.equals(this.startTime, other.startTime)
                && JceUtil.equals(this.endTime, other.endTime) && JceUtil.equals(this.image, other.image);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.taskInfo, 0);
        _os.write(this.taskId, 1);
        _os.write(this.status, 2);
        _os.write(this.changeCount, 3);
        _os.write(this.flag, 4);
        if (this.action != null) {
            _os.write(this.action, 5);
        }
        _os.write(this.totalChance, 6);
        _os.write(this.remainChance, 7);
        _os.write(this.completeStatus, 8);
        _os.write(this.priority, 9);
        if (this.message != null) {
            _os.write(this.message, 10);
        }
        _os.write(this.startTime, 11);
        _os.write(this.endTime, 12);
        if (this.image != null) {
            _os.write(this.image, 13);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.taskInfo = _is.read(this.taskInfo, 0, false);
        this.taskId = _is.read(this.taskId, 1, false);
        this.status = _is.read(this.status, 2, false);
        this.changeCount = _is.read(this.changeCount, 3, false);
        this.flag = _is.read(this.flag, 4, false);
        if (cache_action == null) {
            cache_action = new ActionUrl();
        }
        this.action = (ActionUrl) _is.read(cache_action, 5, false);
        this.totalChance = _is.read(this.totalChance, 6, false);
        this.remainChance = _is.read(this.remainChance, 7, false);
        this.completeStatus = _is.read(this.completeStatus, 8, false);
        this.priority = _is.read(this.priority, 9, false);
        this.message = _is.readString(10, false);
        this.startTime = _is.read(this.startTime, 11, false);
        this.endTime = _is.read(this.endTime, 12, false);
        if (cache_image == null) {
            cache_image = new PicInfo();
        }
        this.image = (PicInfo) _is.read(cache_image, 13, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.taskInfo, "taskInfo");
        _ds.display(this.taskId, "taskId");
        _ds.display(this.status, "status");
        _ds.display(this.changeCount, "changeCount");
        _ds.display(this.flag, "flag");
        _ds.display(this.action, "action");
        _ds.display(this.totalChance, "totalChance");
        _ds.display(this.remainChance, "remainChance");
        _ds.display(this.completeStatus, "completeStatus");
        _ds.display(this.priority, "priority");
        _ds.display(this.message, "message");
        _ds.display(this.startTime, "startTime");
        _ds.display(this.endTime, "endTime");
        _ds.display(this.image, "image");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.taskInfo, true);
        _ds.displaySimple(this.taskId, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.changeCount, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.totalChance, true);
        _ds.displaySimple(this.remainChance, true);
        _ds.displaySimple(this.completeStatus, true);
        _ds.displaySimple(this.priority, true);
        _ds.displaySimple(this.message, true);
        _ds.displaySimple(this.startTime, true);
        _ds.displaySimple(this.endTime, true);
        _ds.displaySimple(this.image, false);
    }
}
