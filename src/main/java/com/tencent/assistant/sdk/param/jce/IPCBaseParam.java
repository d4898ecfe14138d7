package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * What a download-related IPC request names: the request key, the host's app id and the task's
 * package and version.
 */
public final class IPCBaseParam extends JceStruct {
    public String requestKey = "";
    public String hostAppId = "";
    public String taskPackageName = "";
    public String taskVersionCode = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (requestKey != null) {
            _os.write(requestKey, 0);
        }
        if (hostAppId != null) {
            _os.write(hostAppId, 1);
        }
        if (taskPackageName != null) {
            _os.write(taskPackageName, 2);
        }
        if (taskVersionCode != null) {
            _os.write(taskVersionCode, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        requestKey = _is.readString(0, false);
        hostAppId = _is.readString(1, false);
        taskPackageName = _is.readString(2, false);
        taskVersionCode = _is.readString(3, false);
    }
}
