package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * What the client found in a local apk file, reported so the server can match it to a known
 * package.
 */
public final class ApkFileInfo extends JceStruct {
    static byte[] cache_extra;

    public long apkId = 0L;
    public String manifestMd5 = "";
    public String packageName = "";
    public String value = "";
    public String signatureMd5 = "";
    public String fileMd5 = "";
    public long fileSize = 0L;
    public String channelId = "";
    public byte[] extra = null;

    public ApkFileInfo() {
    }

    public ApkFileInfo(long apkId, String manifestMd5, String packageName, String value, String signatureMd5, String fileMd5, long fileSize, String channelId, byte[] extra) {
        this.apkId = apkId;
        this.manifestMd5 = manifestMd5;
        this.packageName = packageName;
        this.value = value;
        this.signatureMd5 = signatureMd5;
        this.fileMd5 = fileMd5;
        this.fileSize = fileSize;
        this.channelId = channelId;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ApkFileInfo)) {
            return false;
        }
        ApkFileInfo other = (ApkFileInfo) obj;
        return JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.manifestMd5, other.manifestMd5)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.value, other.value)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5)
                && JceUtil.equals(this.fileMd5, other.fileMd5)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.channelId, other.channelId)
                && JceUtil.equals(this.extra, other.extra);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.apkId, 0);
        if (this.manifestMd5 != null) {
            _os.write(this.manifestMd5, 1);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 2);
        }
        if (this.value != null) {
            _os.write(this.value, 3);
        }
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 4);
        }
        if (this.fileMd5 != null) {
            _os.write(this.fileMd5, 5);
        }
        _os.write(this.fileSize, 6);
        if (this.channelId != null) {
            _os.write(this.channelId, 7);
        }
        if (this.extra != null) {
            _os.write(this.extra, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.apkId = _is.read(this.apkId, 0, false);
        this.manifestMd5 = _is.readString(1, false);
        this.packageName = _is.readString(2, false);
        this.value = _is.readString(3, false);
        this.signatureMd5 = _is.readString(4, false);
        this.fileMd5 = _is.readString(5, false);
        this.fileSize = _is.read(this.fileSize, 6, false);
        this.channelId = _is.readString(7, false);
        if (cache_extra == null) {
            cache_extra = new byte[1];
        }
        this.extra = (byte[]) _is.read(cache_extra, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.apkId, "apkId");
        _ds.display(this.manifestMd5, "manifestMd5");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.value, "value");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.fileMd5, "fileMd5");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.extra, "extra");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.manifestMd5, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.value, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.fileMd5, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.extra, false);
    }
}
