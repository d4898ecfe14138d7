package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the backed-up apps command: the apps of the backup that the device with this
 * phone guid made.
 */
public final class GetBackupAppsRequest extends JceStruct {
    public String phoneGuid = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetBackupAppsRequest)) {
            return false;
        }
        return JceUtil.equals(this.phoneGuid, ((GetBackupAppsRequest) obj).phoneGuid);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.phoneGuid != null) {
            _os.write(this.phoneGuid, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.phoneGuid = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.phoneGuid, "phoneGuid");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.phoneGuid, false);
    }
}
