package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Head of a request package: command id, request id, client identity, network and ticket.
 */
public final class ReqHead extends JceStruct {
    static Terminal cache_terminal;
    static TerminalExtra cache_terminalExtra;
    static Net cache_net;
    static Ticket cache_ticket;

    public int requestId = 0;
    public int cmdId = 0;
    public byte encryptFlag = 0;
    public int reqFlag = 0;
    public String via = "";
    public int protocolVersion = 0;
    public byte platform = 0;
    public String qua = "";
    public String phoneGuid = "";
    public String moloDeviceId = "";
    public short areaCode = 0;
    public Terminal terminal = null;
    public TerminalExtra terminalExtra = null;
    public Net net = null;
    public Ticket ticket = null;
    public byte statType = 0;
    public String statGuid = "";
    public int statResultCode = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReqHead)) {
            return false;
        }
        ReqHead other = (ReqHead) obj;
        return JceUtil.equals(this.requestId, other.requestId) && JceUtil.equals(this.cmdId, other.cmdId)
                && JceUtil.equals(this.encryptFlag, other.encryptFlag)
                && JceUtil.equals(this.reqFlag, other.reqFlag) && JceUtil.equals(this.via, other.via)
                && JceUtil.equals(this.protocolVersion, other.protocolVersion)
                && JceUtil.equals(this.platform, other.platform) && JceUtil.equals(this.qua, other.qua)
                && JceUtil.equals(this.phoneGuid, other.phoneGuid)
                && JceUtil.equals(this.moloDeviceId, other.moloDeviceId)
                && JceUtil.equals(this.areaCode, other.areaCode)
                && JceUtil.equals(this.terminal, other.terminal)
                && JceUtil.equals(this.terminalExtra, other.terminalExtra)
                && JceUtil.equals(this.net, other.net) && JceUtil.equals(this.ticket, other.ticket)
                && JceUtil.equals(this.statType, other.statType)
                && JceUtil.equals(this.statGuid, other.statGuid)
                && JceUtil.equals(this.statResultCode, other.statResultCode);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.requestId, 0);
        _os.write(this.cmdId, 1);
        _os.write(this.encryptFlag, 2);
        _os.write(this.reqFlag, 3);
        if (this.via != null) {
            _os.write(this.via, 4);
        }
        _os.write(this.protocolVersion, 5);
        _os.write(this.platform, 6);
        if (this.qua != null) {
            _os.write(this.qua, 7);
        }
        if (this.phoneGuid != null) {
            _os.write(this.phoneGuid, 8);
        }
        if (this.moloDeviceId != null) {
            _os.write(this.moloDeviceId, 9);
        }
        _os.write(this.areaCode, 10);
        if (this.terminal != null) {
            _os.write(this.terminal, 11);
        }
        if (this.terminalExtra != null) {
            _os.write(this.terminalExtra, 12);
        }
        if (this.net != null) {
            _os.write(this.net, 13);
        }
        if (this.ticket != null) {
            _os.write(this.ticket, 14);
        }
        _os.write(this.statType, 15);
        if (this.statGuid != null) {
            _os.write(this.statGuid, 16);
        }
        _os.write(this.statResultCode, 17);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.requestId = _is.read(this.requestId, 0, false);
        this.cmdId = _is.read(this.cmdId, 1, false);
        this.encryptFlag = _is.read(this.encryptFlag, 2, false);
        this.reqFlag = _is.read(this.reqFlag, 3, false);
        this.via = _is.readString(4, false);
        this.protocolVersion = _is.read(this.protocolVersion, 5, false);
        this.platform = _is.read(this.platform, 6, false);
        this.qua = _is.readString(7, false);
        this.phoneGuid = _is.readString(8, false);
        this.moloDeviceId = _is.readString(9, false);
        this.areaCode = _is.read(this.areaCode, 10, false);
        if (cache_terminal == null) {
            cache_terminal = new Terminal();
        }
        this.terminal = (Terminal) _is.read(cache_terminal, 11, false);
        if (cache_terminalExtra == null) {
            cache_terminalExtra = new TerminalExtra();
        }
        this.terminalExtra = (TerminalExtra) _is.read(cache_terminalExtra, 12, false);
        if (cache_net == null) {
            cache_net = new Net();
        }
        this.net = (Net) _is.read(cache_net, 13, false);
        if (cache_ticket == null) {
            cache_ticket = new Ticket();
        }
        this.ticket = (Ticket) _is.read(cache_ticket, 14, false);
        this.statType = _is.read(this.statType, 15, false);
        this.statGuid = _is.readString(16, false);
        this.statResultCode = _is.read(this.statResultCode, 17, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.requestId, "requestId");
        _ds.display(this.cmdId, "cmdId");
        _ds.display(this.encryptFlag, "encryptFlag");
        _ds.display(this.reqFlag, "reqFlag");
        _ds.display(this.via, "via");
        _ds.display(this.protocolVersion, "protocolVersion");
        _ds.display(this.platform, "platform");
        _ds.display(this.qua, "qua");
        _ds.display(this.phoneGuid, "phoneGuid");
        _ds.display(this.moloDeviceId, "moloDeviceId");
        _ds.display(this.areaCode, "areaCode");
        _ds.display(this.terminal, "terminal");
        _ds.display(this.terminalExtra, "terminalExtra");
        _ds.display(this.net, "net");
        _ds.display(this.ticket, "ticket");
        _ds.display(this.statType, "statType");
        _ds.display(this.statGuid, "statGuid");
        _ds.display(this.statResultCode, "statResultCode");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.requestId, true);
        _ds.displaySimple(this.cmdId, true);
        _ds.displaySimple(this.encryptFlag, true);
        _ds.displaySimple(this.reqFlag, true);
        _ds.displaySimple(this.via, true);
        _ds.displaySimple(this.protocolVersion, true);
        _ds.displaySimple(this.platform, true);
        _ds.displaySimple(this.qua, true);
        _ds.displaySimple(this.phoneGuid, true);
        _ds.displaySimple(this.moloDeviceId, true);
        _ds.displaySimple(this.areaCode, true);
        _ds.displaySimple(this.terminal, true);
        _ds.displaySimple(this.terminalExtra, true);
        _ds.displaySimple(this.net, true);
        _ds.displaySimple(this.ticket, true);
        _ds.displaySimple(this.statType, true);
        _ds.displaySimple(this.statGuid, true);
        _ds.displaySimple(this.statResultCode, false);
    }
}
