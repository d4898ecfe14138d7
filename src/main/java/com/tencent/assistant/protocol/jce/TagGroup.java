package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A group of tags under an app category.
 */
public final class TagGroup extends JceStruct {
    static PicInfo cache_icon;

    public long tagId = 0L;
    public String tagName = "";
    public PicInfo icon = null;
    public int tagType = 0;

    public TagGroup() {
    }

    public TagGroup(long tagId, String tagName, PicInfo icon, int tagType) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.icon = icon;
        this.tagType = tagType;
    }

    public long getTagId() {
        return this.tagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    /** The tag id again, under the name the category page's tag filter reads it by. */
    public long getGroupId() {
        return this.tagId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TagGroup)) {
            return false;
        }
        TagGroup other = (TagGroup) obj;
        return JceUtil.equals(this.tagId, other.tagId) && JceUtil.equals(this.tagName, other.tagName)
                && JceUtil.equals(this.icon, other.icon) && JceUtil.equals(this.tagType, other.tagType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.tagId, 0);
        if (this.tagName != null) {
            _os.write(this.tagName, 1);
        }
        if (this.icon != null) {
            _os.write(this.icon, 2);
        }
        _os.write(this.tagType, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.tagId = _is.read(this.tagId, 0, false);
        this.tagName = _is.readString(1, false);
        if (cache_icon == null) {
            cache_icon = new PicInfo();
        }
        this.icon = (PicInfo) _is.read(cache_icon, 2, false);
        this.tagType = _is.read(this.tagType, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tagId, "tagId");
        _ds.display(this.tagName, "tagName");
        _ds.display(this.icon, "icon");
        _ds.display(this.tagType, "tagType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.tagId, true);
        _ds.displaySimple(this.tagName, true);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.tagType, false);
    }
}
