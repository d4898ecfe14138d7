/*
 * Responds to both storage mount and unmount events with the same call,
 * ApkStorageSelector.refreshPathAsync.
 */
package com.tencent.assistant.utils;

import com.tencent.assistant.manager.SdCardListener;

final class FloatingSettingsListener implements SdCardListener
{
    @Override
    public void onMounted()
    {
        ApkStorageSelector.refreshPathAsync();
    }

    @Override
    public void onUnmounted()
    {
        ApkStorageSelector.refreshPathAsync();
    }
}
