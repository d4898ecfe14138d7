/*
 * Carries the fields of a share request and converts them to and from JCE tagged form, with
 * writeTo and readFrom using the same tags 0 to 8 in field order. Tags 0 to 4 are required on read
 * and tags 5 to 8 are optional. The setters only assign fields, and display and displaySimple
 * print the fields into a StringBuilder.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShareRequest extends JceStruct implements Cloneable {

    public long appId = 0;
    public String title = "";
    public String summary = "";
    public String msg = "";
    public String imgUrl = "";
    public String appCustom = "";
    public String jumpUrl = "";
    public int type = 0;
    /**
     * Nonzero starting value; writeTo always sends it, and readFrom keeps the current value when
     * tag 8 is absent.
     */
    public long wtloginAppId = 710020706;

    public void setAppId(long j) {
        this.appId = j;
    }

    /**
     * writeTo guards only appCustom and jumpUrl against null, so title and the other strings set
     * through these setters are passed to the stream whatever their value.
     */
    public void setTitle(String str) {
        this.title = str;
    }

    public void setSummary(String str) {
        this.summary = str;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setImgUrl(String str) {
        this.imgUrl = str;
    }

    public void setJumpUrl(String str) {
        this.jumpUrl = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setWtloginAppId(long j) {
        this.wtloginAppId = j;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ShareRequest jceStruct = (ShareRequest) obj;
        // True only when all nine fields match through JceUtil.equals.
        if (!JceUtil.equals(this.appId, jceStruct.appId) || !JceUtil.equals(this.title, jceStruct.title) || !JceUtil.equals(this.summary, jceStruct.summary) || !JceUtil.equals(this.msg, jceStruct.msg) || !JceUtil.equals(this.imgUrl, jceStruct.imgUrl) || !JceUtil.equals(this.appCustom, jceStruct.appCustom) || !JceUtil.equals(this.jumpUrl, jceStruct.jumpUrl) || !JceUtil.equals(this.type, jceStruct.type) || !JceUtil.equals(this.wtloginAppId, jceStruct.wtloginAppId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and returns 0 on each call, giving all instances one hash value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return obj;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags run from 0 to 8 in field order and must stay in step with readFrom.
        jceOutputStream.write(this.appId, 0);
        jceOutputStream.write(this.title, 1);
        jceOutputStream.write(this.summary, 2);
        jceOutputStream.write(this.msg, 3);
        jceOutputStream.write(this.imgUrl, 4);
        // appCustom and jumpUrl are omitted when null, leaving tags 5 and 6 absent; readFrom reads
        // both as optional.
        if (this.appCustom != null) {
            jceOutputStream.write(this.appCustom, 5);
        }
        if (this.jumpUrl != null) {
            jceOutputStream.write(this.jumpUrl, 6);
        }
        jceOutputStream.write(this.type, 7);
        jceOutputStream.write(this.wtloginAppId, 8);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The first five tags are read as required.
        this.appId = jceInputStream.read(this.appId, 0, true);
        this.title = jceInputStream.readString(1, true);
        this.summary = jceInputStream.readString(2, true);
        this.msg = jceInputStream.readString(3, true);
        this.imgUrl = jceInputStream.readString(4, true);
        // Tags 5 to 8 are optional; type and wtloginAppId pass their current values as fallbacks,
        // so a request lacking tag 8 keeps what wtloginAppId already held, initially 710020706.
        this.appCustom = jceInputStream.readString(5, false);
        this.jumpUrl = jceInputStream.readString(6, false);
        this.type = jceInputStream.read(this.type, 7, false);
        this.wtloginAppId = jceInputStream.read(this.wtloginAppId, 8, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.summary, "summary");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.imgUrl, "imgUrl");
        jceDisplayer.display(this.appCustom, "appCustom");
        jceDisplayer.display(this.jumpUrl, "jumpUrl");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.wtloginAppId, "wtloginAppId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Only the final field passes false, so no separator follows it.
        jceDisplayer.displaySimple(this.appId, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.summary, true);
        jceDisplayer.displaySimple(this.msg, true);
        jceDisplayer.displaySimple(this.imgUrl, true);
        jceDisplayer.displaySimple(this.appCustom, true);
        jceDisplayer.displaySimple(this.jumpUrl, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.wtloginAppId, false);
    }
}
