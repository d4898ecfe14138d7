package com.tencent.assistant.module.callback;

public interface SearchCallback extends ActionCallback {
}
