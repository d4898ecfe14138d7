package com.tencent.assistant.module.callback;

public interface DownloadCallback extends ActionCallback {
}
