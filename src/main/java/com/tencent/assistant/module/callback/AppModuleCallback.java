package com.tencent.assistant.module.callback;

/**
 * The app detail callback as the related-apps view holds it.
 */
public interface AppModuleCallback extends AppDetailCallback {
}
