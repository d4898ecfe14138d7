package com.tencent.assistant.module.wisedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistant.service.WiseDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.Scanner;

/** Wise download: on the trusted Wi-Fi, a charging phone whose screen goes off fetches an update by itself. */
@RunWith(RobolectricTestRunner.class)
public class WiseDownloadManagerTest {

    /** A wise download of the package that has finished, or null. */
    private static File wiseDownloaded(String packageName) {
        for (DownloadInfo info : DownloadProxy.getInstance().getAllDownloadInfos()) {
            if (packageName.equals(info.packageName) && info.uiType == SimpleDownloadInfo.UIType.WISE_APP_UPDATE
                    && info.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                return new File(info.filePath);
            }
        }
        return null;
    }

    /** The catalog's record of the given type and key. */
    private static String[] catalog(String type, int keyColumn, String key) {
        try (Scanner catalog = new Scanner(AppServer.class.getResourceAsStream("/server/catalog.tsv"), "UTF-8")) {
            while (catalog.hasNextLine()) {
                String[] f = catalog.nextLine().split("\t");
                if (f[0].equals(type) && (key == null || f[keyColumn].equals(key))) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void chargingPhoneOnTrustedWifiDownloadsAnUpdateWhenTheScreenGoesOff() throws Exception {
        AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        TestAppStart.phone();
        TestAppStart.install("org.example.notes", 1);
        // The phone is on the Wi-Fi the person trusts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID(catalog("wiseuser", 0, null)[3].split(",")[0]);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // The app starts from the launcher; its startup asks the server for its settings and the wise-download lists.
        TestAppStart.launch(() -> false);
        // Android starts the wise-download service the startup asked for.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (WiseDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(WiseDownloadService.class, started).create().startCommand(0, 1);
            }
        }
        TestAppStart.waitFor(2, () -> false);
        assertNull(wiseDownloaded("org.example.notes"));

        // The person plugs the phone in and turns its screen off.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra("level", 80));
        TestAppStart.waitFor(1, () -> false);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(TestAppStart.waitFor(20, () -> wiseDownloaded("org.example.notes") != null));
        assertEquals(Long.parseLong(catalog("app", 2, "org.example.notes")[6]), wiseDownloaded("org.example.notes").length());
    }
}
