/*
 * Probes the device for root. getRootFlags checks the fixed su paths with isSuBinary and, when
 * asked, also checks the ro.secure property and tries to connect to an abstract local socket,
 * packing the results into an int. isRooted reduces that int to a boolean.
 */
package com.tencent.assistant.utils;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.Looper;
import android.os.SystemProperties;

import com.tencent.jni.YYBNDK;

import java.io.File;
import java.io.IOException;

public final class RootUtils {

    /**
     * Order matters: getRootFlags reports the 1-based position of the first match in this array.
     */
    public static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/vendor/bin/su", "/sbin/su" };
    
    /**
     * 获取手机的Root信息
     * @param checkExtenstion 是否检测扩展项
     * @return 低位为找到的su路径序号（从1开始，未找到为0），0x100 表示ro.secure关闭，0x200 表示aurora_root可连接
     */
    public static int getRootFlags(boolean checkExtenstion){
        int result = 0;
        
        // BASE，普通su检测
        int index = -1;
        // Stops at the first path that passes isSuBinary; a match only at /system/xbin/su gives 2,
        // and no match leaves 0.
        for (int i = 0; i < SU_PATHS.length; ++i) {
            if (isSuBinary(SU_PATHS[i])){
                index = i + 1;
                break;
            }
                
        }
        if (index != -1) {
            result = index;
        }
        
        // BASE，结束
        // EXT，扩展
        if (checkExtenstion) {
            // a)检测secure状态
            if(isSecureOsOff()){
                // These flags sit above the low byte, so they combine with the index; an xbin
                // match plus both extension checks gives 0x302.
                result |= 0x100;
            }
            // b)检测aurora_root服务是否有响应
            // 检测前检测是否是子线程执行
            Thread mainThread = Looper.getMainLooper().getThread();
            long mainThreadId = mainThread.getId();
            // The socket probe runs only off the main thread; when called on the main thread, bit
            // 0x200 is never set.
            if (mainThreadId != Thread.currentThread().getId()) {
                if (isAuroraRootAvailable()) {
                    result |= 0x200;
                }
            }
        }
        
        // EXT，结束
        return result;
    }
    
    
    /** True when an su binary was found (with {@code checkExtension}, also an open secure flag or root service). */
    public static boolean isRooted(boolean checkExtension) {
        return getRootFlags(checkExtension) != 0;
    }

    public static boolean isSecureOsOff(){
        // A missing ro.secure defaults to true, so it counts as on.
        String secure = SystemProperties.getBoolean("ro.secure", true) ? "1":"0";
        return !"1".equals(secure);
    }
    
    
    public static boolean isAuroraRootAvailable() {
        LocalSocket s = null;
        boolean ret = false;
        
        try {
            s = new LocalSocket();
            LocalSocketAddress l = new LocalSocketAddress("aurora_root",
                    LocalSocketAddress.Namespace.ABSTRACT);
            // Any failure to connect yields false, whatever it is, and the socket is closed either
            // way.
            s.connect(l);
            ret = true;
        } catch (Throwable e) {
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }    
    
    public static boolean isSuBinary(String path) {
        try {
            if (path != null) {
                YYBNDK bndk = new YYBNDK();
                
                // The native helper resolves the link target; when it returns null, the given path
                // itself is checked.
                String realPath = bndk.getRealLinkFile(path);
                if (realPath == null) {
                    realPath = path;
                }
                File f = new File(realPath);
                if (f.exists() && f.canRead()) {
                    int per = bndk.getFilePermission(realPath);
                    // Passes when per is odd and, in addition, per is at least 4000, the file has
                    // one of the listed sizes, or the SDK is 17 or higher; the owner uid must then
                    // be 0. Any thrown error returns false.
                    if ((per >= 4000 || f.length() == 113032 || f.length() == 113036
                            || f.length() == 30880 || f.length() == 311872 ||
                             Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) &&  per % 2 != 0) {
                        int uid = bndk.getUid(realPath);
                        return uid == 0;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
