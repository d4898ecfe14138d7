package com.tencent.assistant.module.nac;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.IPData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps where the app's requests go. The address is the stored access host ("access_host",
 * "access_port", "access_url" in settings), which the server may replace through a response head;
 * with none stored, the configured server is used. Three failures in a row of a server-sent
 * address fall back to the default.
 */
public class NetworkAccessManager {

    public static final String KEY_HOST = "access_host";
    public static final String KEY_PORT = "access_port";
    public static final String KEY_URL = "access_url";
    public static final String KEY_FROM_SERVER = "access_from_server";

    static final int MAX_FAILURES = 3;

    private static NetworkAccessManager instance;

    private final Map<Integer, NetworkAccessState> states = new HashMap<Integer, NetworkAccessState>();

    private final Map<Integer, Integer> failures = new HashMap<Integer, Integer>();

    public static synchronized NetworkAccessManager getInstance() {
        if (instance == null) {
            instance = new NetworkAccessManager();
        }
        return instance;
    }

    public synchronized NetworkAccessState getAccessState(int type) {
        NetworkAccessState state = states.get(type);
        if (state == null) {
            state = load();
            states.put(type, state);
        }
        return state;
    }

    /**
     * Stores the address a response head sent, when it names a host.
     */
    public synchronized void updateAccessInfo(IPData info) {
        if (info == null || TextUtils.isEmpty(info.host)) {
            return;
        }
        SettingsManager settings = SettingsManager.getInstance();
        settings.saveValue(KEY_HOST, info.host);
        settings.saveValue(KEY_PORT, info.port);
        settings.saveValue(KEY_URL, info.url == null ? "" : info.url);
        settings.saveValue(KEY_FROM_SERVER, true);
        states.clear();
        failures.clear();
    }

    /**
     * Drops what the server sent, so the next request goes to the configured server again; used
     * when the server address setting changes.
     */
    public synchronized void reload() {
        if (SettingsManager.getInstance().getBoolean(KEY_FROM_SERVER, false)) {
            clearStored();
        }
        states.clear();
        failures.clear();
    }

    public synchronized void reportResult(int type, boolean succ, long costTime) {
        if (succ) {
            failures.remove(type);
            return;
        }
        Integer count = failures.get(type);
        int n = count == null ? 1 : count + 1;
        failures.put(type, n);
        NetworkAccessState state = states.get(type);
        if (n >= MAX_FAILURES && state != null && state.accessType == NetworkAccessState.AccessType.SERVER) {
            clearStored();
            states.clear();
            failures.clear();
        }
    }

    private void clearStored() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.saveValue(KEY_HOST, "");
        settings.saveValue(KEY_PORT, 0);
        settings.saveValue(KEY_URL, "");
        settings.saveValue(KEY_FROM_SERVER, false);
    }

    private NetworkAccessState load() {
        SettingsManager settings = SettingsManager.getInstance();
        NetworkAccessState state = new NetworkAccessState();
        state.host = settings.getString(KEY_HOST, "");
        state.port = settings.getInt(KEY_PORT, 0);
        state.url = settings.getString(KEY_URL, "");
        if (TextUtils.isEmpty(state.host) && TextUtils.isEmpty(state.url)) {
            state.host = Global.getServerAddress();
        } else if (settings.getBoolean(KEY_FROM_SERVER, false)) {
            state.accessType = NetworkAccessState.AccessType.SERVER;
        }
        state.accessPoint = new NetworkAccessState.AccessPoint(NetworkUtils.getSnapshot().apn.ordinal());
        return state;
    }
}
