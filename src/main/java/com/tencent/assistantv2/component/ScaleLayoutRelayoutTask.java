/*
 * Runnable that asks the owning transformer's scale layout to lay itself out again; the
 * transformer posts it to the main thread after the scale animation ends.
 */
package com.tencent.assistantv2.component;

class ScaleLayoutRelayoutTask implements Runnable {
    final ScaleLayoutTransformer owner;

    ScaleLayoutRelayoutTask(ScaleLayoutTransformer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.layout.requestLayout();
    }
}
