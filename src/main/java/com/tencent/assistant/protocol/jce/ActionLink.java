package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A labelled ActionUrl, shown as a button or text link.
 */
public final class ActionLink extends JceStruct {
    static ActionUrl cache_actionUrl;

    public ActionUrl actionUrl = null;
    public String text = "";

    public ActionLink() {
    }

    public ActionLink(ActionUrl actionUrl, String text) {
        this.actionUrl = actionUrl;
        this.text = text;
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActionLink)) {
            return false;
        }
        ActionLink other = (ActionLink) obj;
        return JceUtil.equals(this.actionUrl, other.actionUrl) && JceUtil.equals(this.text, other.text);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 0);
        }
        if (this.text != null) {
            _os.write(this.text, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 0, false);
        this.text = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.text, "text");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.text, false);
    }
}
