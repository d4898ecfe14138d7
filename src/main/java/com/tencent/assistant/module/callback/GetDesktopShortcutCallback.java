package com.tencent.assistant.module.callback;

public interface GetDesktopShortcutCallback extends ActionCallback {
}
