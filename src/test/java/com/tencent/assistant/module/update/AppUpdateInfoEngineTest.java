package com.tencent.assistant.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateInfoEngineTest {

    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static AppUpdateInfo offer(String packageName, int versionCode) {
        AppUpdateInfo info = new AppUpdateInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        return info;
    }

    private static List<String> names(List<AppUpdateInfo> infos) {
        List<String> names = new ArrayList<String>();
        for (AppUpdateInfo info : infos) {
            names.add(info.packageName);
        }
        return names;
    }

    @Test
    public void updateListLeavesOutAppsAtTheOfferedVersionAndIgnoredApps() {
        install("com.example.older", 1);
        install("com.example.current", 5);
        install("com.example.ignored", 1);
        AppUpdateInfoEngine engine = AppUpdateInfoEngine.getInstance();

        GetAppUpdateResponse response = new GetAppUpdateResponse();
        response.updateInfoMap = new HashMap<Integer, ArrayList<AppUpdateInfo>>();
        ArrayList<AppUpdateInfo> offers = new ArrayList<AppUpdateInfo>();
        offers.add(offer("com.example.older", 2));
        offers.add(offer("com.example.current", 5));
        offers.add(offer("com.example.ignored", 3));
        response.updateInfoMap.put(1, offers);
        engine.pendingRequestId = 7;
        engine.onRequestSuccessed(7, new GetAppUpdateRequest(), response);

        assertEquals(List.of("com.example.older", "com.example.ignored"), names(engine.getUpdateInfos()));

        SimpleAppModel ignored = new SimpleAppModel();
        ignored.packageName = "com.example.ignored";
        ignored.versionCode = 3;
        assertTrue(engine.addIgnoredApp(ignored));
        assertEquals(List.of("com.example.older"), names(AppModelHelper.getUpdatableApps()));
    }
}
