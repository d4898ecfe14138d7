/*
 * Wraps a hot-word card, made of a title, a list of HotWordItem entries and an action URL, and
 * encodes it as JCE tags 0, 1 and 2. Every field is optional in both directions: writeTo skips
 * nulls and readFrom reads every tag as optional, so any subset of the three may be present.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 智能卡-热词卡片
 */
public final class SmartCardHotWords extends JceStruct implements Cloneable {

    /**
     * Volatile prototype for decoding tag 1; readFrom fills a local list first and publishes it
     * only afterwards, so no other thread ever sees it empty.
     */
    static volatile ArrayList<HotWordItem> defaultHotWordItems;
    public String title = "";
    public ArrayList<HotWordItem> hotWordItems = null;
    public String actionUrl = "";

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SmartCardHotWords jceStruct = (SmartCardHotWords) obj;
        // True only when the title, the item list and the action URL all match.
        if (!JceUtil.equals(this.title, jceStruct.title) || !JceUtil.equals(this.hotWordItems, jceStruct.hotWordItems) || !JceUtil.equals(this.actionUrl, jceStruct.actionUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returns 0 after printing a stack trace, the same value for every instance.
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
        // Each field is written only if it is non-null, so any of the three tags can be missing
        // from the output.
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.hotWordItems != null) {
            jceOutputStream.write(this.hotWordItems, 1);
        }
        if (this.actionUrl != null) {
            jceOutputStream.write(this.actionUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are read as optional, matching the null skips in writeTo.
        this.title = jceInputStream.readString(0, false);
        if (defaultHotWordItems == null) {
            ArrayList<HotWordItem> items = new ArrayList<>();
            // The single default HotWordItem tells the stream which element type to decode.
            items.add(new HotWordItem());
            defaultHotWordItems = items;
        }
        this.hotWordItems = (ArrayList) jceInputStream.read(defaultHotWordItems, 1, false);
        this.actionUrl = jceInputStream.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.hotWordItems, "hotWordItems");
        jceDisplayer.display(this.actionUrl, "actionUrl");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.hotWordItems, true);
        // Only actionUrl, the last field, is printed without a trailing separator.
        jceDisplayer.displaySimple(this.actionUrl, false);
    }
}
