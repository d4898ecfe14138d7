package com.tencent.assistant.module.callback;

public interface ShortCutQueryListener extends ActionCallback {
}
