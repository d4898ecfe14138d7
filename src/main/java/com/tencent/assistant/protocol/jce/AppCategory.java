package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An app category with its icon and the tag groups shown under it.
 */
public final class AppCategory extends JceStruct {
    static PicInfo cache_icon;
    static ArrayList<TagGroup> cache_tagGroups;

    public PicInfo icon = null;
    public String name = "";
    public long id = 0L;
    public ArrayList<TagGroup> tagGroups = null;
    public int tagColumns = 0;
    public String categoryName = "";
    public long categoryId = 0L;
    public long parentId = 0L;

    public long getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppCategory)) {
            return false;
        }
        AppCategory other = (AppCategory) obj;
        return JceUtil.equals(this.icon, other.icon) && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.id, other.id) && JceUtil.equals(this.tagGroups, other.tagGroups)
                && JceUtil.equals(this.tagColumns, other.tagColumns)
                && JceUtil.equals(this.categoryName, other.categoryName)
                && JceUtil.equals(this.categoryId, other.categoryId)
                && JceUtil.equals(this.parentId, other.parentId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.icon != null) {
            _os.write(this.icon, 0);
        }
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        _os.write(this.id, 2);
        if (this.tagGroups != null) {
            _os.write(this.tagGroups, 3);
        }
        _os.write(this.tagColumns, 4);
        if (this.categoryName != null) {
            _os.write(this.categoryName, 5);
        }
        _os.write(this.categoryId, 6);
        _os.write(this.parentId, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_icon == null) {
            cache_icon = new PicInfo();
        }
        this.icon = (PicInfo) _is.read(cache_icon, 0, false);
        this.name = _is.readString(1, false);
        this.id = _is.read(this.id, 2, false);
        if (cache_tagGroups == null) {
            cache_tagGroups = new ArrayList<>(Collections.singletonList(new TagGroup()));
        }
        this.tagGroups = (ArrayList) _is.read(cache_tagGroups, 3, false);
        this.tagColumns = _is.read(this.tagColumns, 4, false);
        this.categoryName = _is.readString(5, false);
        this.categoryId = _is.read(this.categoryId, 6, false);
        this.parentId = _is.read(this.parentId, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.icon, "icon");
        _ds.display(this.name, "name");
        _ds.display(this.id, "id");
        _ds.display(this.tagGroups, "tagGroups");
        _ds.display(this.tagColumns, "tagColumns");
        _ds.display(this.categoryName, "categoryName");
        _ds.display(this.categoryId, "categoryId");
        _ds.display(this.parentId, "parentId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.tagGroups, true);
        _ds.displaySimple(this.tagColumns, true);
        _ds.displaySimple(this.categoryName, true);
        _ds.displaySimple(this.categoryId, true);
        _ds.displaySimple(this.parentId, false);
    }
}
