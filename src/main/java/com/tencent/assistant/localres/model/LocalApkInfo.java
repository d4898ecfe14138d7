/*
 * Holds one installed or local APK as a Parcelable record: package and version data, size, dates,
 * signature, usage figures and list-selection flags. writeToParcel writes a fixed subset of
 * fields, and because Parcel reads are positional, the reader behind CREATOR has to consume them
 * in the same order. equals and hashCode both go through getLocalApkInfoKey, which uses only the
 * package name, version code and gray version code. So two records for the same package version
 * match even when their sizes, dates or flags differ. getAppType and getStartIntent derive values
 * from flags and from the system PackageManager.
 */
package com.tencent.assistant.localres.model;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qq.AppService.AstApp;

public class LocalApkInfo implements Parcelable {
    public static final byte APP_INSTALL_TYPE_NO_SYSTEM = 1;//非系统应用
    public static final byte APP_INSTALL_TYPE_SYSTEM = 2;//系统应用

    public static final int INSTALL_LOCATION_PHONE = 1;// 表示安装到Phone
    public static final int INSTALL_LOCATION_SDCARD = 2;// 表示安装到SdCard
    public static final int APK_STATE_NORMAL = 1;
    public static final int APK_STATE_INSTALL = 2;
    public static final int APK_STATE_SILENT_INSTALL = 3;// 表示静默安装过程中

    public static final int ILLEGAL_LAUNCH_TIME = -1;// 非法的启动事件

    public String mPackageName;
    public String mVersionName;
    public String mAppName;
    public String mSortKey;
    public long occupySize = 0;
    public int mAppIconRes;
    public int mVersionCode;
    public int mUid;
    public long mInstallDate;
    public String signature;
    public String manifestMd5;
    public String mLocalFilePath;
    /**
     * Starts at ILLEGAL_LAUNCH_TIME (-1), so a record that has had no launch time set can be told
     * apart from a real timestamp.
     */
    public long mLastLaunchTime = ILLEGAL_LAUNCH_TIME;// 记录最后一次打开的时间
    public int launchCount;
    public long mDataUsage = 0;// 数据流量
    public long mBatteryUsage = 0;// 电池消耗
    public byte mInstalleLocation = INSTALL_LOCATION_PHONE;// 安装位置
    public long mLastModified = 0;// apk修改时间

    public int flags;
    public boolean mInstall = false;
    public long mAppid;
    public boolean mIsSelect = false;// 是否选中
    public int mApkState = APK_STATE_NORMAL;
    public int mGrayVersionCode = 0;

    public boolean mIsInternalDownload = true;

    public boolean mIsEmpty = false;

    public boolean mIsHistory = false;          //是否是个历史安装记录

    public boolean mIsSmartSlect = false;

    public boolean mIsUpdateApk  = false;     //是否是个更新包

    public LocalApkInfo() {

    }

    /**
     * occupySize and installDate are boxed Long values unboxed into long fields, so passing null
     * for either throws a NullPointerException. The last two arguments are stored in mDataUsage
     * and mBatteryUsage, in that order.
     */
    public LocalApkInfo(String pkgName, String versionName, String appName,
                        String sortKey, int appIconRes, int versionCode, int launchCount, int flags,
                        Long occupySize, Long installDate, String signature,
                        String manifestMd5, String localFilePath,
                        long DataTotal, long DataMobile) {
        this.mPackageName = pkgName;
        this.mVersionName = versionName;
        this.mAppName = appName;
        this.mSortKey = sortKey;
        this.mAppIconRes = appIconRes;
        this.mVersionCode = versionCode;
        this.launchCount = launchCount;
        this.flags = flags;
        this.occupySize = occupySize;
        this.mInstallDate = installDate;
        this.signature = signature;
        this.manifestMd5 = manifestMd5;
        this.mLocalFilePath = localFilePath;
        this.mDataUsage = DataTotal;
        this.mBatteryUsage = DataMobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mPackageName);
        out.writeString(this.mVersionName);
        out.writeString(this.mAppName);
        out.writeString(this.mSortKey);
        out.writeInt(this.mAppIconRes);
        out.writeInt(this.mVersionCode);
        out.writeInt(this.launchCount);
        out.writeInt(this.flags);
        out.writeLong(this.occupySize);
        out.writeLong(this.mInstallDate);
        out.writeString(this.signature);
        out.writeString(this.manifestMd5);
        out.writeString(this.mLocalFilePath);
        out.writeLong(this.mLastLaunchTime);
        out.writeLong(this.mDataUsage);
        out.writeLong(this.mBatteryUsage);
        out.writeByte(this.mInstalleLocation);
        out.writeInt(this.mUid);
        // Each boolean is encoded as a single byte, 1 for true and 0 for false, and is written
        // after mUid.
        out.writeByte((byte)(mIsSelect ? 1:0));
        out.writeByte((byte)(mIsSmartSlect ? 1:0));
    }

    public static final Parcelable.Creator<LocalApkInfo> CREATOR = new LocalApkInfoCreator();

    @Override
    public int hashCode() {
        // A null key, which comes from a null package name, hashes to 0. Because this uses the
        // same key as equals, equal records always get equal hashes.
        String key = getLocalApkInfoKey();
        if (key == null) {
            return 0;
        } else {
            return getLocalApkInfoKey().hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (null != obj && obj instanceof LocalApkInfo) {
            // TextUtils.equals treats two null keys as equal, so two records with null package
            // names compare equal, and so do two with empty names.
            return TextUtils.equals(((LocalApkInfo) obj).getLocalApkInfoKey(), this.getLocalApkInfoKey());
        } else {
            return false;
        }
    }

    /**
     * With a non-empty package name, the version code and gray version code are appended as
     * decimal text. For example, "com.a" with version 12 and gray 0 gives "com.a120". A null or
     * empty name is returned unchanged.
     */
    public String getLocalApkInfoKey() {
        if (!TextUtils.isEmpty(mPackageName)) {
            return mPackageName + mVersionCode + mGrayVersionCode;
        } else {
            return mPackageName;
        }
    }

    public Intent getStartIntent() {
        PackageManager pm = AstApp.self().getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launchable activity, so
        // callers must handle a null intent.
        return pm.getLaunchIntentForPackage(mPackageName);
    }

    public byte getAppType() {
        // Only the FLAG_SYSTEM bit is tested. Any flags value with that bit set gives
        // APP_INSTALL_TYPE_SYSTEM (2), and every other value gives APP_INSTALL_TYPE_NO_SYSTEM (1).
        if ((this.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return APP_INSTALL_TYPE_SYSTEM;
        } else {
            return APP_INSTALL_TYPE_NO_SYSTEM;
        }
    }

}
