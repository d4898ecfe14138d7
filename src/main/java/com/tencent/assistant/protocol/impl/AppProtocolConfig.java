/*
 * Supplies the protocol layer's base settings from app globals: the application context, the
 * protocol version and the init state. It also reads three tunables from SettingsManager, with
 * defaults of 3600 for the update period, false for logging and 60 for the fail retry period.
 */
package com.tencent.assistant.protocol.impl;

import android.content.Context;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.ProtocolVersion;
import com.tencent.assistant.protocol.core.ProtocolConfigBase;

/**
 * @about 协议基础类, 主要负责一些基础业务, 例如: 获取上下文, 版本号, 初始化;
 */
public class AppProtocolConfig extends ProtocolConfigBase {
    @Override
    public Context getContext() {
        return AstApp.getInstance();
    }

    @Override
    public int getProtocolVersion() {
        return ProtocolVersion.getVersion();
    }

    @Override
    public boolean isInitialized() {
        return Global.hasInit();
    }

    @Override
    public void initialize() {
        Global.init();
    }

    @Override
    public long getUpdatePeriod() {
        // A stored value replaces the 3600 default; the int is widened to the long this method
        // returns.
        return SettingsManager.getInstance().getInt("auth_protocol_update_period", 3600);
    }

    @Override
    public boolean isLogEnabled() {
        return SettingsManager.getInstance().getBoolean("auth_protocol_log_st", false);
    }

    @Override
    public int getFailRetryPeriod() {
        return SettingsManager.getInstance().getInt("auth_protocol_fail_nottry_period", 60);
    }

}
