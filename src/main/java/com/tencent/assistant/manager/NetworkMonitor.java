package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the listeners of network changes, weakly, and tells them when the network comes, goes or
 * changes; SD card listeners are kept the same way.
 */
public class NetworkMonitor extends SdCardListenerRegistry {

    /** Told when the device gets a network, loses it, or moves from one to another. */
    public interface ConnectivityChangeListener {
        void onConnected(APN apn);

        void onDisconnected(APN apn);

        void onConnectivityChanged(APN oldApn, APN newApn);
    }

    private final List<WeakReference<ConnectivityChangeListener>> listeners = new ArrayList<WeakReference<ConnectivityChangeListener>>();

    public void addConnectivityListener(ConnectivityChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            for (WeakReference<ConnectivityChangeListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<ConnectivityChangeListener>(listener));
        }
    }

    /** Also tells of the SD card being mounted or removed. */
    public void addConnectivityListener(SdCardListener listener) {
        addListener(listener);
    }

    public void removeConnectivityListener(ConnectivityChangeListener listener) {
        synchronized (listeners) {
            for (Iterator<WeakReference<ConnectivityChangeListener>> it = listeners.iterator(); it.hasNext(); ) {
                ConnectivityChangeListener l = it.next().get();
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }

    /** Drops the listeners that were already collected. */
    protected void purge() {
        removeConnectivityListener(null);
    }

    private List<ConnectivityChangeListener> alive() {
        List<ConnectivityChangeListener> list = new ArrayList<ConnectivityChangeListener>();
        synchronized (listeners) {
            for (WeakReference<ConnectivityChangeListener> ref : listeners) {
                ConnectivityChangeListener l = ref.get();
                if (l != null) {
                    list.add(l);
                }
            }
        }
        return list;
    }

    /** Tells the listeners of a move from oldApn to newApn. */
    protected void dispatch(APN oldApn, APN newApn) {
        for (ConnectivityChangeListener l : alive()) {
            if (newApn == APN.NO_NETWORK) {
                l.onDisconnected(oldApn);
            } else if (oldApn == APN.NO_NETWORK || oldApn == APN.UN_DETECT) {
                l.onConnected(newApn);
            } else {
                l.onConnectivityChanged(oldApn, newApn);
            }
        }
    }
}
