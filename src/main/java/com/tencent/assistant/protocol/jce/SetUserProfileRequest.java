package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Request body of the set user profile command, sent to the server inside a SingleCmdRequest.
 */
public final class SetUserProfileRequest extends JceStruct {
    static ArrayList<UserProfile> cache_profiles;

    public ArrayList<UserProfile> profiles = null;

    public ArrayList<UserProfile> getProfiles() {
        return this.profiles;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetUserProfileRequest)) {
            return false;
        }
        SetUserProfileRequest other = (SetUserProfileRequest) obj;
        return JceUtil.equals(this.profiles, other.profiles);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.profiles != null) {
            _os.write(this.profiles, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_profiles == null) {
            cache_profiles = new ArrayList<>(Collections.singletonList(new UserProfile()));
        }
        this.profiles = (ArrayList) _is.read(cache_profiles, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.profiles, "profiles");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.profiles, false);
    }
}
