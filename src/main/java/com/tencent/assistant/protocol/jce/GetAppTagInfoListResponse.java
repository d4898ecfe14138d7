package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get app tag info list command, decoded from a SingleCmdResponse.
 */
public final class GetAppTagInfoListResponse extends JceStruct {
    static ArrayList<CardItem> cache_relatedTags;
    static ArrayList<AppTagInfo> cache_tagList;

    public int ret = 0;
    /** Apps sharing this app's tags, shown as cards in the related view. */
    public ArrayList<CardItem> relatedTags = null;
    public ArrayList<AppTagInfo> tagList = null;
    public String relatedText = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppTagInfoListResponse)) {
            return false;
        }
        GetAppTagInfoListResponse other = (GetAppTagInfoListResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.relatedTags, other.relatedTags)
                && JceUtil.equals(this.tagList, other.tagList)
                && JceUtil.equals(this.relatedText, other.relatedText);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.relatedTags != null) {
            _os.write(this.relatedTags, 1);
        }
        if (this.tagList != null) {
            _os.write(this.tagList, 2);
        }
        if (this.relatedText != null) {
            _os.write(this.relatedText, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_relatedTags == null) {
            cache_relatedTags = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.relatedTags = (ArrayList) _is.read(cache_relatedTags, 1, false);
        if (cache_tagList == null) {
            cache_tagList = new ArrayList<>(Collections.singletonList(new AppTagInfo()));
        }
        this.tagList = (ArrayList) _is.read(cache_tagList, 2, false);
        this.relatedText = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.relatedTags, "relatedTags");
        _ds.display(this.tagList, "tagList");
        _ds.display(this.relatedText, "relatedText");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.relatedTags, true);
        _ds.displaySimple(this.tagList, true);
        _ds.displaySimple(this.relatedText, false);
    }
}
