package com.tencent.assistant.protocol.model;

import com.tencent.assistant.protocol.jce.Terminal;
import com.tencent.assistant.protocol.jce.TerminalExtra;
import com.tencent.assistant.protocol.jce.Ticket;

/**
 * The device and sign-in details JceCodec puts into every request head.
 */
public class ProtocolDeviceInfo {
    public byte platform;
    public String moloDeviceId;
    public short areaCode;
    public String phoneGuid;
    public String qua;
    public Terminal terminal;
    public Ticket ticket;
    public byte statType;
    public String statGuid;
    public int statResultCode;
    public TerminalExtra terminalExtra;
}
