/*
 * Holds a reply made of an int status, an AutoDownloadUserInfo block and five lists of
 * AutoDownloadInfo, and converts it to and from the JCE tagged binary format. readFrom decodes
 * tags 0 to 6 into the public fields. On first use it builds one shared static prototype per
 * struct or list field, so the stream knows which element type to create. writeTo emits the same
 * tags in the same ascending order. Tags 0 to 2 are required on read and written unconditionally,
 * while tags 3 to 6 are optional and written only when their list is non-null. equals, clone and
 * both display methods walk the same seven fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAutoDownloadResponse extends JceStruct implements Cloneable {

    // Prototype instances used by the stream to decode each field's element type
    static AutoDownloadUserInfo cache_setting;

    /**
     * Like the other list prototypes, it stays null until the first readFrom. After that it holds
     * a one-element list whose element tells the stream to decode AutoDownloadInfo entries, and
     * every instance of the class shares it.
     */
    static volatile ArrayList<AutoDownloadInfo> cache_autoDownloadUpdateList;

    static volatile ArrayList<AutoDownloadInfo> cache_autoDownloadNewAppList;

    static volatile ArrayList<AutoDownloadInfo> cache_autoDownloadSelfList;

    static volatile ArrayList<AutoDownloadInfo> cache_autoDownloadOrderList;

    static volatile ArrayList<AutoDownloadInfo> cache_autoDownloadSubscriptionList;

    /**
     * Status value at tag 0. readFrom marks it required, and writeTo always emits it.
     */
    public int ret;

    /**
     * Struct at tag 1, required on read. cache_setting serves as its decoding template.
     */
    public AutoDownloadUserInfo setting;

    /**
     * Tag 2, required on read. writeTo passes it to the stream with no null check, unlike the
     * lists that follow.
     */
    public ArrayList<AutoDownloadInfo> autoDownloadUpdateList;

    /**
     * Optional tag 3. Null after construction and whenever the caller sets it so; in that case
     * writeTo leaves the tag out.
     */
    public ArrayList<AutoDownloadInfo> autoDownloadNewAppList;

    /**
     * Optional tag 4, handled the same way as the list at tag 3.
     */
    public ArrayList<AutoDownloadInfo> autoDownloadSelfList;

    /**
     * Optional tag 5, guarded on write like the other optional lists.
     */
    public ArrayList<AutoDownloadInfo> autoDownloadOrderList;

    /**
     * Optional tag 6, the last tag, which both writeTo and readFrom handle last.
     */
    public ArrayList<AutoDownloadInfo> autoDownloadSubscriptionList;

    /**
     * Every reference starts null and ret starts at 0. A fresh instance therefore emits only tags
     * 0 to 2 from writeTo.
     */
    public GetAutoDownloadResponse() {
        this.ret = 0;
        this.setting = null;
        this.autoDownloadUpdateList = null;
        this.autoDownloadNewAppList = null;
        this.autoDownloadSelfList = null;
        this.autoDownloadOrderList = null;
        this.autoDownloadSubscriptionList = null;
    }

    public AutoDownloadUserInfo getSetting() {
        return this.setting;
    }

    public ArrayList<AutoDownloadInfo> getAutoDownloadUpdateList() {
        return this.autoDownloadUpdateList;
    }

    public ArrayList<AutoDownloadInfo> getAutoDownloadNewAppList() {
        return this.autoDownloadNewAppList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up in this response and in anything writeTo emits afterwards.
     */
    public void setAutoDownloadNewAppList(ArrayList<AutoDownloadInfo> arrayList) {
        this.autoDownloadNewAppList = arrayList;
    }

    public ArrayList<AutoDownloadInfo> getAutoDownloadSelfList() {
        return this.autoDownloadSelfList;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // A null argument gives false. Otherwise all seven fields are compared pairwise through
        // JceUtil.equals, and the first mismatch returns false.
        if (obj == null) {
            return false;
        }
        GetAutoDownloadResponse getAutoDownloadResponse = (GetAutoDownloadResponse) obj;
        if (!JceUtil.equals(this.ret, getAutoDownloadResponse.ret) || !JceUtil.equals(this.setting, getAutoDownloadResponse.setting) || !JceUtil.equals(this.autoDownloadUpdateList, getAutoDownloadResponse.autoDownloadUpdateList) || !JceUtil.equals(this.autoDownloadNewAppList, getAutoDownloadResponse.autoDownloadNewAppList) || !JceUtil.equals(this.autoDownloadSelfList, getAutoDownloadResponse.autoDownloadSelfList) || !JceUtil.equals(this.autoDownloadOrderList, getAutoDownloadResponse.autoDownloadOrderList) || !JceUtil.equals(this.autoDownloadSubscriptionList, getAutoDownloadResponse.autoDownloadSubscriptionList)) {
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
        // Object.clone gives a shallow copy: the copy shares setting and all five lists with this
        // instance, so a change to a list through one is seen through the other. The class
        // implements Cloneable, so the catch branch does not run.
        try {
            return (GetAutoDownloadResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each value goes out under its own tag number. readFrom must use the same tag for the
        // same field, because the tags, not the field order, identify values in the encoded bytes.
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.setting, 1);
        jceOutputStream.write(this.autoDownloadUpdateList, 2);
        // Null lists are skipped, so tags 3 to 6 are missing from the output, and readFrom treats
        // them as absent because it reads them as optional.
        if (this.autoDownloadNewAppList != null) {
            jceOutputStream.write(this.autoDownloadNewAppList, 3);
        }
        if (this.autoDownloadSelfList != null) {
            jceOutputStream.write(this.autoDownloadSelfList, 4);
        }
        if (this.autoDownloadOrderList != null) {
            jceOutputStream.write(this.autoDownloadOrderList, 5);
        }
        if (this.autoDownloadSubscriptionList != null) {
            jceOutputStream.write(this.autoDownloadSubscriptionList, 6);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The third argument true marks the tag required. The current value is passed in as the
        // fallback for the read.
        this.ret = jceInputStream.read(this.ret, 0, true);
        // Built once on the first decode and reused by later calls as the type template for tag 1.
        if (cache_setting == null) {
            cache_setting = new AutoDownloadUserInfo();
        }
        this.setting = (AutoDownloadUserInfo) jceInputStream.read(cache_setting, 1, true);
        // The prototype is filled in a local variable before it is assigned to the volatile field.
        // A thread that reads the field therefore finds the element already in place.
        if (cache_autoDownloadUpdateList == null) {
            ArrayList<AutoDownloadInfo> updateListPrototype = new ArrayList<>();
            updateListPrototype.add(new AutoDownloadInfo());
            cache_autoDownloadUpdateList = updateListPrototype;
        }
        this.autoDownloadUpdateList = (ArrayList) jceInputStream.read(cache_autoDownloadUpdateList, 2, true);
        if (cache_autoDownloadNewAppList == null) {
            ArrayList<AutoDownloadInfo> newAppListPrototype = new ArrayList<>();
            newAppListPrototype.add(new AutoDownloadInfo());
            cache_autoDownloadNewAppList = newAppListPrototype;
        }
        // From tag 3 on, reads pass false, so these lists may be missing from the message. The
        // read's result replaces the field either way.
        this.autoDownloadNewAppList = (ArrayList) jceInputStream.read(cache_autoDownloadNewAppList, 3, false);
        if (cache_autoDownloadSelfList == null) {
            ArrayList<AutoDownloadInfo> selfListPrototype = new ArrayList<>();
            selfListPrototype.add(new AutoDownloadInfo());
            cache_autoDownloadSelfList = selfListPrototype;
        }
        this.autoDownloadSelfList = (ArrayList) jceInputStream.read(cache_autoDownloadSelfList, 4, false);
        if (cache_autoDownloadOrderList == null) {
            ArrayList<AutoDownloadInfo> orderListPrototype = new ArrayList<>();
            orderListPrototype.add(new AutoDownloadInfo());
            cache_autoDownloadOrderList = orderListPrototype;
        }
        this.autoDownloadOrderList = (ArrayList) jceInputStream.read(cache_autoDownloadOrderList, 5, false);
        if (cache_autoDownloadSubscriptionList == null) {
            ArrayList<AutoDownloadInfo> subscriptionListPrototype = new ArrayList<>();
            subscriptionListPrototype.add(new AutoDownloadInfo());
            cache_autoDownloadSubscriptionList = subscriptionListPrototype;
        }
        this.autoDownloadSubscriptionList = (ArrayList) jceInputStream.read(cache_autoDownloadSubscriptionList, 6, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // The indent level i goes to JceDisplayer. Each field is then printed with its label in
        // tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.setting, "setting");
        jceDisplayer.display(this.autoDownloadUpdateList, "autoDownloadUpdateList");
        jceDisplayer.display(this.autoDownloadNewAppList, "autoDownloadNewAppList");
        jceDisplayer.display(this.autoDownloadSelfList, "autoDownloadSelfList");
        jceDisplayer.display(this.autoDownloadOrderList, "autoDownloadOrderList");
        jceDisplayer.display(this.autoDownloadSubscriptionList, "autoDownloadSubscriptionList");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The flag is true for every field except the last, so a separator follows each value but
        // the final one.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.setting, true);
        jceDisplayer.displaySimple(this.autoDownloadUpdateList, true);
        jceDisplayer.displaySimple(this.autoDownloadNewAppList, true);
        jceDisplayer.displaySimple(this.autoDownloadSelfList, true);
        jceDisplayer.displaySimple(this.autoDownloadOrderList, true);
        jceDisplayer.displaySimple(this.autoDownloadSubscriptionList, false);
    }
}
