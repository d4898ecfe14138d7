package com.tencent.assistant.module.callback;

public interface DesktopShortcutCallback extends ActionCallback {
}
