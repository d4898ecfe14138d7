package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get desktop shortcut command, decoded from a SingleCmdResponse.
 */
public final class GetDesktopShortcutResponse extends JceStruct {
    static ArrayList<DesktopShortCut> cache_shortcuts;

    public int ret = 0;
    public ArrayList<DesktopShortCut> shortcuts = null;
    public byte rubbishShortcutSwitch = 0;

    public ArrayList<DesktopShortCut> getShortcuts() {
        return this.shortcuts;
    }

    public byte getRubbishShortcutSwitch() {
        return this.rubbishShortcutSwitch;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetDesktopShortcutResponse)) {
            return false;
        }
        GetDesktopShortcutResponse other = (GetDesktopShortcutResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.shortcuts, other.shortcuts)
                && JceUtil.equals(this.rubbishShortcutSwitch, other.rubbishShortcutSwitch);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.shortcuts != null) {
            _os.write(this.shortcuts, 1);
        }
        _os.write(this.rubbishShortcutSwitch, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_shortcuts == null) {
            cache_shortcuts = new ArrayList<>(Collections.singletonList(new DesktopShortCut()));
        }
        this.shortcuts = (ArrayList) _is.read(cache_shortcuts, 1, false);
        this.rubbishShortcutSwitch = _is.read(this.rubbishShortcutSwitch, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.shortcuts, "shortcuts");
        _ds.display(this.rubbishShortcutSwitch, "rubbishShortcutSwitch");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.shortcuts, true);
        _ds.displaySimple(this.rubbishShortcutSwitch, false);
    }
}
