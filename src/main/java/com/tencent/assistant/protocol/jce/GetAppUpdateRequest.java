/*
 * Carries the fields of an app-update request: a required list of AppInfoForUpdate entries plus
 * optional flags, ignore and auto-download lists, location data, a device name, a patch-capability
 * number, terminal extras and client status. Callers fill it through the public fields or the
 * setters, then writeTo serializes tags 0 to 9 in order; readFrom parses the same tags back, and
 * only tag 0 is required. Nested lists and structs are read through static templates that are
 * created once on first use and shared by all instances. display and displaySimple print the ten
 * fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppUpdateRequest extends JceStruct implements Cloneable {
    /**
     * Static type templates for readFrom, each created lazily on first read and shared by every
     * instance. A list template holds one blank element so that the stream learns the element
     * class.
     */
    static ArrayList<AppInfoForIgnore> cache_appInfoForIgnoreList;
    static ArrayList<AppInfoForUpdate> cache_appInfoForUpdateList;
    static ArrayList<AutoDownloadInfo> cache_autoDownloadInfoList;
    static ClientStatus cache_clientStatus;
    static LbsData cache_lbsData;
    static TerminalExtra cache_terminalExtra;
    /**
     * Required on read; writeTo writes it without a null check, unlike the optional list fields.
     */
    public ArrayList<AppInfoForUpdate> appInfoForUpdateList = null;
    public byte flag = 0;
    public ArrayList<AppInfoForIgnore> appInfoForIgnoreList = null;
    public byte clearPush = 0;
    public ArrayList<AutoDownloadInfo> autoDownloadInfoList = null;
    public LbsData lbsData = null;
    public String deviceName = "";
    public short clientPatchCaps = 0;
    public TerminalExtra terminalExtra = null;
    public ClientStatus clientStatus = null;

    public void setAppInfoForUpdateList(ArrayList<AppInfoForUpdate> appInfoForUpdateList) {
        this.appInfoForUpdateList = appInfoForUpdateList;
    }

    public byte getFlag() {
        return this.flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setAppInfoForIgnoreList(ArrayList<AppInfoForIgnore> appInfoForIgnoreList) {
        this.appInfoForIgnoreList = appInfoForIgnoreList;
    }

    public void setAutoDownloadInfoList(ArrayList<AutoDownloadInfo> autoDownloadInfoList) {
        this.autoDownloadInfoList = autoDownloadInfoList;
    }

    public void setLbsData(LbsData lbsData) {
        this.lbsData = lbsData;
    }

    /**
     * Checks all ten fields with JceUtil.equals and stops at the first difference.
     */
    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }
        GetAppUpdateRequest other = (GetAppUpdateRequest) otherObject;
        if (!JceUtil.equals(this.appInfoForUpdateList, other.appInfoForUpdateList) || !JceUtil.equals(this.flag, other.flag) || !JceUtil.equals(this.appInfoForIgnoreList, other.appInfoForIgnoreList) || !JceUtil.equals(this.clearPush, other.clearPush) || !JceUtil.equals(this.autoDownloadInfoList, other.autoDownloadInfoList) || !JceUtil.equals(this.lbsData, other.lbsData) || !JceUtil.equals(this.deviceName, other.deviceName) || !JceUtil.equals(this.clientPatchCaps, other.clientPatchCaps) || !JceUtil.equals(this.terminalExtra, other.terminalExtra) || !JceUtil.equals(this.clientStatus, other.clientStatus)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so hashed collections place all
     * requests under one hash value.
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
     * Uses the superclass clone; returns null if CloneNotSupportedException is thrown, after a
     * failed assert when assertions are on.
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
        _os.write(this.appInfoForUpdateList, 0);
        // The primitive fields flag, clearPush and clientPatchCaps are written on every call, so
        // they appear in the output even at their default 0, while object fields are skipped when
        // null.
        _os.write(this.flag, 1);
        if (this.appInfoForIgnoreList != null) {
            _os.write(this.appInfoForIgnoreList, 2);
        }
        _os.write(this.clearPush, 3);
        if (this.autoDownloadInfoList != null) {
            _os.write(this.autoDownloadInfoList, 4);
        }
        if (this.lbsData != null) {
            _os.write(this.lbsData, 5);
        }
        // deviceName starts as an empty string, so it is written unless a caller sets it to null.
        if (this.deviceName != null) {
            _os.write(this.deviceName, 6);
        }
        _os.write(this.clientPatchCaps, 7);
        if (this.terminalExtra != null) {
            _os.write(this.terminalExtra, 8);
        }
        if (this.clientStatus != null) {
            _os.write(this.clientStatus, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_appInfoForUpdateList == null) {
            cache_appInfoForUpdateList = new ArrayList<>();
            AppInfoForUpdate _tmp_element_of_appInfoForUpdateList = new AppInfoForUpdate();
            cache_appInfoForUpdateList.add(_tmp_element_of_appInfoForUpdateList);
        }
        // Passing true makes tag 0 mandatory: input without the update list fails here, before any
        // later tag is read.
        this.appInfoForUpdateList = (ArrayList) _is.read(cache_appInfoForUpdateList, 0, true);
        // The current flag value is passed as the fallback that is returned when tag 1 is absent.
        this.flag = _is.read(this.flag, 1, false);
        if (cache_appInfoForIgnoreList == null) {
            cache_appInfoForIgnoreList = new ArrayList<>();
            AppInfoForIgnore _tmp_element_of_appInfoForIgnoreList = new AppInfoForIgnore();
            cache_appInfoForIgnoreList.add(_tmp_element_of_appInfoForIgnoreList);
        }
        this.appInfoForIgnoreList = (ArrayList) _is.read(cache_appInfoForIgnoreList, 2, false);
        this.clearPush = _is.read(this.clearPush, 3, false);
        if (cache_autoDownloadInfoList == null) {
            cache_autoDownloadInfoList = new ArrayList<>();
            AutoDownloadInfo _tmp_element_of_autoDownloadInfoList = new AutoDownloadInfo();
            cache_autoDownloadInfoList.add(_tmp_element_of_autoDownloadInfoList);
        }
        this.autoDownloadInfoList = (ArrayList) _is.read(cache_autoDownloadInfoList, 4, false);
        if (cache_lbsData == null) {
            cache_lbsData = new LbsData();
        }
        // A single blank LbsData serves as the struct template; the cast is needed because read
        // declares a general return type.
        this.lbsData = (LbsData) _is.read(cache_lbsData, 5, false);
        // readString takes no default argument, so unlike the primitive reads it does not reuse
        // the field's current value.
        this.deviceName = _is.readString(6, false);
        this.clientPatchCaps = _is.read(this.clientPatchCaps, 7, false);
        if (cache_terminalExtra == null) {
            cache_terminalExtra = new TerminalExtra();
        }
        this.terminalExtra = (TerminalExtra) _is.read(cache_terminalExtra, 8, false);
        if (cache_clientStatus == null) {
            cache_clientStatus = new ClientStatus();
        }
        this.clientStatus = (ClientStatus) _is.read(cache_clientStatus, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appInfoForUpdateList, "appInfoForUpdateList");
        _ds.display(this.flag, "flag");
        _ds.display(this.appInfoForIgnoreList, "appInfoForIgnoreList");
        _ds.display(this.clearPush, "clearPush");
        _ds.display(this.autoDownloadInfoList, "autoDownloadInfoList");
        _ds.display(this.lbsData, "lbsData");
        _ds.display(this.deviceName, "deviceName");
        _ds.display(this.clientPatchCaps, "clientPatchCaps");
        _ds.display(this.terminalExtra, "terminalExtra");
        _ds.display(this.clientStatus, "clientStatus");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appInfoForUpdateList, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.appInfoForIgnoreList, true);
        _ds.displaySimple(this.clearPush, true);
        _ds.displaySimple(this.autoDownloadInfoList, true);
        _ds.displaySimple(this.lbsData, true);
        _ds.displaySimple(this.deviceName, true);
        _ds.displaySimple(this.clientPatchCaps, true);
        _ds.displaySimple(this.terminalExtra, true);
        // Only the final field passes false, ending the output without a trailing separator.
        _ds.displaySimple(this.clientStatus, false);
    }
}
