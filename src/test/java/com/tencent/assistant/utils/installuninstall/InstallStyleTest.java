package com.tencent.assistant.utils.installuninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.TestSingletons;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistantv2.activity.AppDetailActivityV5;

import com.tencent.assistant.db.helper.AstDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * InstallManager picks the install style from the app's place and the root it may use; a system
 * app then installs silently through pm.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallStyleTest {

    private static int style() {
        return InstallManager.getInstance().chooseInstallStyle(1);
    }

    /** Gives RootManager an open shell, as a granted su would. */
    private static void grantTemporaryRoot() throws Exception {
        Field shell = RootManager.class.getDeclaredField("rootShell");
        shell.setAccessible(true);
        shell.set(RootManager.getInstance(), new ProcessBuilder("sh").start());
    }

    /** Singletons outlive a test; each test starts from its own fresh database and settings. */
    @Before
    public void forgetSingletons() throws Exception {
        TestSingletons.forget(AstDbHelper.class, SettingsManager.class);
    }

    @After
    public void tearDown() {
        RootManager.getInstance().doUserExit();
    }

    @Test
    public void normalAppWithoutRootUsesTheSystemInstaller() {
        assertEquals(0, style());
    }

    @Test
    public void systemAppInstallsSilently() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        assertEquals(3, style());
    }

    @Test
    public void systemAppOpensTheApkFolderToPmWhenItInstallsSilently() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        // pm runs as another user: it must be able to enter the folder that holds the apk.
        File folder = new File(FileUtil.getDynamicAPKDir());
        Files.setPosixFilePermissions(folder.toPath(), PosixFilePermissions.fromString("rwx------"));
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 2002;
        app.packageName = "org.example.fruitline";
        Intent intent = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        View root = Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(root, "Fruit Line") != null));

        DownloadScreens.find(root, AppdetailDownloadBar.class).findViewById(R.id.action_button).performClick();
        assertTrue(TestAppStart.waitFor(20, () -> "rwxr-xr-x".equals(mode(folder))));
    }

    private static String mode(File file) {
        try {
            return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void grantedRootPrefersTemporaryOverPermanent() throws Exception {
        SettingsManager.getInstance().setRootStatus(AppConst.ROOT_STATUS.ROOTED);
        SettingsManager.getInstance().setRequestRootPermission(true);
        assertEquals(1, style());
        grantTemporaryRoot();
        assertEquals(2, style());
    }

    @Test
    public void refusedRootIsAskedAgainAfterAWeekAndFewerThanFiveAsks() {
        SettingsManager.getInstance().setRootStatus(AppConst.ROOT_STATUS.ROOTED);
        assertEquals(-2, style());
        SettingsManager.getInstance().recordRootDialogShown(1);
        assertEquals(0, style());
        SettingsManager.getInstance().recordRootDialogShown(5);
        SettingsManager.getInstance().saveValue("install_request_root_dialog_last_datetime", 0L);
        assertEquals(0, style());
        SettingsManager.getInstance().recordRootDialogShown(4);
        SettingsManager.getInstance().saveValue("install_request_root_dialog_last_datetime", 0L);
        assertEquals(-2, style());
    }

    @Test
    public void refusedRootWithTemporaryRootIsTakenWithoutAsking() throws Exception {
        SettingsManager.getInstance().setRootStatus(AppConst.ROOT_STATUS.ROOTED);
        grantTemporaryRoot();
        assertEquals(2, style());
        assertEquals(true, SettingsManager.getInstance().isRequestRootPermission());
        assertEquals(1, SettingsManager.getInstance().getRootDialogTimes());
    }
}
