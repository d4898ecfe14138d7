package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get plugin list command, decoded from a SingleCmdResponse.
 */
public final class GetPluginListResponse extends JceStruct {
    static ArrayList<MAPlugin> cache_pluginList;

    public int ret = 0;
    public ArrayList<MAPlugin> pluginList = null;
    public int listVersion = 0;

    public ArrayList<MAPlugin> getPluginList() {
        return this.pluginList;
    }

    public int getListVersion() {
        return this.listVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetPluginListResponse)) {
            return false;
        }
        GetPluginListResponse other = (GetPluginListResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.pluginList, other.pluginList)
                && JceUtil.equals(this.listVersion, other.listVersion);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.pluginList != null) {
            _os.write(this.pluginList, 1);
        }
        _os.write(this.listVersion, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_pluginList == null) {
            cache_pluginList = new ArrayList<>(Collections.singletonList(new MAPlugin()));
        }
        this.pluginList = (ArrayList) _is.read(cache_pluginList, 1, false);
        this.listVersion = _is.read(this.listVersion, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.pluginList, "pluginList");
        _ds.display(this.listVersion, "listVersion");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.pluginList, true);
        _ds.displaySimple(this.listVersion, false);
    }
}
