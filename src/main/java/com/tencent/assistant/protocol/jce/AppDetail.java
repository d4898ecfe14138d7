package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The full detail of an app: its base information, apks and configuration.
 */
public final class AppDetail extends JceStruct {
    static AppBaseInfo cache_appBaseInfo;
    static ArrayList<ApkInfo> cache_apkList;
    static AppDetailEx cache_detailEx;
    static ArrayList<AppExCfg> cache_configList;

    public AppBaseInfo appBaseInfo = null;
    public ArrayList<ApkInfo> apkList = null;
    public AppDetailEx detailEx = null;
    public ArrayList<AppExCfg> configList = null;
    /** Address of the app bar page shown in the detail page's third tab. */
    public String appBarUrl = "";

    public ArrayList<ApkInfo> getApkList() {
        return this.apkList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppDetail)) {
            return false;
        }
        AppDetail other = (AppDetail) obj;
        return JceUtil.equals(this.appBaseInfo, other.appBaseInfo)
                && JceUtil.equals(this.apkList, other.apkList)
                && JceUtil.equals(this.detailEx, other.detailEx)
                && JceUtil.equals(this.configList, other.configList)
                && JceUtil.equals(this.appBarUrl, other.appBarUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.appBaseInfo != null) {
            _os.write(this.appBaseInfo, 0);
        }
        if (this.apkList != null) {
            _os.write(this.apkList, 1);
        }
        if (this.detailEx != null) {
            _os.write(this.detailEx, 2);
        }
        if (this.configList != null) {
            _os.write(this.configList, 3);
        }
        if (this.appBarUrl != null) {
            _os.write(this.appBarUrl, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_appBaseInfo == null) {
            cache_appBaseInfo = new AppBaseInfo();
        }
        this.appBaseInfo = (AppBaseInfo) _is.read(cache_appBaseInfo, 0, false);
        if (cache_apkList == null) {
            cache_apkList = new ArrayList<>(Collections.singletonList(new ApkInfo()));
        }
        this.apkList = (ArrayList) _is.read(cache_apkList, 1, false);
        if (cache_detailEx == null) {
            cache_detailEx = new AppDetailEx();
        }
        this.detailEx = (AppDetailEx) _is.read(cache_detailEx, 2, false);
        if (cache_configList == null) {
            cache_configList = new ArrayList<>(Collections.singletonList(new AppExCfg()));
        }
        this.configList = (ArrayList) _is.read(cache_configList, 3, false);
        this.appBarUrl = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appBaseInfo, "appBaseInfo");
        _ds.display(this.apkList, "apkList");
        _ds.display(this.detailEx, "detailEx");
        _ds.display(this.configList, "configList");
        _ds.display(this.appBarUrl, "appBarUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appBaseInfo, true);
        _ds.displaySimple(this.apkList, true);
        _ds.displaySimple(this.detailEx, true);
        _ds.displaySimple(this.configList, true);
        _ds.displaySimple(this.appBarUrl, false);
    }
}
