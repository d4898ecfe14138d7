package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.component.txscrollview.TXRefreshListView;
import com.tencent.assistant.localres.model.LocalApkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The installed-app manager, opened as the manager page opens it: its sorts and its preinstalled-apps tab. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppManagerActivityTest {

    /** An installed app with its label and the storage it takes; system apps came with the phone. */
    private static void install(String packageName, String label, long size, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.signatures = new Signature[] {new Signature("0102")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = size;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    private static View shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names the user-app list shows, top to bottom. */
    private static List<String> listed(InstalledAppManagerActivity activity) {
        ListView list = ((TXRefreshListView) activity.appListView.findViewById(R.id.list)).getListView();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LocalApkInfo) {
                names.add(((LocalApkInfo) item).mAppName);
            }
        }
        return names;
    }

    private static InstalledAppManagerActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, InstalledAppManagerActivity.class)
                .putExtra("preActivityTagName", 2010).putExtra("activityTitleName", "软件卸载");
        return Robolectric.buildActivity(InstalledAppManagerActivity.class, intent).setup().get();
    }

    @Before
    public void installApps() {
        TestAppStart.phone();
        install("org.example.notes", "Pocket Notes", 3000000, false);
        install("org.example.torch", "Bright Torch", 1000000, false);
        install("org.example.chatter", "Chatter", 2000000, false);
        install("org.example.clock", "Clock", 500000, true);
    }

    @Test
    public void eachSortOrdersTheInstalledAppsByItsKey() throws Exception {
        InstalledAppManagerActivity activity = open();
        assertTrue(TestAppStart.waitFor(5, () -> listed(activity).size() == 3 && activity.appList.get(0).occupySize > 0));

        activity.findViewById(R.id.sort_layout).performClick();
        activity.sortPopup.getContentView().findViewById(R.id.sort_name).performClick();
        assertTrue(TestAppStart.waitFor(5, () -> listed(activity).equals(Arrays.asList("Bright Torch", "Chatter", "Pocket Notes"))));

        activity.findViewById(R.id.sort_layout).performClick();
        activity.sortPopup.getContentView().findViewById(R.id.sort_size).performClick();
        assertTrue(TestAppStart.waitFor(5, () -> listed(activity).equals(Arrays.asList("Pocket Notes", "Chatter", "Bright Torch"))));
    }

    @Test
    public void theRootToolOpensFromThePreinstalledAppsPage() throws Exception {
        InstalledAppManagerActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(5, () -> shownText(root, "预装应用") != null));
        ((View) shownText(root, "预装应用").getParent()).performClick();
        assertTrue(TestAppStart.waitFor(5, () -> activity.findViewById(R.id.btn_root) != null && activity.findViewById(R.id.btn_root).isShown()));

        activity.findViewById(R.id.btn_root).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RootUtilInstallActivity.class.getName(), started.getComponent().getClassName());
        Activity tool = Robolectric.buildActivity(RootUtilInstallActivity.class, started).setup().get();
        assertNotNull(tool.getWindow().getDecorView());
        assertTrue(TestAppStart.waitFor(5, () -> !tool.isFinishing()));
    }
}
