package com.tencent.assistant.module.callback;

public interface ReportCallback extends ActionCallback {
}
