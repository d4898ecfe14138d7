package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the report apk file info command, sent to the server inside a SingleCmdRequest.
 */
public final class ReportApkFileInfoRequest extends JceStruct {
    static ArrayList<ApkFileInfo> cache_apkFileInfoList;

    public ArrayList<ApkFileInfo> apkFileInfoList = null;

    public ReportApkFileInfoRequest() {
    }

    public ReportApkFileInfoRequest(ArrayList<ApkFileInfo> apkFileInfoList) {
        this.apkFileInfoList = apkFileInfoList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReportApkFileInfoRequest)) {
            return false;
        }
        ReportApkFileInfoRequest other = (ReportApkFileInfoRequest) obj;
        return JceUtil.equals(this.apkFileInfoList, other.apkFileInfoList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.apkFileInfoList != null) {
            _os.write(this.apkFileInfoList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_apkFileInfoList == null) {
            cache_apkFileInfoList = new ArrayList<>(Collections.singletonList(new ApkFileInfo()));
        }
        this.apkFileInfoList = (ArrayList) _is.read(cache_apkFileInfoList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.apkFileInfoList, "apkFileInfoList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.apkFileInfoList, false);
    }
}
