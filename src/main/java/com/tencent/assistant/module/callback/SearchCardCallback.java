package com.tencent.assistant.module.callback;

public interface SearchCardCallback extends ActionCallback {
}
