package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A prompt for an entrance of the client, such as a red dot or a text.
 */
public final class NotifyInfo extends JceStruct {
    public int type = 0;
    public String message = "";
    public int entranceId = 0;
    public int promptType = 0;
    public String promptText = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NotifyInfo)) {
            return false;
        }
        NotifyInfo other = (NotifyInfo) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.message, other.message)
                && JceUtil.equals(this.entranceId, other.entranceId)
                && JceUtil.equals(this.promptType, other.promptType)
                && JceUtil.equals(this.promptText, other.promptText);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.message != null) {
            _os.write(this.message, 1);
        }
        _os.write(this.entranceId, 2);
        _os.write(this.promptType, 3);
        if (this.promptText != null) {
            _os.write(this.promptText, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.message = _is.readString(1, false);
        this.entranceId = _is.read(this.entranceId, 2, false);
        this.promptType = _is.read(this.promptType, 3, false);
        this.promptText = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.message, "message");
        _ds.display(this.entranceId, "entranceId");
        _ds.display(this.promptType, "promptType");
        _ds.display(this.promptText, "promptText");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.message, true);
        _ds.displaySimple(this.entranceId, true);
        _ds.displaySimple(this.promptType, true);
        _ds.displaySimple(this.promptText, false);
    }
}
