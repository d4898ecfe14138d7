package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the op card, shown in the home and search lists.
 */
public final class SmartCardOp extends JceStruct {
    public String cardTitle = "";
    public String cardSubtitle = "";
    public String cardDesc = "";
    public String cardLink = "";
    public String title = "";
    public int type = 0;
    public boolean enabled = false;
    public int opCode = 0;
    public int opIndex = 0;
    public int opFlag = 0;
    public String imageUrl = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardOp)) {
            return false;
        }
        SmartCardOp other = (SmartCardOp) obj;
        return JceUtil.equals(this.cardTitle, other.cardTitle)
                && JceUtil.equals(this.cardSubtitle, other.cardSubtitle)
                && JceUtil.equals(this.cardDesc, other.cardDesc)
                && JceUtil.equals(this.cardLink, other.cardLink)
                && JceUtil.equals(this.title, other.title) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.enabled, other.enabled)
                && JceUtil.equals(this.opCode, other.opCode)
                && JceUtil.equals(this.opIndex, other.opIndex)
                && JceUtil.equals(this.opFlag, other.opFlag)
                && JceUtil.equals(this.imageUrl, other.imageUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.cardTitle != null) {
            _os.write(this.cardTitle, 0);
        }
        if (this.cardSubtitle != null) {
            _os.write(this.cardSubtitle, 1);
        }
        if (this.cardDesc != null) {
            _os.write(this.cardDesc, 2);
        }
        if (this.cardLink != null) {
            _os.write(this.cardLink, 3);
        }
        if (this.title != null) {
            _os.write(this.title, 4);
        }
        _os.write(this.type, 5);
        _os.write(this.enabled, 6);
        _os.write(this.opCode, 7);
        _os.write(this.opIndex, 8);
        _os.write(this.opFlag, 9);
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.cardTitle = _is.readString(0, false);
        this.cardSubtitle = _is.readString(1, false);
        this.cardDesc = _is.readString(2, false);
        this.cardLink = _is.readString(3, false);
        this.title = _is.readString(4, false);
        this.type = _is.read(this.type, 5, false);
        this.enabled = _is.read(this.enabled, 6, false);
        this.opCode = _is.read(this.opCode, 7, false);
        this.opIndex = _is.read(this.opIndex, 8, false);
        this.opFlag = _is.read(this.opFlag, 9, false);
        this.imageUrl = _is.readString(10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cardTitle, "cardTitle");
        _ds.display(this.cardSubtitle, "cardSubtitle");
        _ds.display(this.cardDesc, "cardDesc");
        _ds.display(this.cardLink, "cardLink");
        _ds.display(this.title, "title");
        _ds.display(this.type, "type");
        _ds.display(this.enabled, "enabled");
        _ds.display(this.opCode, "opCode");
        _ds.display(this.opIndex, "opIndex");
        _ds.display(this.opFlag, "opFlag");
        _ds.display(this.imageUrl, "imageUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cardTitle, true);
        _ds.displaySimple(this.cardSubtitle, true);
        _ds.displaySimple(this.cardDesc, true);
        _ds.displaySimple(this.cardLink, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.enabled, true);
        _ds.displaySimple(this.opCode, true);
        _ds.displaySimple(this.opIndex, true);
        _ds.displaySimple(this.opFlag, true);
        _ds.displaySimple(this.imageUrl, false);
    }
}
