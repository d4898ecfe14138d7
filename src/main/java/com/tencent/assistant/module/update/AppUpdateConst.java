package com.tencent.assistant.module.update;

/**
 * Constants of the app update check.
 */
public class AppUpdateConst {

    /**
     * What started an update request. The ordinal is sent to the server as the action, so the
     * order must not change.
     */
    public enum RequestLaunchType {
        TYPE_DEFAULT, TYPE_STARTUP, TYPE_TIMER, TYPE_APP_INSTALLED, TYPE_APP_REPLACED, TYPE_APP_UNINSTALL
    }
}
