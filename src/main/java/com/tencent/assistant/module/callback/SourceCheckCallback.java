package com.tencent.assistant.module.callback;

public interface SourceCheckCallback extends ActionCallback {
}
