/*
 * Holds one banner entry: a title string, an ActionUrl, a picture URL string and three longs. It
 * moves the entry to and from the JCE tagged format under tags 0 to 5. Tags 0 to 3 are required on
 * read and tags 4 and 5 are optional. writeTo passes all six fields to the stream with no null
 * checks. equals, clone and both display methods cover the same six fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OEMBanner extends JceStruct implements Cloneable {

    // Prototype instance used by the stream to decode the action URL
    static ActionUrl cache_actionUrl;

    public String title;

    /**
     * Null after construction. Decoded at tag 1 with the shared cache_actionUrl template.
     */
    public ActionUrl actionUrl;

    public String picUrl;

    /**
     * Long at tag 3, the last required field.
     */
    public long bannerId;

    public long startTime;

    public long endTime;

    /**
     * The strings start empty and the longs start at 0, while actionUrl is left null.
     */
    public OEMBanner() {
        this.title = "";
        this.actionUrl = null;
        this.picUrl = "";
        this.bannerId = 0;
        this.startTime = 0;
        this.endTime = 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // A null argument gives false. Otherwise the six fields are compared pairwise through
        // JceUtil.equals.
        if (obj == null) {
            return false;
        }
        OEMBanner oEMBanner = (OEMBanner) obj;
        if (!JceUtil.equals(this.title, oEMBanner.title) || !JceUtil.equals(this.actionUrl, oEMBanner.actionUrl) || !JceUtil.equals(this.picUrl, oEMBanner.picUrl) || !JceUtil.equals(this.bannerId, oEMBanner.bannerId) || !JceUtil.equals(this.startTime, oEMBanner.startTime) || !JceUtil.equals(this.endTime, oEMBanner.endTime)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy: actionUrl is shared with the original.
            return (OEMBanner) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag numbers match readFrom one for one. Tags 4 and 5 are written even though readFrom
        // treats them as optional.
        jceOutputStream.write(this.title, 0);
        jceOutputStream.write(this.actionUrl, 1);
        jceOutputStream.write(this.picUrl, 2);
        jceOutputStream.write(this.bannerId, 3);
        jceOutputStream.write(this.startTime, 4);
        jceOutputStream.write(this.endTime, 5);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Required string at tag 0. The read's result replaces the field.
        this.title = jceInputStream.readString(0, true);
        // Created on the first decode and reused by every later call as the struct template for
        // tag 1.
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 1, true);
        this.picUrl = jceInputStream.readString(2, true);
        this.bannerId = jceInputStream.read(this.bannerId, 3, true);
        // Tags 4 and 5 pass false, so they may be absent. The current values are passed in as the
        // fallback.
        this.startTime = jceInputStream.read(this.startTime, 4, false);
        this.endTime = jceInputStream.read(this.endTime, 5, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Labels match the field names and appear in tag order.
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.actionUrl, "actionUrl");
        jceDisplayer.display(this.picUrl, "picUrl");
        jceDisplayer.display(this.bannerId, "bannerId");
        jceDisplayer.display(this.startTime, "startTime");
        jceDisplayer.display(this.endTime, "endTime");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Every field except endTime passes true, so a separator follows each value but the final
        // one.
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.actionUrl, true);
        jceDisplayer.displaySimple(this.picUrl, true);
        jceDisplayer.displaySimple(this.bannerId, true);
        jceDisplayer.displaySimple(this.startTime, true);
        jceDisplayer.displaySimple(this.endTime, false);
    }
}
