/*
 * Turns server records (cards, app details, backups, auto-download entries, OEM list entries and
 * stored download records) into SimpleAppModel objects, and derives an AppState for each model to
 * show in the interface. Conversion usually comes first, then applyLocalApkInfo or refreshModel
 * merges what ApkResourceManager knows about the installed package and what AppUpdateInfoEngine
 * holds as a pending update. getAppState and getDownloadAppState then read DownloadProxy records
 * and installed versions to pick the state. The singletons hold most of the data; the only shared
 * state in this class is the static packageNames list, which getAppState consults to tell
 * INSTALLING from DOWNLOADED.
 */
package com.tencent.assistant.module;

import android.text.Html;
import android.text.TextUtils;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.model.AppDescInfo;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.model.RecommendHtmlCache;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.update.IgnoredAppInfo;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.protocol.jce.ApkDownUrl;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.BackupApp;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileCheckUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.UpdateCheckUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.DownloadableItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Every member is static, so the class is only a namespace; the public constructor creates an
 * object with no state of its own.
 */
public class AppModelHelper {

    static Random random = new Random(System.currentTimeMillis());
    /**
     * A public, mutable and unsynchronized list: any code can add or remove keys, and
     * isInPackageNames reads it on each getAppState call. Entries are compared as whole strings
     * against SimpleAppModel.getUniqueKey().
     */
    public static ArrayList<String> packageNames = new ArrayList<>();

    public AppModelHelper() {
    }

    /**
     * Returns false for a null or empty key, and for a null list, so callers need no checks of
     * their own; otherwise this is a plain exact-match lookup in packageNames.
     */
    public static boolean isInPackageNames(String input) {
        if (!TextUtils.isEmpty(input) && packageNames != null && packageNames.contains(input)) {
            return true;
        }
        return false;
    }

    /**
     * Removes the updates whose package, version name, version code and signature digest match an
     * entry in the engine's ignore set. A null or empty input comes back as the same object, not
     * as a new list.
     */
    public static List<AppUpdateInfo> filterIgnoredUpdates(List<AppUpdateInfo> apps) {
        if (apps != null && !apps.isEmpty()) {
            List<AppUpdateInfo> filteredApps = new ArrayList<>();
            // One probe object is reset with set() on each pass and is never stored, so reusing it
            // is enough for the contains test and saves an allocation per update.
            IgnoredAppInfo iai = new IgnoredAppInfo();
            // The ignore set is fetched once, before the loop, and each update is checked against
            // that same set.
            Set<IgnoredAppInfo> iSet = AppUpdateInfoEngine.getInstance().getIgnoreSet();
            for (AppUpdateInfo app : apps) {
                // The signature is digested before the lookup, so the ignore set must hold digests
                // in the same form for a match to happen.
                iai.set(app.packageName, app.versionName, app.versionCode,
                        FileCheckUtils.digest(app.apkSignature));
                if (!iSet.contains(iai)) {
                    filteredApps.add(app);
                }
            }
            return filteredApps;
        }
        return apps;
    }

    /**
     * Keeps only the cards whose package has no download record in DownloadProxy and no installed
     * entry in ApkResourceManager. A null or empty input is returned as it is, unlike the two
     * methods below, which return null in that case.
     */
    public static ArrayList<CardItem> filterNotDownloadedCards(ArrayList<CardItem> cards) {
        if (cards != null && cards.size() != 0) {
            ArrayList<CardItem> filteredCards = new ArrayList<>();
            for (CardItem card : cards) {
                List<DownloadInfo> downloadInfo = DownloadProxy.getInstance()
                        .getDownloadInfoList(card.appInfo.packageName);
                // Set when DownloadProxy holds at least one record for the package; a null list
                // and an empty list both leave it false.
                boolean dwdOrInf = false;
                if (downloadInfo != null && downloadInfo.size() != 0) {
                    dwdOrInf = true;
                }
                // Both tests must pass: a package with a record of any download state, or one that
                // is already installed, drops the card.
                if (!dwdOrInf && ApkResourceManager.getInstance()
                        .getLocalApkInfo(card.appInfo.packageName) == null) {
                    filteredCards.add(card);
                }
            }
            return filteredCards;
        }
        return cards;
    }

    /**
     * Same rule as filterNotDownloadedCards, keyed on pkgName, but a null or empty input yields
     * null instead of the input list.
     */
    public static List<RecommendAppInfo> filterNotDownloadedRecommends(List<RecommendAppInfo> cards) {
        if (cards != null && cards.size() != 0) {
            ArrayList<RecommendAppInfo> filteredCards = new ArrayList<>();
            for (RecommendAppInfo card : cards) {
                List<DownloadInfo> downloadInfo = DownloadProxy.getInstance().getDownloadInfoList(card.pkgName);
                boolean dwdOrInf = false;
                if (downloadInfo != null && downloadInfo.size() != 0) {
                    dwdOrInf = true;
                }
                if (!dwdOrInf && ApkResourceManager.getInstance().getLocalApkInfo(card.pkgName) == null) {
                    filteredCards.add(card);
                }
            }
            return filteredCards;
        }
        return null;
    }

    /**
     * Same rule again for SimpleAppInfo entries, keyed on packageName; a null or empty input also
     * yields null.
     */
    public static List<SimpleAppInfo> filterNotDownloadedApps(List<SimpleAppInfo> cards) {
        if (cards != null && cards.size() != 0) {
            ArrayList<SimpleAppInfo> filteredCards = new ArrayList<>();
            for (SimpleAppInfo card : cards) {
                List<DownloadInfo> downloadInfo = DownloadProxy.getInstance().getDownloadInfoList(card.packageName);
                boolean dwdOrInf = false;
                if (downloadInfo != null && downloadInfo.size() != 0) {
                    dwdOrInf = true;
                }
                if (!dwdOrInf && ApkResourceManager.getInstance().getLocalApkInfo(card.packageName) == null) {
                    filteredCards.add(card);
                }
            }
            return filteredCards;
        }
        return null;
    }

