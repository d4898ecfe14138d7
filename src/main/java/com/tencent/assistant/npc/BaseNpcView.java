/*
 * Base for NPC views: it holds the context and the ViewStub to inflate, and offers an empty
 * visibility hook for subclasses.
 */
package com.tencent.assistant.npc;

import android.content.Context;
import android.view.ViewStub;

public abstract class BaseNpcView {
    protected Context context;
    protected ViewStub viewStub;

    public void onVisibilityChanged(boolean isVisible) {
    }

    public BaseNpcView(Context context, ViewStub viewStub) {
        this.context = context;
        this.viewStub = viewStub;
    }
}
