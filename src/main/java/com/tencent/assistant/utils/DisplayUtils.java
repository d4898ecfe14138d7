package com.tencent.assistant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;

/**
 * Converts between dp and pixels for the device's screen density and reads the screen size; also
 * formats counts for display.
 */
public class DisplayUtils {

    /**
     * 100dp对应的像素数乘以num
     */
    public static int getScaledSize(Context context, int num){
        float nScaledSize = 100.0F;
        return dipToPx(context, nScaledSize)*num;
        
    }
    
    /**
     * 获取格式化的数字显示
     */
    public static String getFormattedCount(Context context, int num){
        String ret = null;
        // Returns null for a null context or for num below 10.
        if(context != null && num >= 10){
            ret = context.getResources().getString(2131361866, getScaledSize(context, num), num);
        }
        
        return ret;
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context : AstApp.getAppContext()).getResources().getDisplayMetrics();
    }

    /** dp to the nearest whole pixel count. */
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dipToPx(null, dp);
    }

    public static int dpToPxInt(float dp) {
        return dipToPx(null, dp);
    }

    /** dp to pixels without rounding, for radii and strokes. */
    public static float dpToPx(float dp) {
        return dp * metrics(null).density;
    }

    public static int toPixelSize(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    /** Draws a laid-out view into a new bitmap of its size; null when the view has no size yet. */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The page id of the activity the context belongs to, in place of the given value when it is unset
     * or when {@code override} asks for it; the value itself for any other context.
     */
    public static int resolveBaseActivityValue(Context context, int value, boolean override) {
        if (context instanceof BaseActivity && (override || value == 0)) {
            return ((BaseActivity) context).getActivityPageId();
        }
        return value;
    }
}
