package com.tencent.assistant.module.callback;

public interface ModuleCallback extends ActionCallback {
}
