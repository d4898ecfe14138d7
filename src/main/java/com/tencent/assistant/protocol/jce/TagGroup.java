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
    public String name = "";
    public long id = 0L;
    public int type = 0;
    public int groupId = 0;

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

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TagGroup)) {
            return false;
        }
        TagGroup other = (TagGroup) obj;
        return JceUtil.equals(this.tagId, other.tagId) && JceUtil.equals(this.tagName, other.tagName)
                && JceUtil.equals(this.icon, other.icon) && JceUtil.equals(this.tagType, other.tagType)
                && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.groupId, other.groupId);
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
        if (this.name != null) {
            _os.write(this.name, 4);
        }
        _os.write(this.id, 5);
        _os.write(this.type, 6);
        _os.write(this.groupId, 7);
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
        this.name = _is.readString(4, false);
        this.id = _is.read(this.id, 5, false);
        this.type = _is.read(this.type, 6, false);
        this.groupId = _is.read(this.groupId, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tagId, "tagId");
        _ds.display(this.tagName, "tagName");
        _ds.display(this.icon, "icon");
        _ds.display(this.tagType, "tagType");
        _ds.display(this.name, "name");
        _ds.display(this.id, "id");
        _ds.display(this.type, "type");
        _ds.display(this.groupId, "groupId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.tagId, true);
        _ds.displaySimple(this.tagName, true);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.tagType, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.groupId, false);
    }
}
