package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.DownloadInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable without a declared serialVersionUID, so changing fields changes the default id.
 * Previously serialized instances then fail to deserialize.
 */
public class SelfUpdateManager$SelfUpdateInfo implements Serializable {

    /** app id */
    public long appId;
    /** 更新的apk的唯一id */
    public long apkId;
    
    /** 包名 */
    public String packageName;
    
    /** 版本号 */
    public int versionCode;
    
    /** 版本名 */
    public String versionName;
    
    /** 全量包大小 */
    public long fullSize;
    
    /** diff包大小 */
    public long diffSize;
    
    /** app icon url */
    public String iconUrl;
    
    /** 全量包md5 */
    public String md5;
            
    /** 文件大小 */
    public long fileSize;
    
    /** 全量包下载地址 */
    public String downloadUrl;
    
    /** diff包下载地址 */
    public String diffUrl;
    
    /** 签名信息 */
    public String signature;
    
    /** 最小sdk版本号 */
    public String minSdkVersion;
    
    /** 目标sdk版本号 */
    public int targetSdkVersion;
    
    /** 安装需要的权限列表 */
    public ArrayList<String> permissionList = new ArrayList<String>();
    
    /** 截屏图片url列表 */
    public ArrayList<String> screenshotUrls = new ArrayList<String>();

    /** 变更日志 */
    public String changeLog = null;

    /** sha1 */
    public String sha1;

    /** 描述信息 */
    public String description;
    
    /** 是否提醒升级 */
    public boolean promptEnabled = false;

    public int level = 1;

    public long expireTime = 0;

    /** 扩展位 */
    public String extra = null;
    
    /** app主分类信息 */
    public String category = null;

    /**
     * Example: with diffSize 2 MB and fullSize 30 MB, a diff update reports 2 MB.
     */
    public long getUpdateSize() {
        return isDiffUpdate() ? diffSize : fullSize;
    }

    /**
     * A diff is used only when three things hold: the "update_isdiff" setting (default true) is
     * on, diffUrl is non-empty, and the local APK path exists on disk. Even then, an existing
     * download found under getAppMd5() allows a diff only when its sllUpdate is 1.
     */
    public boolean isDiffUpdate() {
        int settingdiff = 1;
        String localMd5 = SelfUpdateManager.getInstance().getLocalFilePath();
        int localFileStatus = 1;
        if (TextUtils.isEmpty(localMd5)) {
            localFileStatus = 0;
        } else {
            File localFile = new File(localMd5);
            if (!localFile.exists())
                localFileStatus = 0;
        }

        SettingsManager setting = SettingsManager.getInstance();
        // Replaces the initial value of 1 set above.
        settingdiff = setting.getBoolean(
                "update_isdiff", true) ? 1 : 0;

        int diffStatus = !TextUtils.isEmpty(diffUrl) ? 1 : 0;
        if (settingdiff != 0 && diffStatus != 0 && localFileStatus != 0) {
            DownloadInfo downloadInfo = DownloadProxy.getInstance()
                    .getDownloadInfo(SelfUpdateManager.getInstance().getAppMd5());
            return downloadInfo == null || downloadInfo.sllUpdate == 1;
        }
        return false;
    }

}
