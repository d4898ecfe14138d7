package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the signed-in account on behalf of the named receiving package.
 */
public final class QueryLoginInfoRequest extends JceStruct {
    public String receivePackageName = "";

    public String getReceivePackageName() {
        return receivePackageName;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (receivePackageName != null) {
            _os.write(receivePackageName, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        receivePackageName = _is.readString(0, false);
    }
}
