/*
 * Holds one recommended-app record and moves it through JCE tag-numbered encoding. writeTo emits
 * each field under a fixed tag from 0 to 12, and readFrom reads the same tags back, so the two
 * methods must keep the same tag-to-field mapping. display and displaySimple render the same
 * fields in tag order into a StringBuilder.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RecommendAppInfo extends JceStruct implements Cloneable {

    /**
     * Lazily built one-element prototype passed to the stream when reading tag 6, so it knows to
     * decode a byte array; shared by every instance.
     */
    static byte[] defaultExtraData;
    /**
     * One-element prototype whose single String tells the stream the element type when decoding
     * tag 11; built on the first readFrom and shared by all instances.
     */
    static ArrayList<String> defaultFriendsIconList;
    public long appId = 0;
    public String pkgName = "";
    public String appName = "";
    public String iconUrl = "";
    public byte type = 0;
    public String desc = "";
    public byte[] extraData = null;
    public int versionCode = 0;
    public double averageRating = 0.0;
    public long fileSize = 0;
    public String url = "";
    /**
     * Null by default, in which case writeTo leaves tag 11 out entirely.
     */
    public ArrayList<String> friendsIconList = null;
    public long apkId = 0;

    public String getPkgName() {
        return this.pkgName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        RecommendAppInfo jceStruct = (RecommendAppInfo) obj;
        // All 13 fields are compared through JceUtil.equals; a mismatch in any one of them, the
        // byte array and the list included, returns false.
        if (!JceUtil.equals(this.appId, jceStruct.appId) || !JceUtil.equals(this.pkgName, jceStruct.pkgName) || !JceUtil.equals(this.appName, jceStruct.appName) || !JceUtil.equals(this.iconUrl, jceStruct.iconUrl) || !JceUtil.equals(this.type, jceStruct.type) || !JceUtil.equals(this.desc, jceStruct.desc) || !JceUtil.equals(this.extraData, jceStruct.extraData) || !JceUtil.equals(this.versionCode, jceStruct.versionCode) || !JceUtil.equals(this.averageRating, jceStruct.averageRating) || !JceUtil.equals(this.fileSize, jceStruct.fileSize) || !JceUtil.equals(this.url, jceStruct.url) || !JceUtil.equals(this.friendsIconList, jceStruct.friendsIconList) || !JceUtil.equals(this.apkId, jceStruct.apkId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance hashes alike, which
        // keeps hashCode consistent with equals.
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
            // The null return in the catch branch is reached only if the superclass refuses to
            // clone.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return obj;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags follow field order from 0 through 12; renumbering one breaks decoding of data
        // written with the old numbers.
        jceOutputStream.write(this.appId, 0);
        jceOutputStream.write(this.pkgName, 1);
        jceOutputStream.write(this.appName, 2);
        jceOutputStream.write(this.iconUrl, 3);
        jceOutputStream.write(this.type, 4);
        jceOutputStream.write(this.desc, 5);
        jceOutputStream.write(this.extraData, 6);
        jceOutputStream.write(this.versionCode, 7);
        jceOutputStream.write(this.averageRating, 8);
        jceOutputStream.write(this.fileSize, 9);
        // url and friendsIconList are the only fields skipped when null, leaving their tags
        // absent; readFrom reads both as optional, so a record without them can still be read
        // back.
        if (this.url != null) {
            jceOutputStream.write(this.url, 10);
        }
        if (this.friendsIconList != null) {
            jceOutputStream.write(this.friendsIconList, 11);
        }
        jceOutputStream.write(this.apkId, 12);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 to 6 are read with the required flag set.
        this.appId = jceInputStream.read(this.appId, 0, true);
        this.pkgName = jceInputStream.readString(1, true);
        this.appName = jceInputStream.readString(2, true);
        this.iconUrl = jceInputStream.readString(3, true);
        this.type = jceInputStream.read(this.type, 4, true);
        this.desc = jceInputStream.readString(5, true);
        // The prototype is created once and reused by later calls; its single zero byte only marks
        // the element type.
        if (defaultExtraData == null) {
            defaultExtraData = new byte[1];
            defaultExtraData[0] = 0;
        }
        this.extraData = (byte[]) jceInputStream.read(defaultExtraData, 6, true);
        // From tag 7 on every tag is optional; for the numeric fields the current value is passed
        // in and is what comes back when the tag is absent.
        this.versionCode = jceInputStream.read(this.versionCode, 7, false);
        this.averageRating = jceInputStream.read(this.averageRating, 8, false);
        this.fileSize = jceInputStream.read(this.fileSize, 9, false);
        this.url = jceInputStream.readString(10, false);
        // Like the byte prototype, this list is built on the first read and holds one empty
        // string, so the stream knows to decode a list of strings.
        if (defaultFriendsIconList == null) {
            defaultFriendsIconList = new ArrayList<>();
            defaultFriendsIconList.add("");
        }
        this.friendsIconList = (ArrayList) jceInputStream.read(defaultFriendsIconList, 11, false);
        this.apkId = jceInputStream.read(this.apkId, 12, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.pkgName, "pkgName");
        jceDisplayer.display(this.appName, "appName");
        jceDisplayer.display(this.iconUrl, "iconUrl");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.desc, "desc");
        jceDisplayer.display(this.extraData, "extraData");
        jceDisplayer.display(this.versionCode, "versionCode");
        jceDisplayer.display(this.averageRating, "averageRating");
        jceDisplayer.display(this.fileSize, "fileSize");
        jceDisplayer.display(this.url, "url");
        jceDisplayer.display(this.friendsIconList, "friendsIocnList");
        jceDisplayer.display(this.apkId, "apkId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Each value is followed by a separator except the last, which is why apkId alone passes
        // false.
        jceDisplayer.displaySimple(this.appId, true);
        jceDisplayer.displaySimple(this.pkgName, true);
        jceDisplayer.displaySimple(this.appName, true);
        jceDisplayer.displaySimple(this.iconUrl, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.desc, true);
        jceDisplayer.displaySimple(this.extraData, true);
        jceDisplayer.displaySimple(this.versionCode, true);
        jceDisplayer.displaySimple(this.averageRating, true);
        jceDisplayer.displaySimple(this.fileSize, true);
        jceDisplayer.displaySimple(this.url, true);
        jceDisplayer.displaySimple(this.friendsIconList, true);
        jceDisplayer.displaySimple(this.apkId, false);
    }
}
