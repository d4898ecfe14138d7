package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.DesktopShortCut;
import java.util.ArrayList;

/**
 * Receives the desktop shortcuts GetDesktopShortcutEngine queried.
 */
public interface DesktopShortcutCallback extends ActionCallback {
    void onShortCutsQueried(int seq, int errorCode, ArrayList<DesktopShortCut> shortcuts);
}
