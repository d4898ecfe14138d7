package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the get auto download command, sent to the server inside a SingleCmdRequest.
 */
public final class GetAutoDownloadRequest extends JceStruct {
    static ArrayList<AppInfoForUpdate> cache_appInfoForUpdateList;
    static ArrayList<AppInfoForIgnore> cache_appInfoForIgnoreList;
    static CheckSelfUpdateRequest cache_checkSelfUpdateRequest;
    static ArrayList<AppInfoForIgnore> cache_ignoredAutoDownloadList;

    public byte incremental = 0;
    public ArrayList<AppInfoForUpdate> appInfoForUpdateList = null;
    public ArrayList<AppInfoForIgnore> appInfoForIgnoreList = null;
    public CheckSelfUpdateRequest checkSelfUpdateRequest = null;
    public ArrayList<AppInfoForIgnore> ignoredAutoDownloadList = null;

    public void setIncremental(byte incremental) {
        this.incremental = incremental;
    }

    public void setAppInfoForUpdateList(ArrayList<AppInfoForUpdate> appInfoForUpdateList) {
        this.appInfoForUpdateList = appInfoForUpdateList;
    }

    public void setAppInfoForIgnoreList(ArrayList<AppInfoForIgnore> appInfoForIgnoreList) {
        this.appInfoForIgnoreList = appInfoForIgnoreList;
    }

    public void setCheckSelfUpdateRequest(CheckSelfUpdateRequest checkSelfUpdateRequest) {
        this.checkSelfUpdateRequest = checkSelfUpdateRequest;
    }

    public void setIgnoredAutoDownloadList(ArrayList<AppInfoForIgnore> ignoredAutoDownloadList) {
        this.ignoredAutoDownloadList = ignoredAutoDownloadList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAutoDownloadRequest)) {
            return false;
        }
        GetAutoDownloadRequest other = (GetAutoDownloadRequest) obj;
        return JceUtil.equals(this.incremental, other.incremental)
                && JceUtil.equals(this.appInfoForUpdateList, other.appInfoForUpdateList)
                && JceUtil.equals(this.appInfoForIgnoreList, other.appInfoForIgnoreList)
                && JceUtil.equals(this.checkSelfUpdateRequest, other.checkSelfUpdateRequest)
                && JceUtil.equals(this.ignoredAutoDownloadList, other.ignoredAutoDownloadList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.incremental, 0);
        if (this.appInfoForUpdateList != null) {
            _os.write(this.appInfoForUpdateList, 1);
        }
        if (this.appInfoForIgnoreList != null) {
            _os.write(this.appInfoForIgnoreList, 2);
        }
        if (this.checkSelfUpdateRequest != null) {
            _os.write(this.checkSelfUpdateRequest, 3);
        }
        if (this.ignoredAutoDownloadList != null) {
            _os.write(this.ignoredAutoDownloadList, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.incremental = _is.read(this.incremental, 0, false);
        if (cache_appInfoForUpdateList == null) {
            cache_appInfoForUpdateList = new ArrayList<>(Collections.singletonList(new AppInfoForUpdate()));
        }
        this.appInfoForUpdateList = (ArrayList) _is.read(cache_appInfoForUpdateList, 1, false);
        if (cache_appInfoForIgnoreList == null) {
            cache_appInfoForIgnoreList = new ArrayList<>(Collections.singletonList(new AppInfoForIgnore()));
        }
        this.appInfoForIgnoreList = (ArrayList) _is.read(cache_appInfoForIgnoreList, 2, false);
        if (cache_checkSelfUpdateRequest == null) {
            cache_checkSelfUpdateRequest = new CheckSelfUpdateRequest();
        }
        this.checkSelfUpdateRequest = (CheckSelfUpdateRequest) _is.read(cache_checkSelfUpdateRequest, 3, false);
        if (cache_ignoredAutoDownloadList == null) {
            cache_ignoredAutoDownloadList = new ArrayList<>(Collections.singletonList(new AppInfoForIgnore()));
        }
        this.ignoredAutoDownloadList = (ArrayList) _is.read(cache_ignoredAutoDownloadList, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.incremental, "incremental");
        _ds.display(this.appInfoForUpdateList, "appInfoForUpdateList");
        _ds.display(this.appInfoForIgnoreList, "appInfoForIgnoreList");
        _ds.display(this.checkSelfUpdateRequest, "checkSelfUpdateRequest");
        _ds.display(this.ignoredAutoDownloadList, "ignoredAutoDownloadList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.incremental, true);
        _ds.displaySimple(this.appInfoForUpdateList, true);
        _ds.displaySimple(this.appInfoForIgnoreList, true);
        _ds.displaySimple(this.checkSelfUpdateRequest, true);
        _ds.displaySimple(this.ignoredAutoDownloadList, false);
    }
}
