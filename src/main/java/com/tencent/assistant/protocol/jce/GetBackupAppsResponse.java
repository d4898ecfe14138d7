package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the backed-up apps command: the apps one device's backup holds.
 */
public final class GetBackupAppsResponse extends JceStruct {
    static ArrayList<BackupApp> cache_appList;

    public int ret = 0;
    public ArrayList<BackupApp> appList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetBackupAppsResponse)) {
            return false;
        }
        GetBackupAppsResponse other = (GetBackupAppsResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.appList, other.appList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.appList != null) {
            _os.write(this.appList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_appList == null) {
            cache_appList = new ArrayList<>(Collections.singletonList(new BackupApp()));
        }
        this.appList = (ArrayList) _is.read(cache_appList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.appList, "appList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.appList, false);
    }
}
