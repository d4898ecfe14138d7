package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Head of a response package: the server result code, access info, ticket state and identity
 * updates.
 */
public final class RspHead extends JceStruct {
    static IPData cache_accessInfo;
    static Ticket cache_identity;

    public int ret = 0;
    public String phoneGuid = "";
    public short areaCode = 0;
    public String clientIp = "";
    public IPData accessInfo = null;
    public Ticket identity = null;
    public int csTicketState = 0;
    public byte csTicketFlag = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RspHead)) {
            return false;
        }
        RspHead other = (RspHead) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.phoneGuid, other.phoneGuid)
                && JceUtil.equals(this.areaCode, other.areaCode)
                && JceUtil.equals(this.clientIp, other.clientIp)
                && JceUtil.equals(this.accessInfo, other.accessInfo)
                && JceUtil.equals(this.identity, other.identity)
                && JceUtil.equals(this.csTicketState, other.csTicketState)
                && JceUtil.equals(this.csTicketFlag, other.csTicketFlag);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.phoneGuid != null) {
            _os.write(this.phoneGuid, 1);
        }
        _os.write(this.areaCode, 2);
        if (this.clientIp != null) {
            _os.write(this.clientIp, 3);
        }
        if (this.accessInfo != null) {
            _os.write(this.accessInfo, 4);
        }
        if (this.identity != null) {
            _os.write(this.identity, 5);
        }
        _os.write(this.csTicketState, 6);
        _os.write(this.csTicketFlag, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.phoneGuid = _is.readString(1, false);
        this.areaCode = _is.read(this.areaCode, 2, false);
        this.clientIp = _is.readString(3, false);
        if (cache_accessInfo == null) {
            cache_accessInfo = new IPData();
        }
        this.accessInfo = (IPData) _is.read(cache_accessInfo, 4, false);
        if (cache_identity == null) {
            cache_identity = new Ticket();
        }
        this.identity = (Ticket) _is.read(cache_identity, 5, false);
        this.csTicketState = _is.read(this.csTicketState, 6, false);
        this.csTicketFlag = _is.read(this.csTicketFlag, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.phoneGuid, "phoneGuid");
        _ds.display(this.areaCode, "areaCode");
        _ds.display(this.clientIp, "clientIp");
        _ds.display(this.accessInfo, "accessInfo");
        _ds.display(this.identity, "identity");
        _ds.display(this.csTicketState, "csTicketState");
        _ds.display(this.csTicketFlag, "csTicketFlag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.phoneGuid, true);
        _ds.displaySimple(this.areaCode, true);
        _ds.displaySimple(this.clientIp, true);
        _ds.displaySimple(this.accessInfo, true);
        _ds.displaySimple(this.identity, true);
        _ds.displaySimple(this.csTicketState, true);
        _ds.displaySimple(this.csTicketFlag, false);
    }
}
