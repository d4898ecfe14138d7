/*
 * Runnable that asks the hot-words engine for hot words and starts a desktop-shortcut query on a
 * new GetDesktopShortcutEngine. The activity's shortCutQueryListener is registered before
 * requestShortcut, so the reply already has a listener.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.module.AppSearchHotWordsEngine;
import com.tencent.assistant.module.GetDesktopShortcutEngine;

class RegisterTimerRunnable implements Runnable {

    final MainActivity activity;

    RegisterTimerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AppSearchHotWordsEngine.getInstance().requestHotWords();
        GetDesktopShortcutEngine engine = new GetDesktopShortcutEngine();
        engine.register(this.activity.shortCutQueryListener);
        engine.requestShortcut();
    }
}
