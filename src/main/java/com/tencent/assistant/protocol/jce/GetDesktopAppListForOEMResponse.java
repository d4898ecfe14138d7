package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get desktop app list for OEM command, decoded from a SingleCmdResponse.
 */
public final class GetDesktopAppListForOEMResponse extends JceStruct {
    static OEMBanner cache_banner;
    static ArrayList<OEMSimpleAppInfo> cache_appList;

    public int ret = 0;
    public long revision = 0L;
    public String title = "";
    public OEMBanner banner = null;
    public ArrayList<OEMSimpleAppInfo> appList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetDesktopAppListForOEMResponse)) {
            return false;
        }
        GetDesktopAppListForOEMResponse other = (GetDesktopAppListForOEMResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.revision, other.revision)
                && JceUtil.equals(this.title, other.title) && JceUtil.equals(this.banner, other.banner)
                && JceUtil.equals(this.appList, other.appList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.revision, 1);
        if (this.title != null) {
            _os.write(this.title, 2);
        }
        if (this.banner != null) {
            _os.write(this.banner, 3);
        }
        if (this.appList != null) {
            _os.write(this.appList, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.revision = _is.read(this.revision, 1, false);
        this.title = _is.readString(2, false);
        if (cache_banner == null) {
            cache_banner = new OEMBanner();
        }
        this.banner = (OEMBanner) _is.read(cache_banner, 3, false);
        if (cache_appList == null) {
            cache_appList = new ArrayList<>(Collections.singletonList(new OEMSimpleAppInfo()));
        }
        this.appList = (ArrayList) _is.read(cache_appList, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.revision, "revision");
        _ds.display(this.title, "title");
        _ds.display(this.banner, "banner");
        _ds.display(this.appList, "appList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.revision, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.banner, true);
        _ds.displaySimple(this.appList, false);
    }
}
