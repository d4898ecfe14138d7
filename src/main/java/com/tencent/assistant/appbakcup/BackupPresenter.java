package com.tencent.assistant.appbakcup;

import com.tencent.assistant.protocol.jce.BackupApp;

import java.util.List;

/**
 * Carries out a backup restore the user confirmed in the backed-up app list.
 */
public interface BackupPresenter {
    void onConfirm(List<BackupApp> apps);
}
