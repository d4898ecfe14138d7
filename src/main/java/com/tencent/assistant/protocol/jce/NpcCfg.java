/*
 * Holds one configuration entry: an int id, a title string, two longs, a URL string, a list of
 * strings, a byte and two more ints. It moves the entry to and from the JCE tagged format under
 * tags 0 to 8. Every tag is optional on read, so a partial message still decodes. writeTo skips
 * title, jumpUrl and imageList when they are null and always writes the other six fields. equals,
 * clone and both display methods follow the same field order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NpcCfg extends JceStruct implements Cloneable {

    // Prototype instance used by the stream to decode the list's element type
    static ArrayList<String> cache_imageList;

    /**
     * Tag 0. The display methods label it "id", not by its field name.
     */
    public int npcId;

    public String title;

    /**
     * Long at tag 2, always written. endTime at tag 3 is handled the same way.
     */
    public long startTime;

    public long endTime;

    public String jumpUrl;

    /**
     * Null after construction. It is decoded using cache_imageList, whose single empty-string
     * element marks the element type as String.
     */
    public ArrayList<String> imageList;

    /**
     * Byte at tag 6, written unconditionally.
     */
    public byte imgType;

    public int showTime;

    public int animation;

    /**
     * The strings start empty and the list starts null, so a fresh instance emits tags 1 and 4 but
     * leaves out tag 5.
     */
    public NpcCfg() {
        this.npcId = 0;
        this.title = "";
        this.startTime = 0;
        this.endTime = 0;
        this.jumpUrl = "";
        this.imageList = null;
        this.imgType = 0;
        this.showTime = 0;
        this.animation = 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // A null argument gives false. Otherwise all nine fields are compared pairwise through
        // JceUtil.equals.
        if (obj == null) {
            return false;
        }
        NpcCfg npcCfg = (NpcCfg) obj;
        if (!JceUtil.equals(this.npcId, npcCfg.npcId) || !JceUtil.equals(this.title, npcCfg.title) || !JceUtil.equals(this.startTime, npcCfg.startTime) || !JceUtil.equals(this.endTime, npcCfg.endTime) || !JceUtil.equals(this.jumpUrl, npcCfg.jumpUrl) || !JceUtil.equals(this.imageList, npcCfg.imageList) || !JceUtil.equals(this.imgType, npcCfg.imgType) || !JceUtil.equals(this.showTime, npcCfg.showTime) || !JceUtil.equals(this.animation, npcCfg.animation)) {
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
            // Shallow copy: imageList is shared with the original, so adding to it through one
            // instance changes the other.
            return (NpcCfg) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The numeric fields at tags 0, 2, 3, 6, 7 and 8 are always written. The three reference
        // fields are each guarded by a null check.
        jceOutputStream.write(this.npcId, 0);
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        jceOutputStream.write(this.startTime, 2);
        jceOutputStream.write(this.endTime, 3);
        if (this.jumpUrl != null) {
            jceOutputStream.write(this.jumpUrl, 4);
        }
        if (this.imageList != null) {
            jceOutputStream.write(this.imageList, 5);
        }
        jceOutputStream.write(this.imgType, 6);
        jceOutputStream.write(this.showTime, 7);
        jceOutputStream.write(this.animation, 8);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false, so no tag is required. The numeric fields pass their current
        // values as the fallback.
        this.npcId = jceInputStream.read(this.npcId, 0, false);
        this.title = jceInputStream.readString(1, false);
        this.startTime = jceInputStream.read(this.startTime, 2, false);
        this.endTime = jceInputStream.read(this.endTime, 3, false);
        this.jumpUrl = jceInputStream.readString(4, false);
        // Built once on the first decode and shared by all instances. Its one "" element exists
        // only to tell the stream the list holds strings.
        if (cache_imageList == null) {
            cache_imageList = new ArrayList<>();
            cache_imageList.add("");
        }
        this.imageList = (ArrayList) jceInputStream.read(cache_imageList, 5, false);
        this.imgType = jceInputStream.read(this.imgType, 6, false);
        this.showTime = jceInputStream.read(this.showTime, 7, false);
        this.animation = jceInputStream.read(this.animation, 8, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The label is "id" rather than "npcId", so dumped output names this field differently
        // from the code.
        jceDisplayer.display(this.npcId, "id");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.startTime, "startTime");
        jceDisplayer.display(this.endTime, "endTime");
        jceDisplayer.display(this.jumpUrl, "jumpUrl");
        jceDisplayer.display(this.imageList, "imageList");
        jceDisplayer.display(this.imgType, "imgType");
        jceDisplayer.display(this.showTime, "showTime");
        jceDisplayer.display(this.animation, "animation");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Only the last value passes false, so no separator follows it.
        jceDisplayer.displaySimple(this.npcId, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.startTime, true);
        jceDisplayer.displaySimple(this.endTime, true);
        jceDisplayer.displaySimple(this.jumpUrl, true);
        jceDisplayer.displaySimple(this.imageList, true);
        jceDisplayer.displaySimple(this.imgType, true);
        jceDisplayer.displaySimple(this.showTime, true);
        jceDisplayer.displaySimple(this.animation, false);
    }
}
