package com.tencent.assistant.module.callback;

public interface SearchResultCallback extends ActionCallback {
}
