package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the upload control command, which asks whether a merged patch file may be
 * uploaded.
 */
public final class UploadControlRequest extends JceStruct {
    public String packageName = "";
    public int versionCode = 0;
    public int localVersionCode = 0;
    public String localManifestMd5 = "";
    public long mergeFileSize = 0L;
    public String mergeFileDigest = "";
    public long patchFileSize = 0L;
    public String patchFileDigest = "";
    public int slot = 0;
    public String extra = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UploadControlRequest)) {
            return false;
        }
        UploadControlRequest other = (UploadControlRequest) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.localVersionCode, other.localVersionCode)
                && JceUtil.equals(this.localManifestMd5, other.localManifestMd5)
                && JceUtil.equals(this.mergeFileSize, other.mergeFileSize)
                && JceUtil.equals(this.mergeFileDigest, other.mergeFileDigest)
                && JceUtil.equals(this.patchFileSize, other.patchFileSize)
                && JceUtil.equals(this.patchFileDigest, other.patchFileDigest)
                && JceUtil.equals(this.slot, other.slot) && JceUtil.equals(this.extra, other.extra);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        _os.write(this.versionCode, 1);
        _os.write(this.localVersionCode, 2);
        if (this.localManifestMd5 != null) {
            _os.write(this.localManifestMd5, 3);
        }
        _os.write(this.mergeFileSize, 4);
        if (this.mergeFileDigest != null) {
            _os.write(this.mergeFileDigest, 5);
        }
        _os.write(this.patchFileSize, 6);
        if (this.patchFileDigest != null) {
            _os.write(this.patchFileDigest, 7);
        }
        _os.write(this.slot, 8);
        if (this.extra != null) {
            _os.write(this.extra, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.versionCode = _is.read(this.versionCode, 1, false);
        this.localVersionCode = _is.read(this.localVersionCode, 2, false);
        this.localManifestMd5 = _is.readString(3, false);
        this.mergeFileSize = _is.read(this.mergeFileSize, 4, false);
        this.mergeFileDigest = _is.readString(5, false);
        this.patchFileSize = _is.read(this.patchFileSize, 6, false);
        this.patchFileDigest = _is.readString(7, false);
        this.slot = _is.read(this.slot, 8, false);
        this.extra = _is.readString(9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.localVersionCode, "localVersionCode");
        _ds.display(this.localManifestMd5, "localManifestMd5");
        _ds.display(this.mergeFileSize, "mergeFileSize");
        _ds.display(this.mergeFileDigest, "mergeFileDigest");
        _ds.display(this.patchFileSize, "patchFileSize");
        _ds.display(this.patchFileDigest, "patchFileDigest");
        _ds.display(this.slot, "slot");
        _ds.display(this.extra, "extra");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.localVersionCode, true);
        _ds.displaySimple(this.localManifestMd5, true);
        _ds.displaySimple(this.mergeFileSize, true);
        _ds.displaySimple(this.mergeFileDigest, true);
        _ds.displaySimple(this.patchFileSize, true);
        _ds.displaySimple(this.patchFileDigest, true);
        _ds.displaySimple(this.slot, true);
        _ds.displaySimple(this.extra, false);
    }
}
