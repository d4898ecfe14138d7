package com.tencent.assistant.component.invalidater;

/**
 * A view update message: its kind, two int arguments, a parameter object, and the handler it is
 * for (none means the invalidater itself).
 */
public class ViewInvalidateMessage {

    public int what;
    public int arg1;
    public int arg2;
    public Object params;
    public ViewInvalidateMessageHandler target;

    public ViewInvalidateMessage(int what) {
        this(what, null, null);
    }

    public ViewInvalidateMessage(int what, Object params, ViewInvalidateMessageHandler target) {
        this.what = what;
        this.params = params;
        this.target = target;
    }
}
