package com.tencent.assistant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qq.AppService.AstApp;

/**
 * Decodes the app's own pictures for plug-ins, scaled to the screen's density.
 */
public class BitmapUtils {

    public static Bitmap decodeResourceScaled(int resId) {
        return BitmapFactory.decodeResource(AstApp.getAppContext().getResources(), resId);
    }
}
