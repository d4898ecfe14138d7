package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request body of the backup device list command: asks for the devices whose installed apps the
 * server keeps a backup of. It carries no fields.
 */
public final class GetBackupDeviceListRequest extends JceStruct {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GetBackupDeviceListRequest;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
    }

    @Override
    public void readFrom(JceInputStream _is) {
    }
}
