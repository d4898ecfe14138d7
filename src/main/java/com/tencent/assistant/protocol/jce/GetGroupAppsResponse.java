package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get group apps command, decoded from a SingleCmdResponse.
 */
public final class GetGroupAppsResponse extends JceStruct {
    static ArrayList<AppGroup> cache_groupList;
    static byte[] cache_contextData;
    static ArrayList<Long> cache_idList;

    public int ret = 0;
    public ArrayList<AppGroup> groupList = null;
    public long revision = 0L;
    public int hasNext = 0;
    public byte[] contextData = null;
    public ArrayList<Long> idList = null;

    public ArrayList<AppGroup> getGroupList() {
        return this.groupList;
    }

    public ArrayList<Long> getIdList() {
        return this.idList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetGroupAppsResponse)) {
            return false;
        }
        GetGroupAppsResponse other = (GetGroupAppsResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.groupList, other.groupList)
                && JceUtil.equals(this.revision, other.revision)
                && JceUtil.equals(this.hasNext, other.hasNext)
                && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.idList, other.idList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.groupList != null) {
            _os.write(this.groupList, 1);
        }
        _os.write(this.revision, 2);
        _os.write(this.hasNext, 3);
        if (this.contextData != null) {
            _os.write(this.contextData, 4);
        }
        if (this.idList != null) {
            _os.write(this.idList, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_groupList == null) {
            cache_groupList = new ArrayList<>(Collections.singletonList(new AppGroup()));
        }
        this.groupList = (ArrayList) _is.read(cache_groupList, 1, false);
        this.revision = _is.read(this.revision, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 4, false);
        if (cache_idList == null) {
            cache_idList = new ArrayList<>(Collections.singletonList(0L));
        }
        this.idList = (ArrayList) _is.read(cache_idList, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.groupList, "groupList");
        _ds.display(this.revision, "revision");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.idList, "idList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.groupList, true);
        _ds.displaySimple(this.revision, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.idList, false);
    }
}
