/*
 * Holds stat settings in static fields shared across the whole process, set and read through
 * static accessors. The session id is made once, when the class is first initialised, and stays
 * the same for the life of the process. The device id is fetched fresh on every call and not
 * cached.
 */
package com.tencent.assistant.st;

import com.qq.AppService.AstApp;
import com.tencent.common.device.DeviceInfoUtils;

import java.util.UUID;

public class StatConfig {

    private static String userId = "";
    private static String guid = "";
    private static String appVersion = "";
    private static long timestamp = 0;
    private static String channelId = "";
    /**
     * Stays at -100 until setResultCode is called.
     */
    private static int resultCode = -100;

    /**
     * The stat type is 6 until setStatType changes it.
     */
    private static byte statType = 6;

    public static final void setUserId(String uuid) {
        userId = uuid;
    }

    public static final String getGuid() {
        return guid;
    }

    public static final void setGuid(String guid) {
        StatConfig.guid = guid;
    }

    public static final long getTimestamp() {
        return timestamp;
    }

    public static final void setTimestamp(long timestamp) {
        StatConfig.timestamp = timestamp;
    }

    public static final void setChannelId(String channelId) {
        StatConfig.channelId = channelId;
    }

    public static final byte getStatType() {
        return statType;
    }

    public static final void setStatType(byte statType) {
        StatConfig.statType = statType;
    }

    public static final void setResultCode(int code) {
        StatConfig.resultCode = code;
    }

    public static final int getResultCode() {
        return StatConfig.resultCode;
    }

    public final static String getDeviceId() {
        // Queried through the application context on every call.
        return DeviceInfoUtils.getDeviceId(AstApp.self().getApplicationContext());
    }

    public static String generateStatId() {
        // Builds a random UUID, an underscore and the current millisecond time, giving the form
        // uuid_millis.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
    }


    /** One id for this run of the process, sent with every install report. */
    private static final String sessionId = generateStatId();

    public static String getSessionId() {
        return sessionId;
    }
}