    /**
     * Changes the caller's list in place and returns nothing: each entry whose package is already
     * installed at that exact versionCode, as ApkUtil reports it, is removed. A null list is
     * allowed and left as it is.
     */
    public static void removeFilteredAutoDownloads(List<AutoDownloadInfo> infos) {
        if (infos != null && infos.size() != 0) {
            Iterator<AutoDownloadInfo> it = infos.iterator();
            while (it.hasNext()) {
                AutoDownloadInfo auto = it.next();
                if (ApkUtil.isVersionInstalled(auto.packageName, auto.versionCode)) {
                    // Removal goes through the iterator so the list can shrink during the walk
                    // without a ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }

    /**
     * Passing a null filter and a size of 0 keeps every card that converts, with no cap on the
     * count.
     */
    public static ArrayList<SimpleAppModel> cardsToModels(ArrayList<CardItem> cards) {
        return cardsToModelsFiltered(cards, null, 0);
    }

    /**
     * A size of 0 or less means no cap. Only models that pass the filter count toward size. Local
     * and update info is applied before filtering, so isFiltered sees it. Always returns a
     * non-null list.
     */
    public static ArrayList<SimpleAppModel> cardsToModelsFiltered(ArrayList<CardItem> cards,
            AppModelFilter discardFilter, int size) {
        ArrayList<SimpleAppModel> al = new ArrayList();
        if (cards != null && cards.size() != 0) {
            Iterator it = cards.iterator();
            while (it.hasNext()) {
                // cardToModel returns null only for a null card, so null elements in the list are
                // skipped and all other cards are converted.
                SimpleAppModel model = cardToModel((CardItem) it.next());
                if (model == null) {
                    continue;
                }
                applyLocalApkInfo(model);
                if (discardFilter == null || !discardFilter.isFiltered(model)) {
                    al.add(model);
                    // The cap is tested only after an add. For example, with size 3 and five cards
                    // where the second is filtered out, cards one, three and four are returned and
                    // the fifth is never converted.
                    if (size > 0 && al.size() >= size) {
                        return al;
                    }
                }
            }
            return al;
        }
        return al;
    }

    /**
     * Converts a backup record and, when that gives a model, merges in installed-package and
     * pending-update data, so an app that is already installed shows local versions.
     */
    public static SimpleAppModel backupToModel(BackupApp app) {
        SimpleAppModel model = convertBackupApp(app);
        if (model != null) {
            applyLocalApkInfo(model);
        }
        return model;
    }

    /**
     * Maps the fields one to one; the download URLs come from the type-1 group of the record's
     * ApkDownUrl list (see getUrlsByType). A null record yields null.
     */
    public static SimpleAppModel convertBackupApp(BackupApp app) {
        SimpleAppModel appModel = null;
        if (app != null) {
            appModel = new SimpleAppModel();
            appModel.appId = app.getAppId();
            appModel.apkId = app.getApkId();
            appModel.appName = app.getAppName();
            appModel.packageName = app.getPackageName();
            appModel.apkUrlList = getUrlsByType((byte) 1, app.getApkDownUrls());
            appModel.iconUrl = app.getIcon().getUrl();
            appModel.signatureMd5 = app.getSignatureMd5();
            appModel.versionCode = app.getVersionCode();
            appModel.versionName = app.getVersionName();
            appModel.apkMd5 = app.getApkMd5();
            appModel.fileSize = app.getFileSize();
        }
        return appModel;
    }

    /**
     * Does nothing unless the package is installed. It then copies the local fields, and, only
     * when AppUpdateInfoEngine reports it is initialized, works out hasUpdate and takes the
     * download fields from the update.
     */
    public static void applyLocalApkInfo(SimpleAppModel model) {
        if (model != null) {
            LocalApkInfo localInfo = ApkResourceManager.getInstance().getLocalApkInfo(model.packageName);
            if (localInfo != null) {
                boolean hasUpdate;
                applyLocalInfo(ApkResourceManager.getInstance().getLocalApkInfo(model.packageName), model);
                if (AppUpdateInfoEngine.isInitialized()) {
                    AppUpdateInfo update = AppUpdateInfoEngine.getInstance().getUpdateInfo(model.packageName);
                    // hasUpdate is true only when an update exists, the model's versionCode is
                    // above the installed one, and the update's apkId equals the model's. For
                    // example, installed 10, model 12, apkId 77 on both gives true; a model at 10
                    // gives false and its download fields stay as they were.
                    if (update == null || model.versionCode <= localInfo.mVersionCode
                            || update.apkId != model.apkId) {
                        hasUpdate = false;
                    } else {
                        hasUpdate = true;
                    }
                    model.hasUpdate = hasUpdate;
                    // Only download and patch fields come from the update here; versionCode,
                    // versionName and appName are left as the model already had them, unlike
                    // applyUpdateInfo.
                    if (model.hasUpdate) {
                        model.signatureMd5 = update.signatureMd5;
                        model.apkMd5 = update.apkMd5;
                        model.apkUrl = update.apkUrl;
                        model.apkUrlList = getUrlsByType((byte) 1, update.apkDownUrls);
                        model.fileSize = update.fileSize;
                        model.patchUrl = update.patchUrl;
                        model.patchUrlList = getUrlsByType((byte) 2, update.apkDownUrls);
                        model.patchSize = update.patchSize;
                        model.patchMd5 = update.patchMd5;
                        model.updateFlag = update.updateFlag;
                        model.updateExtra = update.updateExtra;
                    }
                }
            }
        }
    }

    /**
     * Builds a model from an app detail record and joins it with local and update data. Which path
     * runs depends on whether the detail has both an APK MD5 and a patch MD5.
     */
    public static SimpleAppModel detailToModel(AppSimpleDetail detail) {
        if (detail == null) {
            return null;
        }
        SimpleAppModel model = new SimpleAppModel();
        model.appId = detail.appId;
        model.apkId = detail.apkId;
        model.packageName = detail.packageName;
        model.versionCode = detail.versionCode;
        model.versionName = detail.versionName;
        model.appName = detail.appName;
        model.iconUrl = detail.iconUrl;
        model.appType = detail.appType;
        model.editorIntro = detail.editorIntro;
        // The installed entry is looked up once here and used for both the patch fields and the
        // update merge below.
        LocalApkInfo localInfo = ApkResourceManager.getInstance().getLocalApkInfo(model.packageName);
        model.signatureMd5 = detail.signatureMd5;
        model.apkMd5 = detail.apkMd5;
        model.fileSize = detail.fileSize;
        model.apkUrlList = getUrlsByType((byte) 1, detail.apkDownUrls);
        // Patch fields are copied only for an installed package, since a patch applies on top of
        // an installed version; for an app that is not installed, patchMd5 stays unset and the
        // next test sends it down the merge path.
        if (localInfo != null) {
            model.patchSize = detail.patchSize;
            model.patchMd5 = detail.patchMd5;
            model.patchUrlList = getUrlsByType((byte) 2, detail.apkDownUrls);
            model.updateFlag = detail.updateFlag;
            model.updateExtra = detail.updateExtra;
        }
        // When either MD5 is missing, the update record from AppUpdateInfoEngine may fill the
        // gaps; when both are present, the detail's own values are kept and only the local file
        // data is added through fillFromLocalApk.
        if (TextUtils.isEmpty(model.apkMd5) || TextUtils.isEmpty(model.patchMd5)) {
            if (localInfo != null) {
                boolean hasUpdate;
                applyLocalInfo(localInfo, model);
                AppUpdateInfo info = AppUpdateInfoEngine.getInstance().getUpdateInfo(model.packageName);
                if (info != null) {
                    // Here hasUpdate is true whenever any update record exists, without the
                    // version and apkId tests that applyLocalApkInfo uses to set it.
                    hasUpdate = true;
                } else {
                    hasUpdate = false;
                }
                model.hasUpdate = hasUpdate;
                // The fields are replaced only when the update is for the same apkId and the
                // detail's version is newer than the installed one. For example, installed 3,
                // detail 4, matching apkId copies them; a detail at 3 keeps the detail's fields
                // while hasUpdate stays true.
                if (model.hasUpdate && model.versionCode > localInfo.mVersionCode
                        && info.apkId == model.apkId) {
                    model.signatureMd5 = info.signatureMd5;
                    model.apkMd5 = info.apkMd5;
                    model.apkUrlList = getUrlsByType((byte) 1, info.apkDownUrls);
                    model.fileSize = info.fileSize;
                    model.patchUrlList = getUrlsByType((byte) 2, info.apkDownUrls);
                    model.patchSize = info.patchSize;
                    model.patchMd5 = info.patchMd5;
                    model.updateFlag = info.updateFlag;
                    model.updateExtra = info.updateExtra;
                }
            }
        } else {
            model.fillFromLocalApk(ApkResourceManager.getInstance()
                    .getLocalApkInfo(detail.packageName));
        }
        return model;
    }

    /**
     * Rebuilds a model from a stored download record so the download lists can reuse code that
     * works with models. The icon comes from the record's url field and the patch fields from its
     * sll* fields.
     */
    public static SimpleAppModel downloadInfoToModel(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        SimpleAppModel model = new SimpleAppModel();
        model.appId = info.appId;
        model.apkId = info.apkId;
        model.packageName = info.packageName;
        model.versionCode = info.versionCode;
        model.versionName = info.versionName;
        model.appName = info.name;
        model.iconUrl = info.url;
        model.signatureMd5 = info.signatrue;
        model.apkMd5 = info.apkMd5;
        model.fileSize = info.declaredSize;
        // A cast, not a copy: the model and the DownloadInfo share these URL lists, so changes
        // made through one show in the other. The cast fails at runtime if the record holds a List
        // that is not an ArrayList.
        model.apkUrlList = (ArrayList) info.extraUrls;
        model.patchSize = info.sllFileSize;
        model.patchMd5 = info.sllFileMd5;
        model.patchUrlList = (ArrayList) info.sllApkUrlList;
        model.appType = info.appType;
        model.downloadScene = info.downloadScene;
        model.grayVersionCode = info.grayVersionCode;
        model.updateFlag = info.updateFlag;
        model.updateExtra = info.updateExtra;
        return model;
    }

    /**
     * Returns null when the entry has no package name, or when the installed version is the same
     * as or newer than the entry's versionCode. Otherwise it returns a model built from the
     * auto-download entry.
     */
    public static SimpleAppModel autoDownloadToModel(AutoDownloadInfo auto) {
        boolean hasUpdate = true;
        if (auto != null && !TextUtils.isEmpty(auto.packageName)) {
            SimpleAppModel model = new SimpleAppModel();

            LocalApkInfo localInfo = ApkResourceManager.getInstance()
                    .getLocalApkInfo(auto.packageName);
            // show is true for a package that is not installed, or for one whose installed
            // versionCode is below the entry's. For example, installed 8 and entry 9 shows the
            // entry; installed 9 and entry 9 returns null.
            boolean show;
            if (localInfo == null) {
                show = true;
            } else {
                if (auto.versionCode <= localInfo.mVersionCode) {
                    hasUpdate = false;
                }
                show = hasUpdate;
            }
            if (show) {
                if (localInfo != null) {
                    if (auto.versionCode <= localInfo.mVersionCode) {
                        hasUpdate = false;
                    }
                    // For a package that is not installed, this block is skipped and hasUpdate
                    // keeps the model's default value.
                    model.hasUpdate = hasUpdate;
                    if (model.hasUpdate) {
                        applyLocalInfo(localInfo, model);
                    }
                }
                // These assignments run after applyLocalInfo, so the entry's packageName and other
                // values replace anything the local merge wrote to the same fields.
                model.signatureMd5 = auto.signatureMd5;
                model.appId = auto.appId;
                model.apkId = auto.apkId;
                model.appName = auto.appName;
                model.packageName = auto.packageName;
                model.versionCode = auto.versionCode;
                model.versionName = auto.versionName;
                model.channelId = auto.channelId;
                model.fileSize = auto.fileSize;
                model.apkMd5 = auto.apkMd5;
                model.apkUrlList = getUrlsByType((byte) 1, auto.apkDownUrls);
                model.patchSize = auto.patchSize;
                model.patchMd5 = auto.patchMd5;
                model.patchUrlList = getUrlsByType((byte) 2, auto.apkDownUrls);
                model.updateFlag = auto.updateFlag;
                model.updateExtra = auto.updateExtra;
                if (auto.icon != null) {
                    model.iconUrl = auto.icon.url;
                }
                return model;
            }
        }
        return null;
    }

    /**
     * Keeps only the entries that UpdateCheckUtils.isAutoDownloadNeeded accepts and that
     * autoDownloadToModel turns into a model. It always returns a list, which is empty for null or
     * empty input.
     */
    public static ArrayList<SimpleAppModel> autoDownloadsToModels(List<AutoDownloadInfo> autoDownloadInfos) {
        ArrayList<SimpleAppModel> models = new ArrayList();
        if (autoDownloadInfos != null && autoDownloadInfos.size() != 0) {
            SimpleAppModel model;
            // The loop walks a copy, so the caller's list itself is never iterated while the
            // models are built.
            List<AutoDownloadInfo> infos = new ArrayList();
            infos.addAll(autoDownloadInfos);
            for (AutoDownloadInfo auto : infos) {
                if (UpdateCheckUtils.isAutoDownloadNeeded(auto)) {
                    model = autoDownloadToModel(auto);
                    if (model != null) {
                        models.add(model);
                    }
                }
            }
        }
        return models;
    }

    /**
     * Gives a model only for an installed package (null otherwise). It starts from just the
     * package name and lets refreshModel add the local fields and any matching update.
     */
    public static SimpleAppModel packageNameToModel(String pkgName) {
        LocalApkInfo localInfo = ApkResourceManager.getInstance().getLocalApkInfo(pkgName);
        if (localInfo != null) {
            SimpleAppModel appModel = new SimpleAppModel();
            appModel.packageName = localInfo.mPackageName;
            return refreshModel(appModel);
        }
        return null;
    }

    /**
     * Applies the pending update to a model that already holds local fields. It does not call
     * applyLocalInfo, so it compares against whatever localVersionCode the model already has. Each
     * early return hands back the same model unchanged.
     */
    public static SimpleAppModel refreshUpdateInfo(SimpleAppModel model) {
        if (model == null) {
            return model;
        }
        LocalApkInfo localInfo = ApkResourceManager.getInstance().getLocalApkInfo(model.packageName);
        if (localInfo == null) {
            return model;
        }
        AppUpdateInfo update = AppUpdateInfoEngine.getInstance().getUpdateInfo(model.packageName);
        if (update == null) {
            return model;
        }
        // The update goes ahead only when the model's versionCode is -1 or is above
        // localVersionCode; any other value leaves the model as it is.
        if (!(model.versionCode == -1 || model.versionCode > model.localVersionCode)) {
            return model;
        }
        // An apkId of -99 accepts any update for the package; any other apkId must equal the
        // update's.
        if (model.apkId == -99 || model.apkId == update.apkId) {
            applyUpdateInfo(update, model);
        }
        return model;
    }

    /**
     * Same gates as refreshUpdateInfo, but the installed package's fields are written first, so
     * localVersionCode is current when the version test runs. The model is changed in place and
     * returned.
     */
    public static SimpleAppModel refreshModel(SimpleAppModel model) {
        if (model != null) {
            boolean z;
            LocalApkInfo localInfo = ApkResourceManager.getInstance()
                    .getLocalApkInfo(model.packageName);
            if (localInfo != null) {
                applyLocalInfo(localInfo, model);
                AppUpdateInfo update = AppUpdateInfoEngine.getInstance()
                        .getUpdateInfo(model.packageName);
                // z holds the same version test as refreshUpdateInfo. For example,
                // localVersionCode 5 with a model versionCode of 7 passes, 5 fails, and -1 always
                // passes when an update exists.
                if (update != null && (model.versionCode == -1 || model.versionCode > model.localVersionCode)) {
                    z = true;
                } else {
                    z = false;
                }
                if (!z) {
                    return model;
                }
                if (model.apkId == -99 || model.apkId == update.apkId) {
                    applyUpdateInfo(update, model);
                }
            }
        }
        return model;
    }

    /**
     * Refreshes each model in place and returns the same list; a null or empty list comes back
     * unchanged.
     */
    public static List<SimpleAppModel> refreshModels(List<SimpleAppModel> models) {
        if (models != null && !models.isEmpty()) {
            for (SimpleAppModel model : models) {
                refreshModel(model);
            }
        }
        return models;
    }

    /**
     * Copies the card's display fields, its nested app info and its numeric type into one model;
     * no local or update data is merged here. A null card yields null, and a card without appInfo
     * gives a model with only card fields.
     */
    public static SimpleAppModel cardToModel(CardItem card) {
        if (card == null) {
            return null;
        }
        CARD_TYPE cardType;
        SimpleAppModel appModel = new SimpleAppModel();
        appModel.cardId = card.cardId;
        appModel.cardTitle = card.title;
        appModel.cardSubTitle = card.subTitle;
        appModel.cardDesc = card.desc;
        appModel.cardIconUrl = card.iconUrl;
        appModel.channelId = card.channelId;
        appModel.cardTag = card.tag;
        appModel.cardActionUrl = card.actionUrl;
        appModel.cardButtonText = card.buttonText;
        appModel.cardPosition = card.position;
        appModel.cardExtra = card.extra;
        // The small and big snapshot lists are filled in the same order, so index i in both refers
        // to the same picture.
        if (card.snapshots != null && card.snapshots.size() > 0) {
            if (appModel.snapshotSmallUrls == null) {
                appModel.snapshotSmallUrls = new ArrayList();
            }
            for (SnapshotsPic pic : card.snapshots) {
                appModel.snapshotSmallUrls.add(pic.smallUrl);
            }
            if (appModel.snapshotBigUrls == null) {
                appModel.snapshotBigUrls = new ArrayList();
            }
            for (SnapshotsPic pic : card.snapshots) {
                appModel.snapshotBigUrls.add(pic.bigUrl);
            }
        }
        if (card.descInfo != null) {
            AppDescInfo info = new AppDescInfo();
            info.title = card.descInfo.title;
            info.iconUrl = card.descInfo.iconUrl;
            info.jumpUrl = card.descInfo.jumpUrl;
            // The description content is parsed as HTML into a styled text, and only when
            // non-empty; otherwise content stays unset.
            if (!TextUtils.isEmpty(card.descInfo.content)) {
                info.content = Html.fromHtml(card.descInfo.content);
            }
            appModel.descInfo = info;
        }
        if (card.htmlData != null) {
            appModel.htmlCache = new RecommendHtmlCache(card.htmlData);
        }
        appModel.cardReportInfo = card.reportInfo;
        appModel.cardTemplate = card.template;
        appModel.needReport = card.needReport;
        appModel.cardStyle = card.style;
        if (Global.isDev()) {
            XLog.d("needReport", "************* appName=" + card.appInfo.appName
                    + " needReport=" + (int) card.needReport);
        }
        SimpleAppInfo appInfo = card.appInfo;
        if (appInfo != null) {
            appModel.appId = appInfo.appId;
            appModel.apkId = appInfo.apkId;
            appModel.appName = appInfo.appName;
            appModel.packageName = appInfo.packageName;
            appModel.versionCode = appInfo.versionCode;
            appModel.versionName = appInfo.versionName;
            appModel.minSdkVersion = appInfo.minSdkVersion;
            appModel.iconUrl = appInfo.iconUrl;
            appModel.fileSize = appInfo.fileSize;
            appModel.apkUrl = appInfo.apkUrl;
            // Only URLs of type 1 fill apkUrlList; a card's app info carries no patch list.
            appModel.apkUrlList = getUrlsByType((byte) 1, appInfo.apkDownUrls);
            appModel.rating = appInfo.averageRating;
            appModel.appExtra = appInfo.appExtra;
            appModel.appFlags = appInfo.appFlags;
            if (appInfo.category != null) {
                appModel.categoryName = appInfo.category.name;
            }
            if (appInfo.tag != null) {
                appModel.tagName = appInfo.tag.name;
            }
            appModel.editorIntro = appInfo.editorIntro;
            appModel.sourceType = appInfo.sourceType;
            appModel.appType = appInfo.appType;
            appModel.downloadCount = appInfo.downloadCount;
            appModel.grayVersionCode = appInfo.grayVersionCode;
            appModel.updateTime = appInfo.updateTime;
        }
        // Types 1, 2 and 3 map to NORMAL, QUALITY and SIMPLE; any other value, including 0,
        // becomes UNKNOWN.
        switch (card.type) {
            case 1:
                cardType = CARD_TYPE.NORMAL;
                break;
            case 2:
                cardType = CARD_TYPE.QUALITY;
                break;
            case 3:
                cardType = CARD_TYPE.SIMPLE;
                break;
            default:
                cardType = CARD_TYPE.UNKNOWN;
                break;
        }
        appModel.cardType = cardType;
        return appModel;
    }

    /**
     * Writes the installed package's fields into the model's local* and related fields. It also
     * overwrites packageName with the one the local entry holds; callers such as
     * autoDownloadToModel then set it again.
     */
    private static void applyLocalInfo(LocalApkInfo localInfo, SimpleAppModel model) {
        if (localInfo != null && model != null) {
            model.packageName = localInfo.mPackageName;
            model.localVersionName = localInfo.mVersionName;
            model.localVersionCode = localInfo.mVersionCode;
            model.launchCount = localInfo.launchCount;
            model.sortKey = localInfo.mSortKey;
            model.localFilePath = localInfo.mLocalFilePath;
            model.occupySize = localInfo.occupySize;
            model.installDate = localInfo.mInstallDate;
            model.signature = localInfo.signature;
            model.flags = localInfo.flags;
        }
    }

    /**
     * Makes the model describe the pending update. ids, app name, signature and icon are replaced
     * only when the update carries a non-zero or non-empty value, so gaps in the update keep the
     * model's values. Version, download and patch fields are always overwritten, and hasUpdate
     * becomes true.
     */
    public static void applyUpdateInfo(AppUpdateInfo info, SimpleAppModel model) {
        if (info != null && model != null) {
            if (info.appId != 0) {
                model.appId = info.appId;
            }
            if (info.apkId != 0) {
                model.apkId = info.apkId;
            }
            if (!TextUtils.isEmpty(info.appName)) {
                model.appName = info.appName;
            }
            if (!TextUtils.isEmpty(info.signatureMd5)) {
                model.signatureMd5 = info.signatureMd5;
            }
            if (!(info.icon == null || TextUtils.isEmpty(info.icon.url))) {
                model.iconUrl = info.icon.url;
            }
            model.versionName = info.versionName;
            model.versionCode = info.versionCode;
            model.newFeature = info.newFeature;
            model.grayVersionCode = info.grayVersionCode;
            model.appFlags = info.appFlags;
            if (info.tag != null) {
                model.tagName = info.tag.name;
            }
            model.hasUpdate = true;
            model.channelId = info.channelId;
            // A zero or negative updateTime keeps the model's own time.
            if (info.updateTime > 0) {
                model.updateTime = info.updateTime;
            }
            model.apkMd5 = info.apkMd5;
            model.apkUrl = info.apkUrl;
            model.apkUrlList = getUrlsByType((byte) 1, info.apkDownUrls);
            model.fileSize = info.fileSize;
            model.patchUrl = info.patchUrl;
            model.patchUrlList = getUrlsByType((byte) 2, info.apkDownUrls);
            model.patchSize = info.patchSize;
            model.patchMd5 = info.patchMd5;
            model.updateFlag = info.updateFlag;
            model.updateExtra = info.updateExtra;
            model.packageName = info.packageName;
        }
    }

    /**
     * Does for a stored download record what applyUpdateInfo does for a model, so a download can
     * switch to the update's files. The same zero and empty tests guard the ids, name, signature
     * and icon.
     */
    public static void applyUpdateInfoToDownload(AppUpdateInfo update, DownloadInfo info) {
        if (update != null && info != null) {
            if (update.appId != 0) {
                info.appId = update.appId;
            }
            if (update.apkId != 0) {
                info.apkId = update.apkId;
            }
            if (!TextUtils.isEmpty(update.appName)) {
                info.name = update.appName;
            }
            if (!TextUtils.isEmpty(update.signatureMd5)) {
                info.signatrue = update.signatureMd5;
            }
            if (!(update.icon == null || TextUtils.isEmpty(update.icon.url))) {
                info.url = update.icon.url;
            }
            info.versionName = update.versionName;
            info.versionCode = update.versionCode;
            info.grayVersionCode = update.grayVersionCode;
            info.apkMd5 = update.apkMd5;
            ArrayList<String> auto = getUrlsByType((byte) 1, update.apkDownUrls);
            // If the type-1 group gives no usable first URL, the record's existing list is cleared
            // in place and refilled with the single apkUrl, so the record holds one URL from the
            // update instead of a stale list. This branch assumes extraUrls is not null.
            if (StringUtils.hasNonEmptyFirst(auto)) {
                info.extraUrls = auto;
            } else {
                info.extraUrls.clear();
                info.extraUrls.add(update.apkUrl);
            }
            ArrayList<String> patch = getUrlsByType((byte) 2, update.apkDownUrls);
            // The patch list follows the same rule, falling back to the single patchUrl.
            if (StringUtils.hasNonEmptyFirst(patch)) {
                info.sllApkUrlList = patch;
            } else {
                info.sllApkUrlList.clear();
                info.sllApkUrlList.add(update.patchUrl);
            }
            info.sllFileSize = update.patchSize;
            info.sllFileMd5 = update.patchMd5;
            info.updateFlag = update.updateFlag;
            info.updateExtra = update.updateExtra;
            info.packageName = update.packageName;
        }
    }

    /**
     * Returns the URLs of only the first ApkDownUrl entry whose type equals the argument; later
     * entries of that type are ignored. For example, with entries [type 2: p], [type 1: a, b],
     * [type 1: c], type 1 yields [a, b]. The result is always a new, possibly empty list.
     */
    public static ArrayList<String> getUrlsByType(byte type, ArrayList<ApkDownUrl> downUrls) {
        ArrayList<String> urls = new ArrayList();
        if (downUrls == null || downUrls.isEmpty()) {
            return urls;
        }
        int i = 0;
        while (i < downUrls.size()) {
            ApkDownUrl url = (ApkDownUrl) downUrls.get(i);
            if (url.getType() != type) {
                i++;
            } else {
                if (url.getUrls() != null && !url.getUrls().isEmpty()) {
                    urls.addAll(url.getUrls());
                }
                // Returns right after the first matching entry, even when that entry has no URLs.
                return urls;
            }
        }
        return urls;
    }

    /**
     * Builds the entries from finished auto downloads, then drops those whose exact version is
     * already installed. The result is null when there were no finished downloads.
     */
    public static ArrayList<AutoDownloadInfo> getAutoDownloadList() {
        ArrayList<AutoDownloadInfo> autoDownloadInfos = loadAutoDownloadInfos();
        removeFilteredAutoDownloads(autoDownloadInfos);
        return autoDownloadInfos;
    }

    /**
     * Each entry gets only package name, ids, versionCode and name; URLs, sizes and MD5s stay
     * unset. It returns null, not an empty list, when nothing has finished.
     */
    public static ArrayList<AutoDownloadInfo> loadAutoDownloadInfos() {
        ArrayList<AutoDownloadInfo> infos = null;
        List<DownloadInfo> uncheckedDownloadInfo = WiseDownloadFacade.getSucceededDownloads();
        if (uncheckedDownloadInfo != null && !uncheckedDownloadInfo.isEmpty()) {
            infos = new ArrayList<>();
            for (DownloadInfo info : uncheckedDownloadInfo) {
                AutoDownloadInfo inf = new AutoDownloadInfo();
                inf.packageName = info.packageName;
                inf.appId = info.appId;
                inf.apkId = info.apkId;
                inf.versionCode = info.versionCode;
                inf.appName = info.name;
                infos.add(inf);
            }
        }
        return infos;
    }

    /**
     * With true, every update from the engine is listed, ignored ones included; with false,
     * ignored updates are left out. Packages that are no longer installed are dropped, and the
     * result is null when there are no updates at all.
     */
    public static List<SimpleAppModel> getUpdateModels(boolean includeUpdateIgnored) {
        List<AppUpdateInfo> updates;
        if (includeUpdateIgnored) {
            updates = AppUpdateInfoEngine.getInstance().getUpdateInfos();
        } else {
            updates = getUpdatableApps();
        }
        List<SimpleAppModel> appModels = null;
        if (updates != null && !updates.isEmpty()) {
            appModels = new ArrayList();
            for (AppUpdateInfo update : updates) {
                SimpleAppModel appModel = packageNameToModel(update.packageName);
                if (appModel != null) {
                    appModels.add(appModel);
                }
            }
        }
        return appModels;
    }

    /**
     * Keeps only installed packages, each refreshed with any update; a null or empty input gives
     * null.
     */
    public static List<SimpleAppModel> packageNamesToModels(List<String> names) {
        List<SimpleAppModel> appModels = null;
        if (names != null && !names.isEmpty()) {
            appModels = new ArrayList();
            for (String name : names) {
                SimpleAppModel appModel = packageNameToModel(name);
                if (appModel != null) {
                    appModels.add(appModel);
                }
            }
        }
        return appModels;
    }

    /**
     * Works on a copy of the ignore set, so the loop does not walk the engine's own set while it
     * builds each model.
     */
    public static List<SimpleAppModel> getIgnoredUpdateModels() {
        Set<IgnoredAppInfo> ignoreSet = new HashSet(AppUpdateInfoEngine.getInstance()
                .getIgnoreSet());
        List<SimpleAppModel> appModels = null;
        if (ignoreSet != null && !ignoreSet.isEmpty()) {
            appModels = new ArrayList();
            for (IgnoredAppInfo ignoreInfo : ignoreSet) {
                // Only the package name of each ignored entry is used, so the model shows the
                // current local and update data, not the ignored version.
                SimpleAppModel model = packageNameToModel(ignoreInfo.packageName);
                if (model != null) {
                    appModels.add(model);
                }
            }
        }
        return appModels;
    }

    public static List<AppUpdateInfo> getUpdatableApps() {
        return filterIgnoredUpdates(AppUpdateInfoEngine.getInstance().getUpdateInfos());
    }

    /**
     * Counts every update the engine holds, ignored ones included; getUpdatableCount is the count
     * without them.
     */
    public static int getUpdateCount() {
        return AppUpdateInfoEngine.getInstance().getUpdateInfos().size();
    }

    /**
     * Picks the state shown for a model. The checks run in this order, and the first one that
     * gives an answer wins: minimum SDK, installed theme package, the download record's own state,
     * then the installed version compared with the model. A null model is ILLEGAL.
     */
    public static AppState getAppState(SimpleAppModel appModel) {
        AppState appStatus = AppState.ILLEGAL;
        if (appModel == null) {
            return AppState.ILLEGAL;
        }
        if (appModel.minSdkVersion > DeviceInfo.getSdkVersion()) {
            return AppState.SDKUNSUPPORT;
        }
        AppState appStatus2;
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(appModel);
        if (QubeManager.getInstance().isQubeThemePackage(appModel.packageName)) {
            if (QubeManager.getInstance().isThemeInstalled(appModel.packageName)) {
                return AppState.INSTALLED;
            }
            // For a theme package that is not reported installed, a record that is installed or
            // ready and still needs a download is marked INSTALLED and saved back through
            // DownloadProxy, so this state lookup also writes to the record.
            if (downloadInfo != null && downloadInfo.isInstalledOrReady()
                    && downloadInfo.needsDownload()) {
                downloadInfo.downloadState = DownloadState.INSTALLED;
                DownloadProxy.getInstance().saveDownloadInfo(downloadInfo);
                return AppState.INSTALLED;
            }
        }
        if (downloadInfo != null) {
            // Any state other than ILLEGAL from the download record is returned at once; ILLEGAL
            // falls through to the local checks.
            appStatus2 = getDownloadState(downloadInfo);
            if (appStatus2 != AppState.ILLEGAL) {
                return appStatus2;
            }
        }
        appStatus2 = appStatus;
        // The three-argument lookup matches the model's version and gray version. When it finds an
        // entry, the fallback is INSTALLING if the model's unique key is in packageNames, and
        // DOWNLOADED otherwise.
        LocalApkInfo info = ApkResourceManager.getInstance()
                .getLocalApkInfo(appModel.packageName, appModel.versionCode, appModel.grayVersionCode);
        if (info != null) {
            if (isInPackageNames(appModel.getUniqueKey())) {
                appStatus2 = AppState.INSTALLING;
            } else {
                appStatus2 = AppState.DOWNLOADED;
            }
        }
        LocalApkInfo apkInfo = ApkResourceManager.getInstance()
                .getLocalApkInfo(appModel.packageName);
        // Compares the installed version with the model's. For example, with installed 5, model 6
        // and no version match, the result is UPDATE; with a version match and the key not in
        // packageNames, it is DOWNLOADED. With installed 7 and model 6, it is INSTALLED.
        if (apkInfo == null) {
            if (appStatus2 == AppState.ILLEGAL) {
                appStatus = AppState.DOWNLOAD;
            } else {
                appStatus = appStatus2;
            }
        } else if (apkInfo.mVersionCode == appModel.versionCode) {
            // For equal versions the gray versions decide: a model gray value at or below the
            // installed one counts as installed.
            if (appModel.grayVersionCode <= apkInfo.mGrayVersionCode) {
                appStatus = AppState.INSTALLED;
            } else if (appStatus2 == AppState.ILLEGAL) {
                appStatus = AppState.UPDATE;
            } else {
                appStatus = appStatus2;
            }
        } else if (apkInfo.mVersionCode > appModel.versionCode) {
            appStatus = AppState.INSTALLED;
        } else if (appStatus2 == AppState.ILLEGAL) {
            appStatus = AppState.UPDATE;
        } else {
            appStatus = appStatus2;
        }
        return appStatus;
    }

    public static AppState getDownloadState(DownloadInfo downloadInfo) {
        return getDownloadAppState(downloadInfo, false, false);
    }

    public static int getDownloadProgress(DownloadInfo downloadInfo, AppState state) {
        if (SimpleDownloadInfo.isResumable(downloadInfo, state)) {
            return downloadInfo.progress.percent;
        }
        return SimpleDownloadInfo.getProgressPercent(downloadInfo);
    }

    /**
     * Maps a download record to an AppState. dontCheckLocal counts a finished download as present
     * on disk without checking local files. acceptInstalled returns INSTALLED for an INSTALLED
     * record without comparing versions. A null, INIT or ILLEGAL record gives ILLEGAL.
     */
    public static AppState getDownloadAppState(DownloadInfo info, boolean dontCheckLocal, boolean acceptInstalled) {
        if (info == null
                || info.downloadState == DownloadState.INIT
                || info.downloadState == DownloadState.ILLEGAL) {
            return AppState.ILLEGAL;
        }
        boolean requiresDownload;
        LocalApkInfo localInfo2;
        if (info.downloadState == DownloadState.INSTALLED && acceptInstalled) {
            return AppState.INSTALLED;
        }
        if (info.downloadState == DownloadState.INSTALLED
                || info.downloadState == DownloadState.SUCC) {
            LocalApkInfo localInfo = ApkResourceManager.getInstance()
                    .getLocalApkInfo(info.packageName);
            localInfo2 = ApkResourceManager.getInstance()
                    .getLocalApkInfo(info.packageName, info.versionCode, info.grayVersionCode);
            // requiresDownload is true when the caller skips the local check, when the record
            // itself reports needsDownload, or when a local entry for this exact version and gray
            // version exists. It selects DOWNLOADED over UPDATE or DOWNLOAD below.
            if (dontCheckLocal || info.needsDownload()
                    || localInfo2 != null) {
                requiresDownload = true;
            } else {
                requiresDownload = false;
            }
            // Example: a SUCC record for version 4 with version 3 installed gives DOWNLOADED when
            // requiresDownload is true, and UPDATE when it is false. With version 5 installed it
            // gives INSTALLED.
            if (localInfo != null) {
                if (info.versionCode == localInfo.mVersionCode) {
                    if (info.grayVersionCode <= localInfo.mGrayVersionCode) {
                        return AppState.INSTALLED;
                    }
                    if (requiresDownload) {
                        return AppState.DOWNLOADED;
                    }
                    return AppState.UPDATE;
                } else if (info.versionCode > localInfo.mVersionCode) {
                    if (requiresDownload) {
                        return AppState.DOWNLOADED;
                    }
                    return AppState.UPDATE;
                } else {
                    return AppState.INSTALLED;
                }
            } else if (requiresDownload) {
                return AppState.DOWNLOADED;
            } else {
                return AppState.DOWNLOAD;
            }
        } else if (info.isWiseUpdate()) {
            AppState appState;
            localInfo2 = ApkResourceManager.getInstance()
                    .getLocalApkInfo(info.packageName);
            if (localInfo2 == null || info.versionCode <= localInfo2.mVersionCode) {
                appState = AppState.DOWNLOAD;
            } else {
                appState = AppState.UPDATE;
            }
            return appState;
        } else {
            switch (info.downloadState) {
                case QUEUING:
                    return AppState.QUEUING;
                case DOWNLOADING:
                    return AppState.DOWNLOADING;
                case PAUSED:
                    return AppState.PAUSED;
                case FAIL:
                    return AppState.FAIL;
                // A COMPLETE record still shows as DOWNLOADING here, while getPluginAppState maps
                // COMPLETE to DOWNLOADED.
                case COMPLETE:
                    return AppState.DOWNLOADING;
                case INSTALLING:
                    return AppState.INSTALLING;
                default:
                    return AppState.ILLEGAL;
            }
        }
    }

    public static int getUpdatableCount() {
        return getUpdatableApps().size();
    }

    /**
     * With true, ignored updates are already counted among the updates, so none are reported
     * apart. With false, the count is the number of ignored entries whose package is still
     * installed.
     */
    public static int getIgnoredUpdateCount(boolean includeUpdateIgnored) {
        if (includeUpdateIgnored) {
            return 0;
        }
        List<SimpleAppModel> ignoreModels = getIgnoredUpdateModels();
        if (ignoreModels == null) {
            return 0;
        }
        return ignoreModels.size();
    }

    public static boolean hasPackageName(AppUpdateInfo update) {
        return update != null && !TextUtils.isEmpty(update.packageName);
    }

    /**
     * Tests are substring tests, not whole-token tests: "12" matches both "1" and "2". Filter "0"
     * also matches a null or empty type string. For example, ("3", "13") is true and ("0", "") is
     * true.
     */
    public static boolean matchesFilter(String filterType, String autoDownTypes) {
        if (autoDownTypes == null) {
            autoDownTypes = "";
        }
        if ("0".equals(filterType)) {
            if (autoDownTypes.length() == 0 || autoDownTypes.contains("0")) {
                return true;
            }
            return false;
        } else if (autoDownTypes.contains(filterType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A type string that contains "2" turns autoInstall off; anything else turns it on. The
     * download resumes when "1" is present, or when "3" is present and the device is on Wi-Fi. For
     * example, "3" on mobile data sets autoInstall and returns false without resuming. info must
     * not be null.
     */
    public static boolean tryAutoDownload(DownloadInfo info, String autoDownTypes) {
        info.autoInstall = !matchesFilter("2", autoDownTypes);
        if ((matchesFilter("3", autoDownTypes) && NetworkUtils.isWifi()) || matchesFilter("1", autoDownTypes)) {
            DownloadUiManager.getInstance().resumeDownload(info);
            return true;
        }
        return false;
    }

    /**
     * Maps a plugin's download record to an AppState, using the plugin versions to choose between
     * DOWNLOAD and UPDATE. A null record is ILLEGAL.
     */
    public static AppState getPluginAppState(DownloadInfo downloadInfo, PluginDownloadInfo pluginDownloadInfo, PluginInfo pluginInfo) {
        AppState retState;
        if (downloadInfo == null) {
            return AppState.ILLEGAL;
        }
        if (downloadInfo.uiType == UIType.PLUGIN_PREDOWNLOAD) {
            // For a pre-download record, UPDATE requires both version objects and a download
            // version strictly above the installed plugin's version.
            if (pluginDownloadInfo == null || pluginInfo == null || pluginDownloadInfo.version <= pluginInfo.getVersion()) {
                retState = AppState.DOWNLOAD;
            } else {
                retState = AppState.UPDATE;
            }
            return retState;
        }
        switch (downloadInfo.downloadState) {
            case QUEUING:
                return AppState.QUEUING;
            case DOWNLOADING:
                return AppState.DOWNLOADING;
            case PAUSED:
                return AppState.PAUSED;
            case FAIL:
                return AppState.FAIL;
            case INIT:
                // For an INIT record, any difference in version counts as UPDATE, even a lower
                // download version; only equal versions or a missing object give DOWNLOAD.
                if (pluginDownloadInfo == null || pluginInfo == null || pluginDownloadInfo.version == pluginInfo.getVersion()) {
                    retState = AppState.DOWNLOAD;
                } else {
                    retState = AppState.UPDATE;
                }
                return retState;
            case INSTALLED:
                return AppState.INSTALLED;
            case COMPLETE:
                return AppState.DOWNLOADED;
            case SUCC:
                return AppState.DOWNLOADED;
            default:
                return AppState.DOWNLOAD;
        }
    }

    /**
     * Only APK items go through the full getAppState check, and those items must be SimpleAppModel
     * instances for the cast to succeed; every other download type reports DOWNLOAD.
     */
    public static AppState getStateForItem(DownloadableItem item) {
        if (item.getDownloadType() == DownloadType.APK) {
            return getAppState((SimpleAppModel) item);
        }
        return AppState.DOWNLOAD;
    }

    /**
     * Bundles the stored download record, a ticket and the computed state. Without a record, the
     * apkId as text serves as the ticket, so the same value keys the state before and after a
     * download starts.
     */
    public static AppDownloadState buildDownloadModel(SimpleAppModel model) {
        if (model == null) {
            return null;
        }
        AppDownloadState downloadModel = new AppDownloadState();
        DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(model);
        downloadModel.downloadInfo = info;
        if (info != null) {
            downloadModel.downloadTicket = info.ticket;
        } else {
            downloadModel.downloadTicket = String.valueOf(model.apkId);
        }
        downloadModel.appState = getAppState(model);
        return downloadModel;
    }

    public static AppDownloadState buildDownloadModelWithState(SimpleAppModel model, AppState state) {
        if (model == null) {
            return null;
        }
        AppDownloadState downloadModel = new AppDownloadState();
        DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(model);
        downloadModel.downloadInfo = info;
        if (info != null) {
            downloadModel.downloadTicket = info.ticket;
        } else {
            downloadModel.downloadTicket = String.valueOf(model.apkId);
        }
        downloadModel.appState = state;
        // An ILLEGAL state given by the caller is replaced: first by the record's own state, then,
        // if that is still ILLEGAL or there is no record, by the full getAppState check. Any other
        // state is kept as given.
        if (downloadModel.appState == AppState.ILLEGAL) {
            if (info != null) {
                downloadModel.appState = getDownloadAppState(info, false, false);
            }
            if (downloadModel.appState == AppState.ILLEGAL) {
                downloadModel.appState = getAppState(model);
            }
        }
        return downloadModel;
    }

    public static AppDownloadState buildDownloadModelFromInfo(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        AppDownloadState downloadModel = new AppDownloadState();
        downloadModel.downloadInfo = info;
        downloadModel.downloadTicket = info.ticket;
        // Local files are checked and INSTALLED records are compared with the installed version,
        // since both flags are false.
        downloadModel.appState = getDownloadAppState(info, false, false);
        return downloadModel;
    }

    // The names the JS bridge and the lists use for the helpers above.
    public static int getDownloadPercent(DownloadInfo downloadInfo, AppState state) {
        // Kept under this name as a thin alias; it behaves exactly like getDownloadProgress,
        // returning the stored percent for a resumable download and a computed one otherwise.
        return getDownloadProgress(downloadInfo, state);
    }

    public static boolean handleOpList(DownloadInfo info, String opList) {
        // Delegates to tryAutoDownload, so opList uses the same substring rules for its type
        // codes.
        return tryAutoDownload(info, opList);
    }

    public static SimpleAppModel toSimpleAppModel(AppSimpleDetail detail) {
        return detailToModel(detail);
    }

    /**
     * Delegates to backupToModel, so local and update data are merged too.
     */
    public static SimpleAppModel bakcup2SimpleModel(BackupApp app) {
        return backupToModel(app);
    }

    public static List<SimpleAppModel> updateInstallState(List<SimpleAppModel> models) {
        return refreshModels(models);
    }

    /**
     * This overload is chosen when the first argument is a DownloadInfo; the one-argument form
     * takes a SimpleAppModel and runs the full model check.
     */
    public static AppState getAppState(DownloadInfo info, boolean dontCheckLocal, boolean acceptInstalled) {
        return getDownloadAppState(info, dontCheckLocal, acceptInstalled);
    }

    /** Models for the apps of a desktop or pop-up list, with what is known of them locally. */
    public static ArrayList<SimpleAppModel> toSimpleAppModels(List<OEMSimpleAppInfo> infos) {
        ArrayList<SimpleAppModel> models = new ArrayList<SimpleAppModel>();
        // A null input gives an empty list, never null. Null elements are not skipped.
        if (infos == null) {
            return models;
        }
        for (OEMSimpleAppInfo info : infos) {
            SimpleAppModel model = new SimpleAppModel();
            model.appId = info.appId;
            model.apkId = info.apkId;
            model.packageName = info.packageName;
            model.fileSize = info.fileSize;
            model.categoryId = info.categoryId;
            model.appName = info.appName;
            model.iconUrl = info.iconUrl;
            model.versionCode = info.versionCode;
            model.apkUrl = info.downloadUrl;
            model.apkMd5 = info.apkMd5;
            model.signatureMd5 = info.signatureMd5;
            // Each model is merged with installed-package data and, when the update engine is
            // ready, with a matching update before it is added.
            applyLocalApkInfo(model);
            models.add(model);
        }
        return models;
    }
}
