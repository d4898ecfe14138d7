/*
 * Describes one plugin entry: int and long ids, several strings, a size, version numbers, byte
 * flags and an ActionUrl. It converts the entry to and from the JCE tagged format using tags 0 to
 * 22. Neither writeTo nor readFrom uses tag 5, so the numbering jumps from 4 to 6. On read, tags 0
 * to 4 and 6 to 13 are required and tags 14 to 22 are optional. On write, every field is emitted
 * except imgUrl and actionUrl, which are skipped when null. equals, clone and both display methods
 * cover all 22 fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MAPlugin extends JceStruct implements Cloneable {

    // Prototype instance used by the stream to decode the action URL
    static ActionUrl cache_actionUrl;

    /**
     * Int at tag 0, the first required read.
     */
    public int pluginId;

    /**
     * Tag 1, required on read and written unconditionally.
     */
    public String iconUrl;

    public String name;

    public String desc;

    public String md5;

    /**
     * Long at tag 6, the first field after the unused tag 5.
     */
    public long filesize;

    /**
     * Tag 7, required. minFrameworkVersion follows at tag 8.
     */
    public int version;

    public int minFrameworkVersion;

    public String downloadUrl;

    /**
     * Byte at tag 10. It is written and read through the byte overloads, so its range is -128 to
     * 127.
     */
    public byte type;

    public String versionName;

    /**
     * Tag 12, required on read. The field name is used as it stands in the display label too.
     */
    public String lanchActivity;

    public String packageName;

    /**
     * Tag 14, the first optional field. This and every later tag may be missing from a message.
     */
    public int displayOrder;

    public int minApiLevel;

    public int minBaoVersion;

    public int needPreDownload;

    /**
     * Tag 18. One of only two fields that writeTo skips when null.
     */
    public String imgUrl;

    /**
     * Long at tag 19, separate from the int pluginId at tag 0. equals compares both.
     */
    public long id;

    public byte pluginForBaoType;

    /**
     * Null after construction. Decoded at tag 21 using the shared cache_actionUrl template.
     */
    public ActionUrl actionUrl;

    /**
     * Int at tag 22, the last tag, optional on read but always written.
     */
    public int maxBaoVersion;

    /**
     * Strings start empty rather than null, so every unconditional string write has a value on a
     * fresh instance. actionUrl is the only reference left null.
     */
    public MAPlugin() {
        this.pluginId = 0;
        this.iconUrl = "";
        this.name = "";
        this.desc = "";
        this.md5 = "";
        this.filesize = 0;
        this.version = 0;
        this.minFrameworkVersion = 0;
        this.downloadUrl = "";
        this.type = 0;
        this.versionName = "";
        this.lanchActivity = "";
        this.packageName = "";
        this.displayOrder = 0;
        this.minApiLevel = 0;
        this.minBaoVersion = 0;
        this.needPreDownload = 0;
        this.imgUrl = "";
        this.id = 0;
        this.pluginForBaoType = 0;
        this.actionUrl = null;
        this.maxBaoVersion = 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // A null argument gives false. Otherwise all 22 fields are compared pairwise through
        // JceUtil.equals, and any difference returns false.
        if (obj == null) {
            return false;
        }
        MAPlugin mAPlugin = (MAPlugin) obj;
        if (!JceUtil.equals(this.pluginId, mAPlugin.pluginId) || !JceUtil.equals(this.iconUrl, mAPlugin.iconUrl) || !JceUtil.equals(this.name, mAPlugin.name) || !JceUtil.equals(this.desc, mAPlugin.desc) || !JceUtil.equals(this.md5, mAPlugin.md5) || !JceUtil.equals(this.filesize, mAPlugin.filesize) || !JceUtil.equals(this.version, mAPlugin.version) || !JceUtil.equals(this.minFrameworkVersion, mAPlugin.minFrameworkVersion) || !JceUtil.equals(this.downloadUrl, mAPlugin.downloadUrl) || !JceUtil.equals(this.type, mAPlugin.type) || !JceUtil.equals(this.versionName, mAPlugin.versionName) || !JceUtil.equals(this.lanchActivity, mAPlugin.lanchActivity) || !JceUtil.equals(this.packageName, mAPlugin.packageName) || !JceUtil.equals(this.displayOrder, mAPlugin.displayOrder) || !JceUtil.equals(this.minApiLevel, mAPlugin.minApiLevel) || !JceUtil.equals(this.minBaoVersion, mAPlugin.minBaoVersion) || !JceUtil.equals(this.needPreDownload, mAPlugin.needPreDownload) || !JceUtil.equals(this.imgUrl, mAPlugin.imgUrl) || !JceUtil.equals(this.id, mAPlugin.id) || !JceUtil.equals(this.pluginForBaoType, mAPlugin.pluginForBaoType) || !JceUtil.equals(this.actionUrl, mAPlugin.actionUrl) || !JceUtil.equals(this.maxBaoVersion, mAPlugin.maxBaoVersion)) {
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
            // Shallow copy: actionUrl is shared with the original, while the strings are
            // immutable, so sharing them has no effect.
            return (MAPlugin) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags here must mirror readFrom. A new field needs an unused tag used identically in both
        // methods, and tag 5 must stay unused in both unless a value is added there.
        jceOutputStream.write(this.pluginId, 0);
        jceOutputStream.write(this.iconUrl, 1);
        jceOutputStream.write(this.name, 2);
        jceOutputStream.write(this.desc, 3);
        jceOutputStream.write(this.md5, 4);
        jceOutputStream.write(this.filesize, 6);
        jceOutputStream.write(this.version, 7);
        jceOutputStream.write(this.minFrameworkVersion, 8);
        jceOutputStream.write(this.downloadUrl, 9);
        jceOutputStream.write(this.type, 10);
        jceOutputStream.write(this.versionName, 11);
        jceOutputStream.write(this.lanchActivity, 12);
        jceOutputStream.write(this.packageName, 13);
        jceOutputStream.write(this.displayOrder, 14);
        jceOutputStream.write(this.minApiLevel, 15);
        jceOutputStream.write(this.minBaoVersion, 16);
        jceOutputStream.write(this.needPreDownload, 17);
        // Guarded because the constructor's empty default can be replaced by null. readFrom treats
        // tag 18 as optional, so leaving it out still decodes.
        if (this.imgUrl != null) {
            jceOutputStream.write(this.imgUrl, 18);
        }
        jceOutputStream.write(this.id, 19);
        jceOutputStream.write(this.pluginForBaoType, 20);
        if (this.actionUrl != null) {
            jceOutputStream.write(this.actionUrl, 21);
        }
        // Written even though readFrom reads tag 22 as optional.
        jceOutputStream.write(this.maxBaoVersion, 22);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The third argument true marks tags 0 to 13, apart from tag 5, as required. The current
        // pluginId is passed in as the fallback.
        this.pluginId = jceInputStream.read(this.pluginId, 0, true);
        this.iconUrl = jceInputStream.readString(1, true);
        this.name = jceInputStream.readString(2, true);
        this.desc = jceInputStream.readString(3, true);
        this.md5 = jceInputStream.readString(4, true);
        this.filesize = jceInputStream.read(this.filesize, 6, true);
        this.version = jceInputStream.read(this.version, 7, true);
        this.minFrameworkVersion = jceInputStream.read(this.minFrameworkVersion, 8, true);
        this.downloadUrl = jceInputStream.readString(9, true);
        this.type = jceInputStream.read(this.type, 10, true);
        this.versionName = jceInputStream.readString(11, true);
        this.lanchActivity = jceInputStream.readString(12, true);
        this.packageName = jceInputStream.readString(13, true);
        // From tag 14 on, reads pass false, so these fields may be absent. The numeric ones pass
        // their current values as the fallback.
        this.displayOrder = jceInputStream.read(this.displayOrder, 14, false);
        this.minApiLevel = jceInputStream.read(this.minApiLevel, 15, false);
        this.minBaoVersion = jceInputStream.read(this.minBaoVersion, 16, false);
        this.needPreDownload = jceInputStream.read(this.needPreDownload, 17, false);
        // Optional string at tag 18. The read's result replaces imgUrl whether or not the tag is
        // present.
        this.imgUrl = jceInputStream.readString(18, false);
        this.id = jceInputStream.read(this.id, 19, false);
        this.pluginForBaoType = jceInputStream.read(this.pluginForBaoType, 20, false);
        // Created on the first decode and reused by every later call as the struct template for
        // tag 21.
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 21, false);
        this.maxBaoVersion = jceInputStream.read(this.maxBaoVersion, 22, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Labels match the field names and appear in the same order as the tags.
        jceDisplayer.display(this.pluginId, "pluginId");
        jceDisplayer.display(this.iconUrl, "iconUrl");
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.desc, "desc");
        jceDisplayer.display(this.md5, "md5");
        jceDisplayer.display(this.filesize, "filesize");
        jceDisplayer.display(this.version, "version");
        jceDisplayer.display(this.minFrameworkVersion, "minFrameworkVersion");
        jceDisplayer.display(this.downloadUrl, "downloadUrl");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.versionName, "versionName");
        jceDisplayer.display(this.lanchActivity, "lanchActivity");
        jceDisplayer.display(this.packageName, "packageName");
        jceDisplayer.display(this.displayOrder, "displayOrder");
        jceDisplayer.display(this.minApiLevel, "minApiLevel");
        jceDisplayer.display(this.minBaoVersion, "minBaoVersion");
        jceDisplayer.display(this.needPreDownload, "needPreDownload");
        jceDisplayer.display(this.imgUrl, "imgUrl");
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.pluginForBaoType, "pluginForBaoType");
        jceDisplayer.display(this.actionUrl, "actionUrl");
        jceDisplayer.display(this.maxBaoVersion, "maxBaoVersion");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Every field except maxBaoVersion passes true, so a separator follows each value but the
        // final one.
        jceDisplayer.displaySimple(this.pluginId, true);
        jceDisplayer.displaySimple(this.iconUrl, true);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.desc, true);
        jceDisplayer.displaySimple(this.md5, true);
        jceDisplayer.displaySimple(this.filesize, true);
        jceDisplayer.displaySimple(this.version, true);
        jceDisplayer.displaySimple(this.minFrameworkVersion, true);
        jceDisplayer.displaySimple(this.downloadUrl, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.versionName, true);
        jceDisplayer.displaySimple(this.lanchActivity, true);
        jceDisplayer.displaySimple(this.packageName, true);
        jceDisplayer.displaySimple(this.displayOrder, true);
        jceDisplayer.displaySimple(this.minApiLevel, true);
        jceDisplayer.displaySimple(this.minBaoVersion, true);
        jceDisplayer.displaySimple(this.needPreDownload, true);
        jceDisplayer.displaySimple(this.imgUrl, true);
        jceDisplayer.displaySimple(this.id, true);
        jceDisplayer.displaySimple(this.pluginForBaoType, true);
        jceDisplayer.displaySimple(this.actionUrl, true);
        jceDisplayer.displaySimple(this.maxBaoVersion, false);
    }
}
