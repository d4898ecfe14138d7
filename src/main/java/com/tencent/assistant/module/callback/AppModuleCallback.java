package com.tencent.assistant.module.callback;

public interface AppModuleCallback extends ActionCallback {
}
