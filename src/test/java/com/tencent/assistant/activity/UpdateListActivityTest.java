package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.adapter.AppUpdateItemHolder;
import com.tencent.assistant.adapter.ExpandableAppListAdapter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.update.IgnoredAppInfo;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateListActivityTest {

    /** Installs an older version of a catalog app. */
    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = "0." + versionCode;
        info.signatures = new Signature[] {new Signature("0102")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ApkResourceManager.getInstance().onPackageAdded(packageName, true);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static List<String> shown(ExpandableAppListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (SimpleAppModel app : adapter.getApps()) {
            names.add(app.packageName);
        }
        return names;
    }

    @Test
    public void showsTheUpdatesAndMovesOneToTheIgnoreList() throws Exception {
        AppServer.start();
        // The detail of an installed older version carries its update, which the app keeps.
        AppDetailEngine details = new AppDetailEngine();
        for (String packageName : new String[] {"org.example.notes", "org.example.torch"}) {
            install(packageName, 1);
            SimpleAppModel app = new SimpleAppModel();
            app.packageName = packageName;
            details.requestDetailWithLocal(app, ApkResourceManager.getInstance().getInstalledApkInfo(packageName), (byte) 0, "", (byte) 0, (byte) 0);
        }
        settle();

        UpdateListActivity activity = Robolectric.buildActivity(UpdateListActivity.class).setup().get();
        settle();
        ExpandableAppListAdapter adapter = activity.listView.mUpdateListAdapter;
        List<String> before = shown(adapter);
        assertTrue(before.toString(), before.contains("org.example.notes") && before.contains("org.example.torch"));

        SimpleAppModel first = (SimpleAppModel) adapter.getChild(0, 0);
        AppUpdateItemHolder row = (AppUpdateItemHolder) adapter.getChildView(0, 0, false, null, new FrameLayout(activity)).getTag();
        row.ignoreButton.performClick();
        settle();

        assertEquals(before.size() - 1, shown(adapter).size());
        assertFalse(shown(adapter).contains(first.packageName));
        boolean ignored = false;
        for (IgnoredAppInfo info : AppUpdateInfoEngine.getInstance().getIgnoreSet()) {
            ignored |= info.packageName.equals(first.packageName);
        }
        assertTrue(ignored);

        // The ignore list shows the app alone: no loading footer or empty notice.
        View ignoreList = TestAppStart.open(new Intent(activity, UpdateIgnoreListActivity.class)).getWindow().getDecorView();
        settle();
        assertTrue(TestAppStart.shows(ignoreList, first.appName));
        assertFalse(TestAppStart.shows(ignoreList, "正在加载...") || TestAppStart.shows(ignoreList, "暂无内容"));
    }
}
