package com.tencent.assistant.module.callback;

/**
 * An app detail callback that takes the result through onGetAppInfoFinish.
 */
public interface GetAppInfoCallback extends AppModuleCallback, AppStateCallback {
}
