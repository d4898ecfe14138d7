package com.tencent.assistant.module.callback;

public interface AuthorAppsCallback extends ActionCallback {
}
