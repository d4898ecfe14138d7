package com.tencent.assistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @Test
    public void lostNetworkReachesListenersAndTheAppsNetworkState() {
        ConnectionManager.getInstance().init();
        assertTrue(NetworkUtils.isNetworkActive());
        List<APN> lost = new ArrayList<APN>();
        NetworkMonitor.ConnectivityChangeListener listener = new NetworkMonitor.ConnectivityChangeListener() {
            public void onConnected(APN apn) {
            }

            public void onDisconnected(APN apn) {
                lost.add(apn);
            }

            public void onConnectivityChanged(APN oldApn, APN newApn) {
            }
        };
        ConnectionManager.getInstance().addConnectivityListener(listener);
        ConnectivityManager cm = (ConnectivityManager) AstApp.self().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AstApp.self().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lost.size());
        assertFalse(NetworkUtils.isNetworkActive());
    }
}
