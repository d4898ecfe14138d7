package com.tencent.assistant.module.callback;

/**
 * Base for the main screen's shortcut query callback.
 */
public abstract class GetDesktopShortcutCallback implements ShortCutQueryListener {
}
