package com.tencent.assistant.manager.notification.push.loader;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.protocol.jce.PushIconInfo;

/**
 * Loads a push icon: type 2 is the icon of an installed package, any other type an image at the
 * icon's url, through the thumbnail cache.
 */
public class IconLoadTask extends BitmapLoadTask {
    private final PushIconInfo iconInfo;

    public IconLoadTask(PushIconInfo iconInfo) {
        this.iconInfo = iconInfo;
        if (iconInfo != null) {
            setKey(iconInfo.getUrl());
            setPageIndex(1);
        }
    }

    public void setBitmapListener(BitmapListener listener) {
        setListener(listener);
    }

    @Override
    public void run() {
        if (iconInfo != null && iconInfo.getType() == 2 && !TextUtils.isEmpty(iconInfo.packageName)) {
            try {
                Drawable icon = AstApp.self().getPackageManager().getApplicationIcon(iconInfo.packageName);
                complete(0, toBitmap(icon));
            } catch (PackageManager.NameNotFoundException e) {
                complete(-4, null);
            }
            return;
        }
        super.run();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
