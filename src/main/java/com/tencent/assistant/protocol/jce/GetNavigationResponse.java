package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get navigation command, decoded from a SingleCmdResponse.
 */
public final class GetNavigationResponse extends JceStruct {
    static ArrayList<NavigationNode> cache_navigationNodes;
    static ArrayList<SubNavigationNode> cache_subNavigationNodes;

    public int ret = 0;
    public ArrayList<NavigationNode> navigationNodes = null;
    public ArrayList<SubNavigationNode> subNavigationNodes = null;
    public long timestamp = 0L;
    public long revision = 0L;

    public ArrayList<NavigationNode> getNavigationNodes() {
        return this.navigationNodes;
    }

    public ArrayList<SubNavigationNode> getSubNavigationNodes() {
        return this.subNavigationNodes;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetNavigationResponse)) {
            return false;
        }
        GetNavigationResponse other = (GetNavigationResponse) obj;
        return JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.navigationNodes, other.navigationNodes)
                && JceUtil.equals(this.subNavigationNodes, other.subNavigationNodes)
                && JceUtil.equals(this.timestamp, other.timestamp)
                && JceUtil.equals(this.revision, other.revision);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.navigationNodes != null) {
            _os.write(this.navigationNodes, 1);
        }
        if (this.subNavigationNodes != null) {
            _os.write(this.subNavigationNodes, 2);
        }
        _os.write(this.timestamp, 3);
        _os.write(this.revision, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_navigationNodes == null) {
            cache_navigationNodes = new ArrayList<>(Collections.singletonList(new NavigationNode()));
        }
        this.navigationNodes = (ArrayList) _is.read(cache_navigationNodes, 1, false);
        if (cache_subNavigationNodes == null) {
            cache_subNavigationNodes = new ArrayList<>(Collections.singletonList(new SubNavigationNode()));
        }
        this.subNavigationNodes = (ArrayList) _is.read(cache_subNavigationNodes, 2, false);
        this.timestamp = _is.read(this.timestamp, 3, false);
        this.revision = _is.read(this.revision, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.navigationNodes, "navigationNodes");
        _ds.display(this.subNavigationNodes, "subNavigationNodes");
        _ds.display(this.timestamp, "timestamp");
        _ds.display(this.revision, "revision");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.navigationNodes, true);
        _ds.displaySimple(this.subNavigationNodes, true);
        _ds.displaySimple(this.timestamp, true);
        _ds.displaySimple(this.revision, false);
    }
}
