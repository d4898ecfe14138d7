package com.tencent.assistant.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.SplashInfoTable;
import com.tencent.assistant.model.FlashModel;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Keeps the splash screens the server sends: stores them, fetches their images, and picks the
 * one to show now (in its time window, with showings left, its image at hand).
 */
public class ThumbnailManager {
    private final SplashInfoTable table = new SplashInfoTable();
    private FlashModel picked;

    private static File imageFile(FlashModel model) {
        File dir = new File(AstApp.self().getFilesDir(), "splash");
        return new File(dir, model.getFlashId() + ".img");
    }

    /** Replaces the stored splashes with the new list and fetches the images not yet here. */
    public void refresh(final List<FlashModel> splashes) {
        table.deleteAll();
        table.insertAll(splashes);
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                for (FlashModel model : splashes) {
                    if (!imageFile(model).exists() && !TextUtils.isEmpty(model.getFlashUrl())) {
                        fetch(model.getFlashUrl(), imageFile(model));
                    }
                }
            }
        });
    }

    private static void fetch(String url, File target) {
        File temp = new File(target.getPath() + ".tmp");
        target.getParentFile().mkdirs();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            temp.renameTo(target);
        } catch (Exception e) {
            temp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The splash to show now: available, inside its time window (begin in flashSize, end in
     * flashTime, in seconds), with showings left and its image fetched; null when none.
     */
    public FlashModel pickValidEntry() {
        long now = System.currentTimeMillis() / 1000;
        picked = null;
        for (FlashModel model : table.querySplashes(true)) {
            if (model.getFlashSize() <= now && now <= model.getFlashTime() && model.getFlashCount() > 0 && imageFile(model).exists()) {
                picked = model;
                break;
            }
        }
        return picked;
    }

    /** The image of the splash pickValidEntry chose. */
    public Bitmap getBitmap() {
        return picked == null ? null : BitmapFactory.decodeFile(imageFile(picked).getPath());
    }

    /** The splash was shown: one showing fewer is left. */
    public void recordAccess(FlashModel model) {
        if (model != null) {
            model.setFlashCount(model.getFlashCount() - 1);
            table.updateSplash(model);
        }
    }
}
