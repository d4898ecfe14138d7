package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get app category command, decoded from a SingleCmdResponse.
 */
public final class GetAppCategoryResponse extends JceStruct {
    static ArrayList<AppCategory> cache_categoryList;
    static ArrayList<ColorCardItem> cache_colorCardList;
    static ArrayList<ColorCardItem> cache_commonColorCardList;
    static ArrayList<AppCategory> cache_extraCategoryList;

    public int ret = 0;
    public long version = 0L;
    public ArrayList<AppCategory> categoryList = null;
    public ArrayList<ColorCardItem> colorCardList = null;
    public ArrayList<ColorCardItem> commonColorCardList = null;
    public ArrayList<AppCategory> extraCategoryList = null;

    public ArrayList<AppCategory> getCategoryList() {
        return this.categoryList;
    }

    public ArrayList<ColorCardItem> getColorCardList() {
        return this.colorCardList;
    }

    public ArrayList<ColorCardItem> getCommonColorCardList() {
        return this.commonColorCardList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppCategoryResponse)) {
            return false;
        }
        GetAppCategoryResponse other = (GetAppCategoryResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.categoryList, other.categoryList)
                && JceUtil.equals(this.colorCardList, other.colorCardList)
                && JceUtil.equals(this.commonColorCardList, other.commonColorCardList)
                && JceUtil.equals(this.extraCategoryList, other.extraCategoryList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.version, 1);
        if (this.categoryList != null) {
            _os.write(this.categoryList, 2);
        }
        if (this.colorCardList != null) {
            _os.write(this.colorCardList, 3);
        }
        if (this.commonColorCardList != null) {
            _os.write(this.commonColorCardList, 4);
        }
        if (this.extraCategoryList != null) {
            _os.write(this.extraCategoryList, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.version = _is.read(this.version, 1, false);
        if (cache_categoryList == null) {
            cache_categoryList = new ArrayList<>(Collections.singletonList(new AppCategory()));
        }
        this.categoryList = (ArrayList) _is.read(cache_categoryList, 2, false);
        if (cache_colorCardList == null) {
            cache_colorCardList = new ArrayList<>(Collections.singletonList(new ColorCardItem()));
        }
        this.colorCardList = (ArrayList) _is.read(cache_colorCardList, 3, false);
        if (cache_commonColorCardList == null) {
            cache_commonColorCardList = new ArrayList<>(Collections.singletonList(new ColorCardItem()));
        }
        this.commonColorCardList = (ArrayList) _is.read(cache_commonColorCardList, 4, false);
        if (cache_extraCategoryList == null) {
            cache_extraCategoryList = new ArrayList<>(Collections.singletonList(new AppCategory()));
        }
        this.extraCategoryList = (ArrayList) _is.read(cache_extraCategoryList, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.version, "version");
        _ds.display(this.categoryList, "categoryList");
        _ds.display(this.colorCardList, "colorCardList");
        _ds.display(this.commonColorCardList, "commonColorCardList");
        _ds.display(this.extraCategoryList, "extraCategoryList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.categoryList, true);
        _ds.displaySimple(this.colorCardList, true);
        _ds.displaySimple(this.commonColorCardList, true);
        _ds.displaySimple(this.extraCategoryList, false);
    }
}
