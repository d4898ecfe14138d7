package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The person's self-download switches for updates and new apps, and the settings list.
 */
public final class AutoDownloadUserInfo extends JceStruct {
    static ArrayList<String> cache_settingList;

    public int updateSwitch = 0;
    public ArrayList<String> settingList = null;
    public int newDownloadSwitch = 0;

    public AutoDownloadUserInfo() {
    }

    public AutoDownloadUserInfo(int updateSwitch, ArrayList<String> settingList, int newDownloadSwitch) {
        this.updateSwitch = updateSwitch;
        this.settingList = settingList;
        this.newDownloadSwitch = newDownloadSwitch;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoDownloadUserInfo)) {
            return false;
        }
        AutoDownloadUserInfo other = (AutoDownloadUserInfo) obj;
        return JceUtil.equals(this.updateSwitch, other.updateSwitch)
                && JceUtil.equals(this.settingList, other.settingList)
                && JceUtil.equals(this.newDownloadSwitch, other.newDownloadSwitch);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.updateSwitch, 0);
        if (this.settingList != null) {
            _os.write(this.settingList, 1);
        }
        _os.write(this.newDownloadSwitch, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.updateSwitch = _is.read(this.updateSwitch, 0, false);
        if (cache_settingList == null) {
            cache_settingList = new ArrayList<>(Collections.singletonList(""));
        }
        this.settingList = (ArrayList) _is.read(cache_settingList, 1, false);
        this.newDownloadSwitch = _is.read(this.newDownloadSwitch, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.updateSwitch, "updateSwitch");
        _ds.display(this.settingList, "settingList");
        _ds.display(this.newDownloadSwitch, "newDownloadSwitch");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.updateSwitch, true);
        _ds.displaySimple(this.settingList, true);
        _ds.displaySimple(this.newDownloadSwitch, false);
    }
}
