/*
 * A Runnable that FeedbackEngine starts on a temporary thread to send one feedback request,
 * replacing any earlier one.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.PostFeedbackRequest;

class FeedbackPostTask implements Runnable {
    final FeedbackEngine engine;
    final String content;

    FeedbackPostTask(FeedbackEngine engine, String content) {
        this.engine = engine;
        this.content = content;
    }

    @Override
    public void run() {
        // Holding engine.lock makes check, cancel, send and store one step. Two posts therefore
        // cannot both cancel the same old id, and neither can overwrite the other's new id halfway
        // through.
        synchronized (engine.lock) {
            if (engine.requestId > 0) {
                engine.cancel(engine.requestId);
            }
            PostFeedbackRequest request = new PostFeedbackRequest();
            request.content = content;
            request.terminal = Global.getNotNullTerminal();
            engine.requestId = engine.send(request);
        }
    }
}
