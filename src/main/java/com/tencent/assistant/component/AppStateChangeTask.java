package com.tencent.assistant.component;

import com.tencent.assistant.AppConst.AppState;

/**
 * Redraws an app state button on the main thread after its download's state changed.
 */
class AppStateChangeTask implements Runnable {
    final AppStateButton button;
    final String ticket;
    final AppState appState;

    AppStateChangeTask(AppStateButton button, String ticket, AppState appState) {
        this.button = button;
        this.ticket = ticket;
        this.appState = appState;
    }

    @Override
    public void run() {
        button.updateStateBtn(ticket, appState);
    }
}
