/*
 * Holds a reply made of an int code, a list of RecommendAppInfo, a title string, a list of
 * SimpleAppInfo and a SmartCardHotWords struct, and moves it to and from the JCE tagged format.
 * readFrom reads tags 0 and 2 as required and tags 3 to 5 as optional. It builds shared static
 * prototypes on first use so the stream knows the list element and struct types. writeTo emits the
 * same tags. Neither method uses tag 1, so the numbering jumps from 0 to 2.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class GetRecommendAppListResponse extends JceStruct implements Cloneable {

    // Prototype instances used by the stream to decode each field's element type
    static ArrayList<RecommendAppInfo> cache_appInfoList;

    /**
     * Template for the tag-4 list. It stays null until the first readFrom and is then shared by
     * all instances.
     */
    static ArrayList<SimpleAppInfo> cache_simpleAppInfoList;

    /**
     * Struct template for tag 5, created on first decode.
     */
    static SmartCardHotWords cache_hotWordsCard;

    public int returnCode;

    public ArrayList<RecommendAppInfo> appInfoList;

    public String recommendTitle;

    public ArrayList<SimpleAppInfo> simpleAppInfoList;

    public SmartCardHotWords hotWordsCard;

    /**
     * recommendTitle starts as an empty string while the references start null. A fresh instance
     * therefore emits tag 3 but leaves out tags 4 and 5.
     */
    public GetRecommendAppListResponse() {
        this.returnCode = 0;
        this.appInfoList = null;
        this.recommendTitle = "";
        this.simpleAppInfoList = null;
        this.hotWordsCard = null;
    }

    public String getRecommendTitle() {
        return this.recommendTitle;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // A null argument gives false. Otherwise the five fields are compared pairwise through
        // JceUtil.equals.
        if (obj == null) {
            return false;
        }
        GetRecommendAppListResponse getRecommendAppListResponse = (GetRecommendAppListResponse) obj;
        if (!JceUtil.equals(this.returnCode, getRecommendAppListResponse.returnCode) || !JceUtil.equals(this.appInfoList, getRecommendAppListResponse.appInfoList) || !JceUtil.equals(this.recommendTitle, getRecommendAppListResponse.recommendTitle) || !JceUtil.equals(this.simpleAppInfoList, getRecommendAppListResponse.simpleAppInfoList) || !JceUtil.equals(this.hotWordsCard, getRecommendAppListResponse.hotWordsCard)) {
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
            // Shallow copy: both lists and hotWordsCard are shared with the original. The catch
            // branch does not run because the class implements Cloneable.
            return (GetRecommendAppListResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag numbers here must match readFrom. Tag 1 is skipped in both, and appInfoList goes out
        // under tag 2 with no null check.
        jceOutputStream.write(this.returnCode, 0);
        jceOutputStream.write(this.appInfoList, 2);
        // A null title leaves tag 3 out, which readFrom accepts because it reads that tag as
        // optional.
        if (this.recommendTitle != null) {
            jceOutputStream.write(this.recommendTitle, 3);
        }
        if (this.simpleAppInfoList != null) {
            jceOutputStream.write(this.simpleAppInfoList, 4);
        }
        if (this.hotWordsCard != null) {
            jceOutputStream.write(this.hotWordsCard, 5);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.returnCode = jceInputStream.read(this.returnCode, 0, true);
        // Each template holds its element before it is shared: replies decoded at once on other
        // threads must never see it empty.
        if (cache_appInfoList == null) {
            // The ArrayList constructor copies the singleton list, so the template is complete
            // before this one assignment stores it.
            cache_appInfoList = new ArrayList<>(Collections.singletonList(new RecommendAppInfo()));
        }
        this.appInfoList = (ArrayList) jceInputStream.read(cache_appInfoList, 2, true);
        // Optional string at tag 3. The read's result replaces the field whether or not the tag is
        // present.
        this.recommendTitle = jceInputStream.readString(3, false);
        if (cache_simpleAppInfoList == null) {
            cache_simpleAppInfoList = new ArrayList<>(Collections.singletonList(new SimpleAppInfo()));
        }
        this.simpleAppInfoList = (ArrayList) jceInputStream.read(cache_simpleAppInfoList, 4, false);
        if (cache_hotWordsCard == null) {
            cache_hotWordsCard = new SmartCardHotWords();
        }
        this.hotWordsCard = (SmartCardHotWords) jceInputStream.read(cache_hotWordsCard, 5, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The label is "ret", not the field name, so dumped output names this value differently
        // from the code.
        jceDisplayer.display(this.returnCode, "ret");
        jceDisplayer.display(this.appInfoList, "appInfoList");
        jceDisplayer.display(this.recommendTitle, "recommendTitle");
        jceDisplayer.display(this.simpleAppInfoList, "simpleAppInfoList");
        jceDisplayer.display(this.hotWordsCard, "hotWordsCard");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Every field except the last passes true, so a separator follows each value but the final
        // one.
        jceDisplayer.displaySimple(this.returnCode, true);
        jceDisplayer.displaySimple(this.appInfoList, true);
        jceDisplayer.displaySimple(this.recommendTitle, true);
        jceDisplayer.displaySimple(this.simpleAppInfoList, true);
        jceDisplayer.displaySimple(this.hotWordsCard, false);
    }
}
