package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An IPC response packet: its head and the serialized (and, with a session, encrypted) body.
 */
public final class IPCResponse extends JceStruct {
    static IPCHead cache_head = new IPCHead();
    static byte[] cache_encryptData = new byte[0];

    public IPCHead head = null;
    public byte[] encryptData = new byte[0];

    public IPCHead getHead() {
        return head;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (head != null) {
            _os.write(head, 0);
        }
        _os.write(encryptData != null ? encryptData : cache_encryptData, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        head = (IPCHead) _is.read(cache_head, 0, true);
        encryptData = _is.read(cache_encryptData, 1, true);
    }
}
