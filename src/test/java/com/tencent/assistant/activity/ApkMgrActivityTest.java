package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.adapter.ApkResultAdapter;
import com.tencent.assistant.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The local APK manager scans the APK folder, lists its files and deletes one from its row. */
@RunWith(RobolectricTestRunner.class)
public class ApkMgrActivityTest {

    /** An APK file in the app's APK folder; the package manager reads it as the given package. */
    private static File apk(String packageName, int versionCode) throws Exception {
        File dir = new File(FileUtil.getAPKDir());
        dir.mkdirs();
        File file = new File(dir, packageName + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : new String[] {"AndroidManifest.xml", "META-INF/CERT.RSA", "classes.dex"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(new byte[64]);
                zip.closeEntry();
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        return file;
    }

    private static void shown(View view, int id, List<View> found) {
        if (view.isShown() && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static List<View> shown(View root, int id) {
        List<View> found = new ArrayList<View>();
        shown(root, id, found);
        return found;
    }

    /**
     * Runs the looper and draws the screen, as the display does, until the condition holds. The scan runs on
     * a background thread, so the bound (about 20 s) leaves room for a machine busy with other tests.
     */
    private static boolean waitFor(View root, BooleanSupplier condition) throws InterruptedException {
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            root.draw(new Canvas(screen));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    private static void tapGroupTitle(ExpandableListView list, int group) {
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, group);
    }

    /** Opens the APK manager as the manager page does, with its scan service bound as Android binds it. */
    private static ApkMgrActivity openManager() {
        TestAppStart.bindApkScanService();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApkMgrActivity.class).putExtra("preActivityTagName", 2010);
        return Robolectric.buildActivity(ApkMgrActivity.class, open).setup().get();
    }

    @Test
    public void listsTheApkFilesAndDeletesOneFromItsRow() throws Exception {
        File notes = apk("org.example.notes", 12);
        File torch = apk("org.example.torch", 7);
        ApkMgrActivity activity = openManager();
        View root = activity.getWindow().getDecorView();
        ExpandableListView list = activity.resultListView.getAnimationListView().getContentView();
        ApkResultAdapter adapter = activity.resultListView.getAdapter();
        // The second group lists every APK file found, each with its delete button; its title opens it.
        assertTrue(waitFor(root, () -> list.isShown() && adapter.getGroupCount() == 2 && list.getChildCount() > 2));
        tapGroupTitle(list, 1);
        assertTrue(waitFor(root, () -> !shown(root, R.id.update_button_clear).isEmpty()));
        List<View> buttons = shown(root, R.id.update_button_clear);
        List<String> listed = new ArrayList<String>();
        for (int i = 0; i < adapter.getChildrenCount(1); i++) {
            listed.add(adapter.getChild(1, i).mPackageName);
        }
        assertTrue(listed.toString(), listed.contains("org.example.notes") && listed.contains("org.example.torch"));

        buttons.get(0).performClick();
        assertTrue(waitFor(root, () -> adapter.getChildrenCount(1) == 1));
        assertTrue(notes.exists() != torch.exists());
        assertEquals(notes.exists() ? "org.example.notes" : "org.example.torch", adapter.getChild(1, 0).mPackageName);
    }

    @Test
    public void deletingTheOnlyRecentApkRemovesItsGroup() throws Exception {
        File notes = apk("org.example.notes", 12);
        // Downloaded two months ago, this file is listed in another group.
        apk("org.example.torch", 7).setLastModified(System.currentTimeMillis() - 60L * 86400L * 1000L);
        ApkMgrActivity activity = openManager();
        View root = activity.getWindow().getDecorView();
        ExpandableListView list = activity.resultListView.getAnimationListView().getContentView();
        ApkResultAdapter adapter = activity.resultListView.getAdapter();
        assertTrue(waitFor(root, () -> list.isShown() && adapter.getGroupCount() == 3 && list.getChildCount() > 2));
        assertEquals("org.example.notes", adapter.getChild(2, 0).mPackageName);
        tapGroupTitle(list, 2);
        assertTrue(waitFor(root, () -> !shown(root, R.id.update_button_clear).isEmpty()));

        shown(root, R.id.update_button_clear).get(0).performClick();
        // The emptied group goes with its last file; no title of an empty group is left.
        assertTrue(waitFor(root, () -> !notes.exists() && adapter.getGroupCount() == 2));
    }
}
