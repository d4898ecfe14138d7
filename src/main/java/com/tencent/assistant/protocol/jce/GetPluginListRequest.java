package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get plugin list command, sent to the server inside a SingleCmdRequest.
 */
public final class GetPluginListRequest extends JceStruct {
    public int listVersion = 0;
    public int appVersionCode = 0;
    public int apiLevel = 0;
    public int pluginFormatVersion = 0;

    public void setListVersion(int listVersion) {
        this.listVersion = listVersion;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setPluginFormatVersion(int pluginFormatVersion) {
        this.pluginFormatVersion = pluginFormatVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetPluginListRequest)) {
            return false;
        }
        GetPluginListRequest other = (GetPluginListRequest) obj;
        return JceUtil.equals(this.listVersion, other.listVersion)
                && JceUtil.equals(this.appVersionCode, other.appVersionCode)
                && JceUtil.equals(this.apiLevel, other.apiLevel)
                && JceUtil.equals(this.pluginFormatVersion, other.pluginFormatVersion);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.listVersion, 0);
        _os.write(this.appVersionCode, 1);
        _os.write(this.apiLevel, 2);
        _os.write(this.pluginFormatVersion, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.listVersion = _is.read(this.listVersion, 0, false);
        this.appVersionCode = _is.read(this.appVersionCode, 1, false);
        this.apiLevel = _is.read(this.apiLevel, 2, false);
        this.pluginFormatVersion = _is.read(this.pluginFormatVersion, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.listVersion, "listVersion");
        _ds.display(this.appVersionCode, "appVersionCode");
        _ds.display(this.apiLevel, "apiLevel");
        _ds.display(this.pluginFormatVersion, "pluginFormatVersion");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.listVersion, true);
        _ds.displaySimple(this.appVersionCode, true);
        _ds.displaySimple(this.apiLevel, true);
        _ds.displaySimple(this.pluginFormatVersion, false);
    }
}
