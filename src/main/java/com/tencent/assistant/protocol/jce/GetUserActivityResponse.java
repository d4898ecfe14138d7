/*
 * Holds a reply made of two ints and a list of UserActivityItem, and moves it to and from the JCE
 * tagged format under tags 0, 1 and 2. All three tags are optional on read, so a message lacking
 * any of them still decodes. writeTo always emits both ints but emits the list only when it is
 * non-null. equals, clone and both display methods cover the same three fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserActivityResponse extends JceStruct implements Cloneable {

    // Prototype instance used by the stream to decode the list's element type
    static ArrayList<UserActivityItem> cache_userActivities;

    public int returnCode;

    public int promptMaxCount;

    public ArrayList<UserActivityItem> userActivities;

    /**
     * Both ints start at 0 and the list starts null, so a fresh instance writes only tags 0 and 1.
     */
    public GetUserActivityResponse() {
        this.returnCode = 0;
        this.promptMaxCount = 0;
        this.userActivities = null;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // A null argument gives false. Otherwise the three fields are compared through
        // JceUtil.equals.
        if (obj == null) {
            return false;
        }
        GetUserActivityResponse getUserActivityResponse = (GetUserActivityResponse) obj;
        if (!JceUtil.equals(this.returnCode, getUserActivityResponse.returnCode) || !JceUtil.equals(this.promptMaxCount, getUserActivityResponse.promptMaxCount) || !JceUtil.equals(this.userActivities, getUserActivityResponse.userActivities)) {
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
            // Shallow copy: the userActivities list is shared with the original.
            return (GetUserActivityResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.returnCode, 0);
        jceOutputStream.write(this.promptMaxCount, 1);
        // A null list leaves tag 2 out of the output, and readFrom reads that tag as optional.
        if (this.userActivities != null) {
            jceOutputStream.write(this.userActivities, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false, so no tag is required. The ints pass their current values as
        // the fallback.
        this.returnCode = jceInputStream.read(this.returnCode, 0, false);
        this.promptMaxCount = jceInputStream.read(this.promptMaxCount, 1, false);
        // Built on the first decode. Its single UserActivityItem tells the stream the element
        // type, and all instances reuse it afterwards.
        if (cache_userActivities == null) {
            cache_userActivities = new ArrayList<>();
            cache_userActivities.add(new UserActivityItem());
        }
        this.userActivities = (ArrayList) jceInputStream.read(cache_userActivities, 2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The return code is labelled "ret" rather than by its field name.
        jceDisplayer.display(this.returnCode, "ret");
        jceDisplayer.display(this.promptMaxCount, "promptMaxCount");
        jceDisplayer.display(this.userActivities, "userActivities");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Only the last value passes false, so no separator follows it.
        jceDisplayer.displaySimple(this.returnCode, true);
        jceDisplayer.displaySimple(this.promptMaxCount, true);
        jceDisplayer.displaySimple(this.userActivities, false);
    }
}
