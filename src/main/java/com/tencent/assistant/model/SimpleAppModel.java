/*
 * Holds one app as lists, detail pages and downloads use it: server detail, the installed copy's
 * state, update and patch data, card placement and report data, all as public fields. It is filled
 * from a server AppDetailWithComment or from a LocalApkInfo scan, and it crosses components as a
 * Parcelable through SimpleAppModelCreator. Many checks read single bits of bitFlags, appFlags,
 * authFlag or updateFlag. Every key getter returns the package name, while getPackageName returns
 * a download record's ticket. hasDownloadedApk, getPackageName and isUpdatable query DownloadProxy
 * or UpdateCheckUtils, so their answers depend on download state held outside this object.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetailEx;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.RelateNews;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.UpdateCheckUtils;
import com.tencent.assistantv2.model.DownloadableItem;

import java.util.ArrayList;

public class SimpleAppModel extends DownloadableItem implements Parcelable
{
    public long appId = 0;
    /**
     * -99 marks apkId as unset. getPackageName falls back to this value as text, giving "-99",
     * when no download record matches.
     */
    public long apkId = -99;
    public String packageName = null;
    public String appName = null;
    public String iconUrl = null;
    public String versionName = null;
    /**
     * Stays -1 until server detail fills it. hasUpdate compares it with localVersionCode, and
     * download lookups match on it.
     */
    public int versionCode = -1;
    public int state = 0;
    public long fileSize = 0;
    public String extraText = null;
    public long categoryId = -1;
    public double rating = -1.0;
    public long downloadCount = 0;
    public String description = null;
    /**
     * While true, isUpdatable returns false no matter what patch data is present.
     */
    public boolean hidden = false;
    public byte[] iconData = null;
    /**
     * Copied from the first APK's flags. The isFlagN methods each read one bit of it.
     */
    public long bitFlags = 0;
    /**
     * 0 means no installed copy is known. hasPatch and the computed part of hasUpdate both require
     * a value above 0.
     */
    public int localVersionCode = 0;
    public String localVersionName = null;
    public int launchCount = -1;
    /**
     * Empty until a local scan fills it. hasLocalApk checks whether this path exists.
     */
    public String localFilePath = "";
    public long occupySize = 0;
    public long installDate = -1;
    public long lastLaunchTime = 0;
    public long dataUsage = 0;
    public long batteryUsage = 0;
    public AppDetailEx detailEx;
    public int apkSourceType = 0;
    public String subLabelText = "";
    public String extraLabelText = "";
    public ActionUrl actionUrl = null;
    /**
     * Parcelled as an int, 1 or 0.
     */
    public boolean selected = false;
    public String apkMd5;
    public String tipText = "";
    public int displayType = 0;
    public int displayIndex = 0;
    public AppExtraInfo extraInfo = null;
    public ArrayList<String> urls;// url列表
    public String downloadUrl;// 应用下载地址
    public String shortDesc = "";
    public String changelog;
    public long updateTime = -1;// 版本更新时间
    public ArrayList<String> tagList;
    public String tagsText;// 标签
    public long flags;
    public String signature;
    public String fileMd5;
    public double price = 0;// 应用价格
    /**
     * Passed to UpdateCheckUtils together with fileMd5 when isUpdatable checks the APK.
     */
    public int apkFlag;

    public String subtitle = null;// 副标题
    public long lastUpdateTime = 0;
    public String sortKey = null;
    /**
     * isFlag11 and isFlag12 also require this to be above 0.
     */
    public byte apkStatus = 0;// ApkStatus
    public String channelId;// 渠道号
    /**
     * Download lookups match on it together with packageName and versionCode, so builds differing
     * only here count as different downloads.
     */
    public int grayVersionCode = 0; // 灰度版本号

    // 应用扫描结果
    public int apkScanLevel = 0;
    public int apkScanType = 0;
    public int apkScanFlag = 0;
    public byte extraFlag = 0;

    public byte localFlagByte = 0;

    public long sortOrder = 0;
    public String defaultCategory = "未知分类";

    public SimpleAppModel.CARD_TYPE cardType = SimpleAppModel.CARD_TYPE.NORMAL;

    public String labelText = "";

    public ArrayList<String> categoryTags;

    /**
     * isNewApp checks for exactly 1.
     */
    public int newFlag;
    public String shareText;
    public String shareImage;
    public ArrayList<String> subTags;
    
    public String extraDesc;
    /**
     * SearchResultItem.hasAppInfo uses this cache's getCount as one way for a row to have
     * information to show.
     */
    public RecommendHtmlCache recommendHtml;

    public byte installLocation = (byte) 1;

    public RelateNews relateNews;
    public String displayCategory;
    /**
     * Built and refreshed by updateInfo.
     */
    public AppIdentity identity;

    // Sources, links and pictures the lists and the detail page show.
    public String url;
    public String apkUrl;
    public ArrayList<String> apkUrlList;
    public ArrayList<String> urlList;
    public ArrayList<String> downloadUrls;
    public String browserUrl;
    public String imageUrl;
    public ArrayList<String> imageUrls;
    public ArrayList<String> pictureList;
    public ArrayList<String> snapshotSmallUrls;
    public ArrayList<String> snapshotBigUrls;
    public ArrayList<String> screenshotUrls;
    public String videoUrl;
    public String bannerUrl;
    public String bannerImageUrl;
    public String bannerActionUrl;
    public String promoUrl;
    public String qualityTitle;
    public String qualityDesc;
    public String qualityImageUrl;
    public String categoryName;
    public String category;
    public String desc;
    public AppDescInfo descInfo;
    public String editorIntro;
    public String newFeature;
    /**
     * SearchResultItem.hasReason checks this field for text.
     */
    public String recommendReason;
    public String recommendText;
    public String recommendInfo;
    public String reasonText;
    public String tagName;
    public String tags;
    public long publishTime;
    public int rank;
    public long sortValue;
    public long orderValue;
    public int itemId;
    public byte appType;
    public long appFlags;
    public long flag;
    public String appExtra;
    public byte[] rawData;
    public RecommendHtmlCache htmlCache;
    // The list card this app arrived in.
    public int cardId;
    public String cardTitle;
    public String cardSubTitle;
    public String cardDesc;
    public String cardIconUrl;
    public String cardTag;
    public ActionUrl cardActionUrl;
    public String cardButtonText;
    public int cardPosition;
    public String cardExtra;
    public String cardReportInfo;
    public int cardTemplate;
    public int cardStyle;
    public byte needReport;
    // The update or patch on offer, and how it may be installed.
    public boolean hasUpdate;
    public boolean inUpdateList;
    public boolean localInstalled;
    public String updateVersionName;
    public int updateVersionCode;
    public int subVersionCode;
    public int minSdkVersion;
    public int targetSdkVersion;
    public int updateFlag;
    public String updateExtra;
    /**
     * Either this or a first entry in patchUrlList counts as a patch address for hasPatch and
     * isUpdatable.
     */
    public String patchUrl;
    public ArrayList<String> patchUrlList;
    public ArrayList<String> sllUrlList;
    public String patchMd5;
    /**
     * isUpdatable compares it with fileSize, and updateInfo uses it as its rebuild test.
     */
    public long patchSize;
    public String diffUrl;
    public long diffSize;
    public long fullSize;
    public String md5;
    public String sha1;
    public String signatureMd5;
    public String manifestMd5;
    public ArrayList<String> permissionList;
    public boolean supportExternalUpdate;
    // Download and sign-in handling.
    public byte actionFlag;
    public byte authFlag;
    public int loginSource;
    public byte updateFrom;
    public int immediateFlag;
    public byte verifyFlags;
    public byte enabledFlag;
    public byte reportFlag;
    public int apkSourceFlag;
    public long localFlag;
    public String sdkId;
    public long extraSize;
    public int downloadScene;
    public int minQLauncherVersionCode;
    public int maxQLauncherVersionCode;
    public int themeVersionCode;
    public int progressInfo;
    // Where the app was shown, for statistics.
    public byte[] recommendId;
    public byte sourceType;
    public int sourceScene;
    public String sourceSlot;
    public String sourceInfo;
    public String extraData;
    public String requestExtra;
    public String externalRefId;

    /**
     * Leaves every field at its declared default, for example apkId -99, versionCode -1 and rating
     * -1.0.
     */
    public SimpleAppModel()
    {
    }

    public SimpleAppModel(AppDetailWithComment appDetailWithComment)
    {
        fillFromComment(appDetailWithComment);
    }

    public SimpleAppModel(LocalApkInfo appInfo)
    {
        fillFromLocalApk(appInfo);
    }

    /**
     * Nothing changes on null input; otherwise appDetail, appBaseInfo and rating must be non-null.
     * Returns this for chaining.
     */
    public SimpleAppModel fillFromComment(AppDetailWithComment appDetailWithComment)
    {
        if (appDetailWithComment != null)
        {
            appId = appDetailWithComment.appDetail.appBaseInfo.appId;
            packageName = appDetailWithComment.appDetail.appBaseInfo.packageName;
            appName = appDetailWithComment.appDetail.appBaseInfo.appName;
            categoryId = appDetailWithComment.appDetail.appBaseInfo.categoryId;
            rating = appDetailWithComment.appDetail.appBaseInfo.rating.averageRating;
            // Only the first APK is used. With an empty apkList the version, URL, size and scan
            // fields keep their defaults, so versionCode stays -1.
            if (!appDetailWithComment.appDetail.apkList.isEmpty())
            {
                // Null when that APK has no fileInfo.
                apkMd5 = getApkMd5(appDetailWithComment.appDetail.apkList.get(0));
                apkSourceType = appDetailWithComment.appDetail.apkList.get(0).sourceType;
                // 获取与应用最相关的但是列表第一个应用的信息
                ApkInfo apkInfo = appDetailWithComment.appDetail.apkList.get(0);
                versionName = apkInfo.versionName;
                versionCode = apkInfo.versionCode;
                apkId = apkInfo.apkId;
                subtitle = apkInfo.subtitle;
                apkUrlList = AppModelHelper.getUrlsByType((byte) 0x1, apkInfo.urlInfoList);
                fileSize = apkInfo.fileSize;
                apkUrl = apkInfo.downloadUrl;
                shortDesc = apkInfo.shortDesc;
                changelog = apkInfo.changelog;
                updateTime = apkInfo.updateTime;
                bitFlags = apkInfo.flags;
                apkStatus = apkInfo.apkStatus;
                channelId = apkInfo.channelId;
                grayVersionCode = apkInfo.grayVersionCode;
                apkScanLevel = apkInfo.scanLevel;
                apkScanType = apkInfo.scanType;
                apkScanFlag = apkInfo.scanFlag;
                permissionList = apkInfo.permissionList;
            }
            // These fields are copied even when apkList is empty.
            detailEx = appDetailWithComment.appDetail.detailEx;
            sortOrder = appDetailWithComment.appDetail.appBaseInfo.sortOrder;
            downloadCount = appDetailWithComment.appDetail.appBaseInfo.downloadCount;
            newFlag = appDetailWithComment.newFlag;
            shareText = appDetailWithComment.shareText;
            shareImage = appDetailWithComment.shareImage;
        }

        return this;
    }

    public SimpleAppModel fillFromLocalApk(LocalApkInfo localApkInfo)
    {
        // Null leaves the model unchanged. Only the local-install fields are filled, so server
        // fields such as appId, versionCode and apkId keep their defaults.
        if (localApkInfo != null)
        {
            appName = localApkInfo.mAppName;
            packageName = localApkInfo.mPackageName;
            localVersionCode = localApkInfo.mVersionCode;
            localVersionName = localApkInfo.mVersionName;
            launchCount = localApkInfo.launchCount;
            localFilePath = localApkInfo.mLocalFilePath;
            occupySize = localApkInfo.occupySize;
            installDate = localApkInfo.mInstallDate;
            signature = localApkInfo.signature;
            flags = localApkInfo.flags;
            sortKey = localApkInfo.mSortKey;
            lastLaunchTime = localApkInfo.mLastLaunchTime;
            dataUsage = localApkInfo.mDataUsage;
            batteryUsage = localApkInfo.mBatteryUsage;
            installLocation = localApkInfo.mInstalleLocation;
            grayVersionCode = localApkInfo.mGrayVersionCode;
        }
        return this;
    }

    /** The key this app's download and its state listeners go by: the package name. */
    public String getDownloadTicket()
    {
        return packageName;
    }

    /**
     * Every key getter below returns getDownloadTicket, so they always agree, and all of them are
     * null when packageName is null.
     */
    public String getDownloadKey()
    {
        return getDownloadTicket();
    }

    public String getAppKey()
    {
        return getDownloadTicket();
    }

    public String getPackageKey()
    {
        return getDownloadTicket();
    }

    public String getStateKey()
    {
        return getDownloadTicket();
    }

    public String getTicket()
    {
        return getDownloadTicket();
    }

    public String getUniqueKey()
    {
        return getDownloadTicket();
    }

    public String getDownloadId()
    {
        return getDownloadTicket();
    }

    public String getAppId()
    {
        // Decimal text of appId, which is "0" when unset.
        return String.valueOf(appId);
    }

    public String getDownloadUrl()
    {
        return apkUrl;
    }

    /** A finished download of this version is on the device. */
    public boolean hasDownloadedApk()
    {
        // Matches on package, version and gray version together. A finished download of another
        // build counts as none, and so does a record whose file is gone.
        DownloadInfo info = DownloadProxy.getInstance().findDownloadInfo(packageName, versionCode, grayVersionCode);
        return info != null && FileUtil.isFileExists(info.filePath);
    }

    /** An APK file of this app lies on the device. */
    public boolean hasLocalApk()
    {
        return FileUtil.isFileExists(localFilePath);
    }

    /** The server offers a patch over the installed version. */
    public boolean hasPatch()
    {
        // An installed copy is required. For example, localVersionCode 0 gives false even when
        // patchUrl is set.
        return localVersionCode > 0 && (!TextUtils.isEmpty(patchUrl) || StringUtils.hasNonEmptyFirst(patchUrlList));
    }

    public boolean hasIncrementalUpdate()
    {
        // Same answer as hasPatch.
        return hasPatch();
    }

    public boolean hasPatchUpdate()
    {
        return hasPatch();
    }

    public boolean hasDiffUpdate()
    {
        // Broader than hasPatch: a diffUrl alone is enough, even with no installed copy.
        return hasPatch() || !TextUtils.isEmpty(diffUrl);
    }

    /** A newer version than the installed one is offered. */
    public boolean hasUpdate()
    {
        // The server's field decides on its own when set. Otherwise versionCode 120 over
        // localVersionCode 110 gives true, while localVersionCode 0 gives false.
        return hasUpdate || (localVersionCode > 0 && versionCode > localVersionCode);
    }

    public boolean isUpdate()
    {
        return hasUpdate();
    }

    public boolean hasFlags()
    {
        // True when any bit at all is set in bitFlags.
        return bitFlags != 0;
    }

    /** After sign-in the download starts by itself (actionFlag 1) or the update does (actionFlag 2). */
    public boolean isAutoDownload()
    {
        return actionFlag == 1;
    }

    public boolean isAutoUpdate()
    {
        return actionFlag == 2;
    }

    /** The download (bit 0 of authFlag) or the update (bit 2) needs the person signed in first. */
    public boolean isAuthDownload()
    {
        return (authFlag & 1) != 0;
    }

    public boolean isAuthUpdate()
    {
        return (authFlag & 4) != 0;
    }

    /** The update installs quietly (bit 1 of updateFlag) or only while charging (bit 2). */
    public boolean isSilentUpdate()
    {
        return (updateFlag & 2) != 0;
    }

    public boolean isChargingUpdate()
    {
        return (updateFlag & 4) != 0;
    }

    // Bits 8 and up of appFlags say how the app may be offered; bits 2-3 carry the player type.

    public boolean isAppointable()
    {
        return (appFlags & (1L << 8)) != 0;
    }

    public boolean isReserved()
    {
        return (appFlags & (1L << 9)) != 0;
    }

    public boolean isPreloaded()
    {
        return (appFlags & (1L << 10)) != 0;
    }

    public boolean isSpecialApp()
    {
        return (appFlags & (1L << 11)) != 0;
    }

    public boolean isSpecialDownload()
    {
        return (appFlags & (1L << 12)) != 0;
    }

    /** Shown for its detail page only: there is no file to download here. */
    public boolean isDetailOnly()
    {
        return (appFlags & (1L << 13)) != 0;
    }

    public boolean isDownloadRestricted()
    {
        return (appFlags & (1L << 14)) != 0;
    }

    public boolean requiresConfirmation()
    {
        return (appFlags & (1L << 15)) != 0;
    }

    public boolean needsDetailPage()
    {
        return (appFlags & (1L << 16)) != 0;
    }

    public boolean hasDetailRedirect()
    {
        // Unlike its neighbours, this reads no bit: any non-empty browserUrl counts.
        return !TextUtils.isEmpty(browserUrl);
    }

    public boolean blocksDirectDownload()
    {
        return (appFlags & (1L << 17)) != 0;
    }

    /** Takes the server's fresh detail for this app. */
    public void updateWithDetail(AppDetailWithComment appDetailWithComment)
    {
        // The same as fillFromComment, without the return value.
        fillFromComment(appDetailWithComment);
    }

    /** Takes the installed copy's state from another model of the same app; null changes nothing. */
    public void updateWithSimpleDetail(SimpleAppModel other)
    {
        if (other != null)
        {
            // Only these six installed-copy fields are taken over. Server fields and flags on this
            // model stay as they are.
            localVersionCode = other.localVersionCode;
            localVersionName = other.localVersionName;
            localFilePath = other.localFilePath;
            installDate = other.installDate;
            launchCount = other.launchCount;
            lastLaunchTime = other.lastLaunchTime;
        }
    }

    /**
     * A patch update is on offer: all four conditions must hold (a patch address, not hidden, a
     * patch size other than the APK's, a newer build than the installed one); the checks
     * short-circuit left to right, so isSameApk runs last.
     */
    public boolean isUpdatable()
    {
        // The two sizes are compared after StorageSizeFormatter.formatSize, so byte counts that
        // format to the same text count as equal.
        return (StringUtils.hasNonEmptyFirst(patchUrlList) || !TextUtils.isEmpty(patchUrl)) && !hidden && !StorageSizeFormatter.formatSize(patchSize).equals(StorageSizeFormatter.formatSize(fileSize)) && isSameApk();
    }

    /**
     * 判断应用是否具有标签信息
     */
    public boolean hasTagInfo()
    {
        return StringUtils.hasNonEmptyFirst(tagList) || !TextUtils.isEmpty(tagsText);
    }

    private boolean isSameApk()
    {
        // Returns UpdateCheckUtils.isUpdateNeededWithMd5 for this package, version, gray version,
        // file MD5 and apkFlag. isUpdatable needs it to be true.
        return UpdateCheckUtils.isUpdateNeededWithMd5(packageName, versionCode,
                grayVersionCode, fileMd5, apkFlag);
    }

    public String getApkMd5(ApkInfo apk)
    {
        // apk must not be null. Returns null when the APK carries no fileInfo.
        return apk.fileInfo != null ? apk.fileInfo.value : null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order and types here must match SimpleAppModelCreator exactly. Fields not written
        // here, such as detailEx and the card, update, patch and report fields, do not cross a
        // parcel.
        dest.writeLong(appId);
        dest.writeLong(apkId);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(iconUrl);
        dest.writeLong(categoryId);
        dest.writeDouble(rating);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(subtitle);
        // Each list is preceded by a presence byte, 1 or 0, so a null list is written differently
        // from an empty one.
        if (apkUrlList != null)
        {
            dest.writeByte((byte) 1);
            dest.writeStringList(apkUrlList);
        }
        else
        {
            dest.writeByte((byte) 0);
        }
        dest.writeLong(fileSize);
        dest.writeString(apkUrl);
        dest.writeString(shortDesc);
        dest.writeString(changelog);
        dest.writeLong(updateTime);
        dest.writeString(tagsText);
        if (tagList != null)
        {
            dest.writeByte((byte) 1);
            dest.writeStringList(tagList);
        }
        else
        {
            dest.writeByte((byte) 0);
        }
        dest.writeLong(lastUpdateTime);
        dest.writeString(description);
        // Booleans are written as ints, 1 or 0.
        dest.writeInt(hidden ? 1 : 0);
        dest.writeLong(bitFlags);
        dest.writeString(sortKey);
        dest.writeInt(localVersionCode);
        dest.writeString(localVersionName);
        dest.writeInt(launchCount);
        dest.writeString(localFilePath);
        dest.writeLong(occupySize);
        dest.writeLong(installDate);
        dest.writeString(signature);
        dest.writeLong(this.flags);
        dest.writeLong(lastLaunchTime);
        dest.writeLong(dataUsage);
        dest.writeLong(batteryUsage);

        dest.writeByte(installLocation);
        dest.writeInt(selected ? 1 : 0);
        dest.writeByte(apkStatus);
        dest.writeString(channelId);
        dest.writeInt(grayVersionCode);

        dest.writeByte(localFlagByte);
        // Written as a length followed by the bytes. Null and empty arrays both write length 0
        // with no bytes, so they are written identically.
        if (iconData != null && iconData.length > 0)
        {
            dest.writeInt(iconData.length);
            dest.writeByteArray(iconData);
        }
        else
        {
            dest.writeInt(0);
        }

        dest.writeString(apkMd5);
        dest.writeLong(sortOrder);

        dest.writeInt(newFlag);
        dest.writeString(shareText);
        dest.writeString(shareImage);

        if (categoryTags != null)
        {
            dest.writeByte((byte) 1);
            dest.writeStringList(categoryTags);
        }
        else
        {
            dest.writeByte((byte) 0);
        }

        if (subTags != null)
        {
            dest.writeByte((byte) 1);
            dest.writeStringList(subTags);
        }
        else
        {
            dest.writeByte((byte) 0);
        }

        dest.writeInt(apkScanLevel);
        dest.writeInt(apkScanType);
        dest.writeInt(apkScanFlag);
        dest.writeByte(extraFlag);
        dest.writeString(fileMd5);
        dest.writeInt(apkFlag);
    }

    public static final Parcelable.Creator<SimpleAppModel> CREATOR = new SimpleAppModelCreator();

    public boolean isFlag10()
    {
        // Shifts bit 10 down and masks it. For example, bitFlags 0x400 gives true.
        int i = (int) (bitFlags >> 10);
        return (i & 0x01) == 1;
    }

    public boolean isFlag11()
    {
        int i = (int) (bitFlags >> 11);
        // apkStatus must also be above 0, so bit 11 with apkStatus 0 gives false.
        return (i & 0x01) == 1 && apkStatus > 0;
    }

    public boolean isFlag12()
    {
        int i = (int) (bitFlags >> 12);
        return (i & 0x01) == 1 && apkStatus > 0;
    }

    public boolean isFlag14()
    {
        // Here >>> and >> give the same answer, because only the lowest bit is kept after the
        // cast.
        int i = (int) (bitFlags >>> 14);
        return (i & 0x01) == 1;
    }

    public boolean isFlag8or9()
    {
        // True if either bit 8 or bit 9 is set. For example, 0x200 gives true.
        return ((int) (bitFlags >> 8) & 0x01) == 1 || ((int) (bitFlags >> 9) & 0x01) == 1;
    }

    public boolean isFlag9()
    {
        int i = (int) (bitFlags >> 9);
        return (i & 0x01) == 1;
    }

    /**
     * 只是判断服务端对其做的“新品”标识。
     */
    public boolean isNewApp()
    {
        return newFlag == 1;
    }

    public boolean isFlag18()
    {
        int i = (int) (bitFlags >>> 18);
        return (i & 0x01) == 1;
    }

    public boolean isFlag19()
    {
        int i = (int) (bitFlags >>> 19);
        return (i & 0x01) == 1;
    }

    public boolean isFlag16()
    {
        int i = (int) (bitFlags >>> 16);
        return (i & 0x01) == 1;
    }

    public boolean isFlag17()
    {
        int i = (int) (bitFlags >>> 17);
        return (i & 0x01) == 1;
    }

    @Override
    public String getPackageName()
    {
    	// This is not the package name. It returns the matching download record's ticket, or apkId
    	// as text when there is none, and it queries DownloadProxy on every call.
    	DownloadInfo info = DownloadProxy.getInstance().findDownloadInfo(packageName, versionCode,grayVersionCode);
        return info != null ? info.ticket : String.valueOf(apkId);
    }

    @Override
    public SimpleDownloadInfo.DownloadType getDownloadType()
    {
        return SimpleDownloadInfo.DownloadType.APK;
    }
    
    public void updateInfo()
    {
    	// Rebuilds identity only when it is missing or its versionCode differs from
    	// patchSize.
    	if(this.identity == null || this.identity.versionCode != patchSize)
    	{
    		// identity is created once and then overwritten in place on each later rebuild.
    		if(this.identity == null)
    			this.identity = new AppIdentity();
    		if(!TextUtils.isEmpty(displayCategory))
    		{
    			// A non-empty displayCategory takes priority. Otherwise categoryId is formatted
    			// through StringUtils.formatCount.
    			this.identity.appId = displayCategory;
    		}else
    		{
    			this.identity.appId = StringUtils.formatCount(categoryId, 0);
    		}
    		
    		identity.appName = StorageSizeFormatter.formatSize(fileSize);
    		identity.packageName = StorageSizeFormatter.formatSize(patchSize);
    	}
    }

    /** How a list card shows the app. */
    public enum CARD_TYPE {
        UNKNOWN, NORMAL, SIMPLE, RICH, QUALITY
    }
}
