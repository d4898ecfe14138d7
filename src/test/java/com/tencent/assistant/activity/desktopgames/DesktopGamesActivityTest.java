package com.tencent.assistant.activity.desktopgames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DesktopGamesActivityTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void gamesFolderListsTheInstalledGameAndTheServersHotGames() throws Exception {
        AppServer.start();
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.tilematch";
        game.versionCode = 18;
        game.signatures = new Signature[] {new Signature("0102")};
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Tile Match";
        game.applicationInfo.sourceDir = "/data/app/org.example.tilematch.apk";
        shadowOf(AstApp.self().getPackageManager()).installPackage(game);
        // On a phone every package is signed, the app's own too.
        shadowOf(AstApp.self().getPackageManager()).getInternalMutablePackageInfo(AstApp.self().getPackageName()).signatures = game.signatures;
        ApkResourceManager.getInstance().onPackageAdded(game.packageName, true);

        // The 我的游戏 shortcut's intent, as the launcher sends it.
        Intent shortcut = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.DesktopGames");
        shortcut.setClassName(AstApp.self().getPackageName(), DesktopGamesActivity.class.getName());
        DesktopGamesActivity folder = Robolectric.buildActivity(DesktopGamesActivity.class, shortcut).setup().get();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 60 && !(shown.contains("Tile Match") && shown.contains("Rooftop Runner")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shown.clear();
            texts(folder.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.contains("Tile Match") && shown.contains("Rooftop Runner"));
    }
}
