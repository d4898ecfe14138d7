package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the backup device list command: each device with a backup, newest first.
 */
public final class GetBackupDeviceListResponse extends JceStruct {
    static ArrayList<BackupDevice> cache_deviceList;

    public int ret = 0;
    public ArrayList<BackupDevice> deviceList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetBackupDeviceListResponse)) {
            return false;
        }
        GetBackupDeviceListResponse other = (GetBackupDeviceListResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.deviceList, other.deviceList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.deviceList != null) {
            _os.write(this.deviceList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_deviceList == null) {
            cache_deviceList = new ArrayList<>(Collections.singletonList(new BackupDevice()));
        }
        this.deviceList = (ArrayList) _is.read(cache_deviceList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.deviceList, "deviceList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.deviceList, false);
    }
}
