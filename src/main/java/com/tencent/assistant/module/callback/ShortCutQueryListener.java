package com.tencent.assistant.module.callback;

/**
 * The shortcut callback as the main screen holds it.
 */
public interface ShortCutQueryListener extends DesktopShortcutCallback {
}
