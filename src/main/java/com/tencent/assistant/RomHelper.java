package com.tencent.assistant;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * <p>
 * Title: Flyme（smart bar）机型检测
 * </p>
 */
public class RomHelper
{

    /**
     * <p>
     * Title: hasSmartBar
     * </p>
     * <p>
     * Description: 判断该设备是否具有smart bar
     * </p>
     * 
     * @return the boolean
     */
    public static boolean hasSmartBar()
    {
        boolean hasSmartBar = false;
        try
        {
            // Only the presence of a public Build.hasSmartBar method is checked; it is never
            // invoked. A missing method throws NoSuchMethodException, which yields false.
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null)
            {
                hasSmartBar = true;
            }
        }
        catch (Exception e)
        {
            hasSmartBar = false;
        }
        return hasSmartBar;
    }

    /**
     * <p>
     * Title: getFlymeRomInfo
     * </p>
     * <p>
     * Description: 获取meizu rom 信息
     * </p>
     * 
     * @return the string[]
     */
    public static String[] getFlymeRomInfo()
    {
        // Fixed values: the version entry is always "0" and nothing is read from the device.
        String[] result = { "Flyme", "0" };

        return result;
    }
}
