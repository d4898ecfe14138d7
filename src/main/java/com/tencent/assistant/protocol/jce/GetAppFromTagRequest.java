package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request body of the get app from tag command: one page [start, end) of the apps under a tag,
 * named from the app whose tag was opened.
 */
public final class GetAppFromTagRequest extends JceStruct {
    public String tagId = "";
    public String tagName = "";
    public long appId = 0L;
    public String packageName = "";
    public int start = 0;
    public int end = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tagId != null) {
            _os.write(this.tagId, 0);
        }
        if (this.tagName != null) {
            _os.write(this.tagName, 1);
        }
        _os.write(this.appId, 2);
        if (this.packageName != null) {
            _os.write(this.packageName, 3);
        }
        _os.write(this.start, 4);
        _os.write(this.end, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.tagId = _is.readString(0, false);
        this.tagName = _is.readString(1, false);
        this.appId = _is.read(this.appId, 2, false);
        this.packageName = _is.readString(3, false);
        this.start = _is.read(this.start, 4, false);
        this.end = _is.read(this.end, 5, false);
    }
}
