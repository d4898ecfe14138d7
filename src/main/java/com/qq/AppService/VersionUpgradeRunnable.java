package com.qq.AppService;

import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;

class VersionUpgradeRunnable implements Runnable {
    final AstApp app;
    final int currentVersionCode;
    final int newVersionCode;

    VersionUpgradeRunnable(AstApp app, int newVersionCode, int currentVersionCode) {
        this.app = app;
        this.newVersionCode = newVersionCode;
        this.currentVersionCode = currentVersionCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        int lastVersion = SettingsManager.getInstance().getInt("bao_history_version_code", -1);
        // History keys only move forward, with -1 meaning none stored. The current QUA is read
        // before it is overwritten below, so history keeps the previous value.
        if (this.newVersionCode > lastVersion) {
            String lastQua = SettingsManager.getInstance().getString("key_current_qua", "");
            SettingsManager.getInstance().saveValue("bao_history_version_code", Integer.valueOf(this.newVersionCode));
            SettingsManager.getInstance().saveValue("key_history_qua", lastQua);
        }
        try {
            this.app.clearHistory();
            // Global must be initialized before getQUA; a failure is logged and leaves later keys
            // unsaved.
            SettingsManager.getInstance().saveValue("bao_current_version_code", Integer.valueOf(this.currentVersionCode));
            if (!Global.hasInit()) {
                Global.init();
            }
            SettingsManager.getInstance().saveValue("key_current_qua", Global.getQUA());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
