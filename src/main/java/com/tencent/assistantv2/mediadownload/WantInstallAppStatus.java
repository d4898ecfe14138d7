package com.tencent.assistantv2.mediadownload;

/**
 * What asking for a video's player app came to: already there, or not there (and maybe sent to its page).
 */
public enum WantInstallAppStatus {
    INSTALLED, NOT_INSTALLED, VERSION_TOO_LOW, INSTALL_REQUESTED
}
