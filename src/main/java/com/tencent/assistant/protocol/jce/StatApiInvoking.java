package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for api invoking, serialized into the reports the client uploads.
 */
public final class StatApiInvoking extends JceStruct {
    static byte[] cache_errorDetail;

    public byte[] errorDetail = null;
    public int serverCode = 0;
    public long requestTime = 0L;
    public long reportTime = 0L;
    public String apiName = "";
    public String clientIp = "";
    public short resultCode = 0;
    public byte netType = 0;
    public String operator = "";
    public int subType = 0;
    public byte isWap = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatApiInvoking)) {
            return false;
        }
        StatApiInvoking other = (StatApiInvoking) obj;
        return JceUtil.equals(this.errorDetail, other.errorDetail)
                && JceUtil.equals(this.serverCode, other.serverCode)
                && JceUtil.equals(this.requestTime, other.requestTime)
                && JceUtil.equals(this.reportTime, other.reportTime)
                && JceUtil.equals(this.apiName, other.apiName)
                && JceUtil.equals(this.clientIp, other.clientIp)
                && JceUtil.equals(this.resultCode, other.resultCode)
                && JceUtil.equals(this.netType, other.netType)
                && JceUtil.equals(this.operator, other.operator)
                && JceUtil.equals(this.subType, other.subType) && JceUtil.equals(this.isWap, other.isWap);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.errorDetail != null) {
            _os.write(this.errorDetail, 0);
        }
        _os.write(this.serverCode, 1);
        _os.write(this.requestTime, 2);
        _os.write(this.reportTime, 3);
        if (this.apiName != null) {
            _os.write(this.apiName, 4);
        }
        if (this.clientIp != null) {
            _os.write(this.clientIp, 5);
        }
        _os.write(this.resultCode, 6);
        _os.write(this.netType, 7);
        if (this.operator != null) {
            _os.write(this.operator, 8);
        }
        _os.write(this.subType, 9);
        _os.write(this.isWap, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_errorDetail == null) {
            cache_errorDetail = new byte[1];
        }
        this.errorDetail = (byte[]) _is.read(cache_errorDetail, 0, false);
        this.serverCode = _is.read(this.serverCode, 1, false);
        this.requestTime = _is.read(this.requestTime, 2, false);
        this.reportTime = _is.read(this.reportTime, 3, false);
        this.apiName = _is.readString(4, false);
        this.clientIp = _is.readString(5, false);
        this.resultCode = _is.read(this.resultCode, 6, false);
        this.netType = _is.read(this.netType, 7, false);
        this.operator = _is.readString(8, false);
        this.subType = _is.read(this.subType, 9, false);
        this.isWap = _is.read(this.isWap, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.errorDetail, "errorDetail");
        _ds.display(this.serverCode, "serverCode");
        _ds.display(this.requestTime, "requestTime");
        _ds.display(this.reportTime, "reportTime");
        _ds.display(this.apiName, "apiName");
        _ds.display(this.clientIp, "clientIp");
        _ds.display(this.resultCode, "resultCode");
        _ds.display(this.netType, "netType");
        _ds.display(this.operator, "operator");
        _ds.display(this.subType, "subType");
        _ds.display(this.isWap, "isWap");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.errorDetail, true);
        _ds.displaySimple(this.serverCode, true);
        _ds.displaySimple(this.requestTime, true);
        _ds.displaySimple(this.reportTime, true);
        _ds.displaySimple(this.apiName, true);
        _ds.displaySimple(this.clientIp, true);
        _ds.displaySimple(this.resultCode, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.operator, true);
        _ds.displaySimple(this.subType, true);
        _ds.displaySimple(this.isWap, false);
    }
}
