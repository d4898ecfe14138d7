/*
 * Wraps a single int, switchSecret, as a JCE struct: writeTo stores it under tag 0, and readFrom
 * requires that tag when reading it back.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSecretUserProfile extends JceStruct implements Cloneable {
    public int switchSecret = 0;

    public int getSwitchSecret() {
        return this.switchSecret;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }
        AppSecretUserProfile other = (AppSecretUserProfile) otherObject;
        if (!JceUtil.equals(this.switchSecret, other.switchSecret)) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0; each call prints the stack trace of a locally thrown and caught
     * exception.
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
        _os.write(this.switchSecret, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing true marks tag 0 as required, so input that lacks it fails instead of keeping
        // the current value, which is passed in as the fallback.
        this.switchSecret = _is.read(this.switchSecret, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The printed label is switch_secret, not the field name, so text output differs from the
        // Java identifier.
        _ds.display(this.switchSecret, "switch_secret");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.switchSecret, false);
    }
}
