/*
 * Describes one backed-up device by a GUID string, a display name and a long backup time, and
 * serializes them in JCE format under tags 0, 1 and 2. readFrom reads all three as required tags
 * in the same order that writeTo writes them, so the two methods must stay in step when a field is
 * added.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BackupDevice extends JceStruct implements Cloneable {
    /**
     * The strings start empty rather than null, so writeTo, which checks none of the fields,
     * always has a value to write unless a caller assigns null.
     */
    public long backupTime = 0;
    public String phoneGuid = "";
    public String deviceName = "";

    public String getDeviceName() {
        return this.deviceName;
    }

    public long getBackupTime() {
        return this.backupTime;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }
        BackupDevice other = (BackupDevice) otherObject;
        // Compares GUID, name and time in that order with JceUtil.equals; any mismatch returns
        // false.
        if (!JceUtil.equals(this.phoneGuid, other.phoneGuid) || !JceUtil.equals(this.deviceName, other.deviceName) || !JceUtil.equals(this.backupTime, other.backupTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.phoneGuid, 0);
        _os.write(this.deviceName, 1);
        _os.write(this.backupTime, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // readString returns a fresh value and takes no default, unlike the long read on tag 2,
        // which passes the current backupTime.
        this.phoneGuid = _is.readString(0, true);
        this.deviceName = _is.readString(1, true);
        this.backupTime = _is.read(this.backupTime, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.phoneGuid, "phoneGuid");
        _ds.display(this.deviceName, "deviceName");
        _ds.display(this.backupTime, "backupTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.phoneGuid, true);
        _ds.displaySimple(this.deviceName, true);
        _ds.displaySimple(this.backupTime, false);
    }
}
