package com.tencent.beacon.event;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the beacon analytics SDK's event API: it keeps the latest events in memory and
 * sends nothing. Its device id (QIMEI) is made once on the device and kept in preferences.
 */
public final class UserAction {
    private static final int MAX_EVENTS = 500;

    /** One reported event. */
    public static final class Event {
        public final String name;
        public final boolean success;
        public final long elapse;
        public final long size;
        public final Map<String, String> params;
        public final boolean realTime;

        Event(String name, boolean success, long elapse, long size, Map<String, String> params, boolean realTime) {
            this.name = name;
            this.success = success;
            this.elapse = elapse;
            this.size = size;
            this.params = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
            this.realTime = realTime;
        }
    }

    private static final List<Event> events = new ArrayList<Event>();
    private static String qimei = "";

    private UserAction() {
    }

    /** Records the event, dropping the oldest beyond the last MAX_EVENTS; true once kept. */
    public static synchronized boolean onUserAction(String name, boolean success, long elapse, long size,
            Map<String, String> params, boolean realTime) {
        if (name == null) {
            return false;
        }
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(new Event(name, success, elapse, size, params, realTime));
        return true;
    }

    /** Reads, or makes and keeps, the device id. */
    public static synchronized void initUserAction(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("beacon_stand_in", Context.MODE_PRIVATE);
        qimei = prefs.getString("qimei", "");
        if (qimei.isEmpty()) {
            qimei = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("qimei", qimei).apply();
        }
    }

    /** The device id, "" before initUserAction. */
    public static synchronized String getQIMEI() {
        return qimei;
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<Event>(events);
    }
}
