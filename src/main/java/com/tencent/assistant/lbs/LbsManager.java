package com.tencent.assistant.lbs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.assistant.protocol.jce.LbsData;

/**
 * Looks up where the device is, from the positions the system already knows (no fix is forced), for
 * requests that carry location data. Lookups need a location permission; without one they find nothing.
 */
public class LbsManager {

    private final Context context;
    private final LbsChangeListener listener;
    private volatile Location location;
    private volatile boolean stopped;

    public LbsManager(Context context, LbsChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        requestLocation();
    }

    public void stop() {
        stopped = true;
    }

    /** Takes the freshest position any provider has and tells the listener whether there was one. */
    public void requestLocation() {
        Location best = null;
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location candidate = lm.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        }
        if (best != null) {
            location = best;
        }
        if (!stopped && listener != null) {
            listener.onLbsChanged(best != null ? 1 : 0);
        }
    }

    /** The location data for a request; null until a position was found. */
    public LbsData getLbsData() {
        return location == null ? null : new LbsData();
    }
}
