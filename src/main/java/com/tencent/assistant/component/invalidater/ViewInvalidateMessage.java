package com.tencent.assistant.component.invalidater;

/**
 * A view update message: its kind, two int arguments, an object and a parameter object, and the
 * handler it is for (none means the invalidater itself).
 */
public class ViewInvalidateMessage {

    public int what;
    public int arg1;
    public int arg2;
    public Object obj;
    public Object params;
    public ViewInvalidateMessageHandler target;

    public ViewInvalidateMessage(int what) {
        this(what, null, null);
    }

    public ViewInvalidateMessage(int what, Object obj, ViewInvalidateMessageHandler target) {
        this.what = what;
        this.obj = obj;
        this.target = target;
    }
}
