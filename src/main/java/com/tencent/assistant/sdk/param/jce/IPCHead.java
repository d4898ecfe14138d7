package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Head of an IPC packet between the app and an SDK client: the command, the session id (set when
 * the body is encrypted) and the calling host app.
 */
public final class IPCHead extends JceStruct {
    public int cmdId = 0;
    public String sid = "";
    public String hostPackageName = "";
    public String hostVersion = "";

    public String getHostPackageName() {
        return hostPackageName;
    }

    public String getHostVersion() {
        return hostVersion;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(cmdId, 0);
        if (sid != null) {
            _os.write(sid, 1);
        }
        if (hostPackageName != null) {
            _os.write(hostPackageName, 2);
        }
        if (hostVersion != null) {
            _os.write(hostVersion, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        cmdId = _is.read(cmdId, 0, true);
        sid = _is.readString(1, false);
        hostPackageName = _is.readString(2, false);
        hostVersion = _is.readString(3, false);
    }
}
