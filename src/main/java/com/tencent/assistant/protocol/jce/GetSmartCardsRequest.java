package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get smart cards command, sent to the server inside a SingleCmdRequest.
 */
public final class GetSmartCardsRequest extends JceStruct {
    static LbsData cache_lbsData;

    public int requestType = 0;
    public LbsData lbsData = null;
    public int type = 0;
    public int siteId = 0;
    public int index = 0;
    public int scene = 0;
    public int pageSize = 0;
    public int offset = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetSmartCardsRequest)) {
            return false;
        }
        GetSmartCardsRequest other = (GetSmartCardsRequest) obj;
        return JceUtil.equals(this.requestType, other.requestType)
                && JceUtil.equals(this.lbsData, other.lbsData) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.siteId, other.siteId) && JceUtil.equals(this.index, other.index)
                && JceUtil.equals(this.scene, other.scene)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.offset, other.offset);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.requestType, 0);
        if (this.lbsData != null) {
            _os.write(this.lbsData, 1);
        }
        _os.write(this.type, 2);
        _os.write(this.siteId, 3);
        _os.write(this.index, 4);
        _os.write(this.scene, 5);
        _os.write(this.pageSize, 6);
        _os.write(this.offset, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.requestType = _is.read(this.requestType, 0, false);
        if (cache_lbsData == null) {
            cache_lbsData = new LbsData();
        }
        this.lbsData = (LbsData) _is.read(cache_lbsData, 1, false);
        this.type = _is.read(this.type, 2, false);
        this.siteId = _is.read(this.siteId, 3, false);
        this.index = _is.read(this.index, 4, false);
        this.scene = _is.read(this.scene, 5, false);
        this.pageSize = _is.read(this.pageSize, 6, false);
        this.offset = _is.read(this.offset, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.requestType, "requestType");
        _ds.display(this.lbsData, "lbsData");
        _ds.display(this.type, "type");
        _ds.display(this.siteId, "siteId");
        _ds.display(this.index, "index");
        _ds.display(this.scene, "scene");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.offset, "offset");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.requestType, true);
        _ds.displaySimple(this.lbsData, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.siteId, true);
        _ds.displaySimple(this.index, true);
        _ds.displaySimple(this.scene, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.offset, false);
    }
}
