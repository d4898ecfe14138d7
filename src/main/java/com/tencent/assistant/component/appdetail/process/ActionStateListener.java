package com.tencent.assistant.component.appdetail.process;

/**
 * Told by the detail page's action processes when a download or login step ends, so the page can
 * offer sharing: a channel number, or one of the two share dialogs.
 */
public interface ActionStateListener {

    /** 1 and 3 ask for the share prompt, 2 and 4 for the failed dialog, 5 after a plain download. */
    void onShareChannelSelected(int channel);

    void showSharePrompt();

    void showShareFailedDialog();
}
