package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the template item card, shown in the home and search lists.
 */
public final class SmartCardTemplateItem extends JceStruct {
    static AppSimpleDetail cache_app;

    public String htmlText = "";
    public String text = "";
    public AppSimpleDetail app = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardTemplateItem)) {
            return false;
        }
        SmartCardTemplateItem other = (SmartCardTemplateItem) obj;
        return JceUtil.equals(this.htmlText, other.htmlText) && JceUtil.equals(this.text, other.text)
                && JceUtil.equals(this.app, other.app);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.htmlText != null) {
            _os.write(this.htmlText, 0);
        }
        if (this.text != null) {
            _os.write(this.text, 1);
        }
        if (this.app != null) {
            _os.write(this.app, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.htmlText = _is.readString(0, false);
        this.text = _is.readString(1, false);
        if (cache_app == null) {
            cache_app = new AppSimpleDetail();
        }
        this.app = (AppSimpleDetail) _is.read(cache_app, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.htmlText, "htmlText");
        _ds.display(this.text, "text");
        _ds.display(this.app, "app");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.htmlText, true);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.app, false);
    }
}
