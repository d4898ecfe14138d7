package com.qq.AppService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Starts the app the way a phone does, with the stand-in server on 127.0.0.1: the launcher intent,
 * or with -Dlink=... that link as a tapped VIEW intent. It prints the screen it settles on and the
 * texts it shows, and draws it to target/start.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsAtHomeWithTheServersTabsAndApps() throws Exception {
        AppServer.start();
        String link = System.getProperty("link");
        Intent intent = link == null || link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        Activity screen = TestAppStart.launch(intent, () -> false);
        List<String> texts = new ArrayList<String>();
        View root = screen.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("Resumed: " + screen.getClass().getName());
        System.out.println("Texts: " + texts);
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        if (link == null || link.isEmpty()) {
            // The tab bar, and the feed of the server's catalog apps under it.
            assertEquals("com.tencent.assistantv2.activity.MainActivity", screen.getClass().getName());
            assertTrue(texts.toString(), texts.contains("游戏") && texts.contains("Bubble Pop"));
        } else if (link.startsWith("tmast://appdetails")) {
            // The detail screen names the catalog app the link gives.
            String pname = Uri.parse(link).getQueryParameter("pname");
            String name = null;
            try (Scanner catalog = new Scanner(AppServer.class.getResourceAsStream("/server/catalog.tsv"), "UTF-8")) {
                while (catalog.hasNextLine()) {
                    String[] f = catalog.nextLine().split("\t");
                    if (f[0].equals("app") && f[2].equals(pname)) {
                        name = f[3];
                    }
                }
            }
            assertEquals("com.tencent.assistantv2.activity.AppDetailActivityV5", screen.getClass().getName());
            assertTrue(texts.toString(), name != null && texts.contains(name));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
