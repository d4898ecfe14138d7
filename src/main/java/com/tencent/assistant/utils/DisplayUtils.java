package com.tencent.assistant.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * 100dp对应的像素数乘以num
     */
    public static int getScaledSize(Context context, int num){
        float nScaledSize = 100.0F;
        return DisplayUtils2.dipToPx(context, nScaledSize)*num;
        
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
}
