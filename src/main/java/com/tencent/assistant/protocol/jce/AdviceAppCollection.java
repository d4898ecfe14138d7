/*
 * Holds four collections of AdviceApp records, two maps keyed by Long and two lists, and converts
 * them to and from the JCE tagged binary format. writeTo emits each non-null field under tags 0 to
 * 3, and readFrom reads the same tags back in the same order, all as optional. The type templates
 * readFrom needs are built lazily and shared by every instance. display and displaySimple print
 * the four fields in tag order into a StringBuilder.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdviceAppCollection extends JceStruct implements Cloneable {
    /**
     * Static templates, built on the first readFrom and reused by every instance afterwards. The
     * stream reads each template's shape to learn the key and element types of the incoming map or
     * list; their placeholder entries carry no data of their own.
     */
    static Map<Long, ArrayList<AdviceApp>> cache_mpRecAppFromAppId;
    static Map<Long, ArrayList<AdviceApp>> cache_mpRecAppFromCategoryId;
    static ArrayList<AdviceApp> cache_uninstallAdviceAppList;
    static ArrayList<AdviceApp> cache_updateAllAdviceAppList;
    /**
     * Null until set or read; writeTo skips any field that is still null, so a null field produces
     * no tag in the output.
     */
    public ArrayList<AdviceApp> uninstallAdviceAppList = null;
    public ArrayList<AdviceApp> updateAllAdviceAppList = null;
    public Map<Long, ArrayList<AdviceApp>> mpRecAppFromAppId = null;
    public Map<Long, ArrayList<AdviceApp>> mpRecAppFromCategoryId = null;

    /**
     * Compares the four fields with JceUtil.equals and returns false at the first mismatch; a null
     * argument is unequal.
     */
    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }
        AdviceAppCollection other = (AdviceAppCollection) otherObject;
        if (!JceUtil.equals(this.mpRecAppFromAppId, other.mpRecAppFromAppId) || !JceUtil.equals(this.mpRecAppFromCategoryId, other.mpRecAppFromCategoryId) || !JceUtil.equals(this.uninstallAdviceAppList, other.uninstallAdviceAppList) || !JceUtil.equals(this.updateAllAdviceAppList, other.updateAllAdviceAppList)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it throws and
     * catches itself, so all instances share one hash value.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone; if that throws CloneNotSupportedException the method
     * returns null, and with assertions enabled the assert fails first.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.mpRecAppFromAppId != null) {
            _os.write(this.mpRecAppFromAppId, 0);
        }
        if (this.mpRecAppFromCategoryId != null) {
            _os.write(this.mpRecAppFromCategoryId, 1);
        }
        if (this.uninstallAdviceAppList != null) {
            _os.write(this.uninstallAdviceAppList, 2);
        }
        if (this.updateAllAdviceAppList != null) {
            _os.write(this.updateAllAdviceAppList, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_mpRecAppFromAppId == null) {
            // The template map holds one entry, key 0L mapped to a one-element list of a blank
            // AdviceApp, which gives the reader both the Long key type and the list element type.
            cache_mpRecAppFromAppId = new HashMap<>();
            ArrayList<AdviceApp> _tmp1 = new ArrayList<>();
            _tmp1.add(new AdviceApp());
            cache_mpRecAppFromAppId.put(0L, _tmp1);
        }
        // Passing false makes tag 0 optional, so input without it does not raise an error.
        this.mpRecAppFromAppId = (Map) _is.read(cache_mpRecAppFromAppId, 0, false);
        if (cache_mpRecAppFromCategoryId == null) {
            cache_mpRecAppFromCategoryId = new HashMap<>();
            ArrayList<AdviceApp> _tmp2 = new ArrayList<>();
            _tmp2.add(new AdviceApp());
            cache_mpRecAppFromCategoryId.put(0L, _tmp2);
        }
        this.mpRecAppFromCategoryId = (Map) _is.read(cache_mpRecAppFromCategoryId, 1, false);
        if (cache_uninstallAdviceAppList == null) {
            cache_uninstallAdviceAppList = new ArrayList<>();
            AdviceApp _tmp_element_of_uninstallAdviceAppList = new AdviceApp();
            cache_uninstallAdviceAppList.add(_tmp_element_of_uninstallAdviceAppList);
        }
        this.uninstallAdviceAppList = (ArrayList) _is.read(cache_uninstallAdviceAppList, 2, false);
        if (cache_updateAllAdviceAppList == null) {
            cache_updateAllAdviceAppList = new ArrayList<>();
            AdviceApp _tmp_element_of_updateAllAdviceAppList = new AdviceApp();
            cache_updateAllAdviceAppList.add(_tmp_element_of_updateAllAdviceAppList);
        }
        this.updateAllAdviceAppList = (ArrayList) _is.read(cache_updateAllAdviceAppList, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mpRecAppFromAppId, "mpRecAppFromAppId");
        _ds.display(this.mpRecAppFromCategoryId, "mpRecAppFromCategoryId");
        _ds.display(this.uninstallAdviceAppList, "uninstallAdviceAppList");
        _ds.display(this.updateAllAdviceAppList, "updateAllAdviceAppList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.mpRecAppFromAppId, true);
        _ds.displaySimple(this.mpRecAppFromCategoryId, true);
        _ds.displaySimple(this.uninstallAdviceAppList, true);
        // Only the last value passes false, so a separator follows every field except the final
        // one.
        _ds.displaySimple(this.updateAllAdviceAppList, false);
    }
}
