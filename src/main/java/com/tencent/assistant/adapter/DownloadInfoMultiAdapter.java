/*
 * Builds the download-manager screen as a two-group expandable list: an active group of unfinished
 * tasks and a completed group of finished ones. Each group holds app, video, book and generic-file
 * downloads. refreshData pulls every task from its download manager, sorts it into activeWrappers
 * or completedWrappers, and trims old entries. rebuildDisplayLists then copies those full lists
 * into the visible lists that the adapter methods index. After that, UI events pass through the
 * invalidater and back into handleInvalidate, which patches the lists or updates one cached row in
 * place. Callers should call setInvalidater before registering listeners, because handleUIEvent
 * uses it unconditionally.
 */
package com.tencent.assistant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.AppConst.OneBtnDialogInfo;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.component.ApkMetaInfoLoader;
import com.tencent.assistant.component.ApkMetaInfoLoader.MetaInfo;
import com.tencent.assistant.component.DownloadListFooterView;
import com.tencent.assistant.component.invalidater.CommonViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadInfoWrapper;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.filedownload.FileOpenInfo;
import com.tencent.assistant.filedownload.FileOpenSelector;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.RecommendAppListEngine;
import com.tencent.assistant.module.callback.RecommendAppCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;
import com.tencent.assistantv2.component.BookReadButton;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.DownloadNumView;
import com.tencent.assistantv2.component.FileDownloadButton;
import com.tencent.assistantv2.component.MovingProgressBar;
import com.tencent.assistantv2.component.VideoDownloadButton;
import com.tencent.assistantv2.manager.DownloadTaskManager;
import com.tencent.assistantv2.mediadownload.BookDownloadManager;
import com.tencent.assistantv2.mediadownload.VideoDownloadManager;
import com.tencent.assistantv2.model.AbstractDownloadInfo.DownState;
import com.tencent.assistantv2.model.BookDownloadInfo;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.model.VideoDownInfo.VideoDownState;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as both the expandable-list adapter and a UI event listener. The event side only forwards
 * messages, so all list mutation happens in handleInvalidate on whatever thread the invalidater
 * delivers to.
 */
@SuppressLint({"NewApi"})
public class DownloadInfoMultiAdapter extends BaseExpandableListAdapter implements UIEventListener {
    // Receives every UI event in handleUIEvent. It is null until setInvalidater runs, and any
    // event that arrives before then throws.
    private CommonViewInvalidater invalidater;
    DownloadListFooterView footerView;
    // Full list of unfinished tasks from the last reload, kept sorted by activeComparator; the
    // visible list below is derived from it.
    private final List<DownloadInfoWrapper> activeWrappers = new ArrayList();
    // Rows of the active group as shown. Child 0 of that group is the creating-task row, so index
    // n here is child n+1.
    private final List<DownloadInfoWrapper> visibleActiveWrappers = new ArrayList();
    // Full list of finished tasks, shared with code in this package and locked while refreshData
    // or reloadWrappers prune it by index.
    final List<DownloadInfoWrapper> completedWrappers = new ArrayList();
    // Rows of the completed group as shown. When collapsed this is a trimmed prefix of
    // completedWrappers.
    final List<DownloadInfoWrapper> visibleCompletedWrappers = new ArrayList();
    private Comparator<DownloadInfoWrapper> activeComparator = new ActiveWrapperComparator();
    private Comparator<DownloadInfoWrapper> completedComparator = new CompletedWrapperComparator();
    // Maps keys such as "app|<ticket>" or "video|<videoId>" to the last row view bound for that
    // item, so progress events can update one row without rebinding the list. Entries are never
    // removed, and a recycled view may now show another item, so lookups re-check the holder's id.
    private Map<String, View> viewCache = new HashMap();
    // Decides whether the active group exists even with no tasks, and adds one to the active count
    // in the header. A value other than NONE keeps group 0 alive.
    private CreatingTaskStatusEnum creatingTaskStatus = CreatingTaskStatusEnum.NONE;
    // Holds the most recently inflated creating-task row, so updateCreatingTaskStatus can redraw
    // it without a list refresh.
    private CreatingTaskHolder creatingTaskHolder = null;
    private View.OnClickListener clickListener = null;
    private RecommendAppListEngine recommendLoader = new RecommendAppListEngine();
    // When true, completed items are folded into the active group and no separate completed group
    // is built.
    private boolean activeOnly = false;
    // Collapsed/expanded flag read by rebuildDisplayLists and updateFooterVisibility; collapsing
    // limits how many completed items are shown.
    boolean expanded = false;
    ApkMetaInfoLoader apkMetaLoader = new ApkMetaInfoLoader();
    private RecommendAppCallback recommendCallback = new DownloadInfoRecommendCallback(this);
    public View.OnClickListener moreButtonListener = new ClearAllTasksListener(this);
    private ViewInvalidateMessageHandler invalidateHandler = new DownloadInfoInvalidateHandler(this);
    Context context;
    private TXExpandableListView listView;
    private LayoutInflater inflater;
    private AstApp app;

    // Package-level forwarder to the private filterDownloaded, so code outside this class in the
    // package can reach it; the four forwarders below follow the same pattern.
    static ArrayList doFilterDownloaded(DownloadInfoMultiAdapter adapter, List list) {
        return adapter.filterDownloaded(list);
    }

    static void doHandleInvalidate(DownloadInfoMultiAdapter adapter, ViewInvalidateMessage message) {
        adapter.handleInvalidate(message);
    }

    static void doReleaseWrapper(DownloadInfoMultiAdapter adapter, DownloadInfoWrapper wrapper) {
        adapter.releaseWrapper(wrapper);
    }

    static void doHandleAppAction(DownloadInfoMultiAdapter adapter, DownloadInfo info) {
        adapter.handleAppAction(info);
    }

    static ArrayList doFilterNotLocal(DownloadInfoMultiAdapter adapter, List list) {
        return adapter.filterNotLocal(list);
    }

    // Stores the context and list view and takes the application singleton, whose event dispatcher
    // the register methods use. The click listener is attached to the retry button of each
    // creating-task row.
    public DownloadInfoMultiAdapter(Context aCtx, TXExpandableListView aListView, View.OnClickListener clickListener2) {
        this.context = aCtx;
        this.listView = aListView;
        this.inflater = LayoutInflater.from(aCtx);
        this.app = AstApp.getInstance();
        this.clickListener = clickListener2;
    }

    public void setActiveOnly(boolean activeOnly2) {
        this.activeOnly = activeOnly2;
    }

    public void setInvalidater(CommonViewInvalidater aInvalidater) {
        this.invalidater = aInvalidater;
    }

    public void setFooterView(DownloadListFooterView view) {
        this.footerView = view;
    }

    // Reloads all tasks, then deletes surplus finished entries from their managers, then rebuilds
    // the visible lists and notifies the view. The pruning must run before rebuildDisplayLists so
    // that deleted items never reach the visible lists.
    public void refreshData() {
        reloadWrappers();
        // Keep at most 50 removable completed entries; the rest are deleted.
        if (this.completedWrappers.size() > 50) {
            // The candidates are apps whose state is INSTALLED plus every non-app entry; apps in
            // other finished states never count and are never deleted here.
            synchronized (this.completedWrappers) {
                List<Integer> downloaded = new ArrayList<>();
                for (int i = 0; i < this.completedWrappers.size(); i++) {
                    DownloadInfoWrapper wrapper = (DownloadInfoWrapper) this.completedWrappers.get(i);
                    if (wrapper.infoType == DownloadInfoWrapper.InfoType.App) {
                        if (AppModelHelper.getDownloadAppState(wrapper.appInfo, true, false) == AppState.INSTALLED) {
                            downloaded.add(Integer.valueOf(i));
                        }
                    } else {
                        downloaded.add(Integer.valueOf(i));
                    }
                }
                if (downloaded.size() > 50) {
                    // Walks the candidate indices from the end so each removal leaves the smaller
                    // stored indices valid. With 53 candidates, entries 52, 51 and 50 are removed
                    // and released, and the first 50 candidates in sorted order survive.
                    for (int i2 = downloaded.size() - 1; i2 >= 50; i2--) {
                        int index = ((Integer) downloaded.get(i2)).intValue();
                        DownloadInfoWrapper toRemove = (DownloadInfoWrapper) this.completedWrappers.get(index);
                        this.completedWrappers.remove(index);
                        releaseWrapper(toRemove);
                    }
                }
            }
        }
        // Runs on every refresh, even when nothing was pruned, because reloadWrappers replaced the
        // full lists.
        rebuildDisplayLists();
        notifyDataSetChanged();
    }

    // Deletes the item from its own manager by type: an app by ticket, a video by videoId, a book
    // by bookId, or a common file by downloadId with the extra flag true. It does not touch this
    // adapter's lists, so callers remove the wrapper themselves.
    void releaseWrapper(DownloadInfoWrapper toRemove) {
        if (toRemove.infoType == DownloadInfoWrapper.InfoType.App) {
            DownloadProxy.getInstance().deleteDownloadInfo(toRemove.appInfo.ticket, false);
        } else if (toRemove.infoType == DownloadInfoWrapper.InfoType.Video) {
            VideoDownloadManager.getInstance().deleteDownload(toRemove.videoInfo.videoId);
        } else if (toRemove.infoType == DownloadInfoWrapper.InfoType.Book) {
            BookDownloadManager.getInstance().deleteDownload(toRemove.bookInfo.bookId);
        } else if (toRemove.infoType == DownloadInfoWrapper.InfoType.CommonFile) {
            DownloadTaskManager.getInstance().deleteDownload(toRemove.commonFileInfo.downloadId, true);
        }
    }

    // Rebuilds activeWrappers and completedWrappers from scratch. Apps are sorted, de-duplicated
    // by appId, patched with stored update info, split by state and pruned; videos and files are
    // split by success state, books always count as finished; finally both lists are sorted by
    // their comparators.
    private void reloadWrappers() {
        this.activeWrappers.clear();
        this.completedWrappers.clear();
        // Takes one snapshot from each manager up front, so every list below reflects the same
        // moment; each list may be null and is checked before use.
        List<DownloadInfo> allApks = DownloadProxy.getInstance().getDownloadInfoList(DownloadType.APK, true);
        List<VideoDownInfo> videos = VideoDownloadManager.getInstance().getDownloadList();
        List<CommonFileDownloadInfo> files = DownloadTaskManager.getInstance().getDownloadList();
        List<BookDownloadInfo> books = BookDownloadManager.getInstance().getDownloadList();
        if (allApks != null && allApks.size() > 0) {
            try {
                // Natural ordering of the download records decides which duplicate survives the
                // appId check below. A sort failure is ignored and the manager's order is used
                // instead.
                Collections.sort(allApks);
            } catch (Exception e) {
            }
            Set<Long> appIdSet = new HashSet<>(allApks.size());
            List<DownloadInfo> normalApks = new ArrayList<>(allApks.size());
            for (int i = 0; i < allApks.size(); i++) {
                DownloadInfo apk = (DownloadInfo) allApks.get(i);
                // Keeps the first record per appId and deletes later ones from the download store.
                // With tickets T1 and T2 both for appId 7 after sorting, T2 is deleted and only T1
                // is wrapped.
                if (appIdSet.contains(apk.appId)) {
                    DownloadProxy.getInstance().deleteDownloadInfo(apk.ticket, false);
                } else {
                    appIdSet.add(apk.appId);
                    normalApks.add(apk);
                }
            }
            for (DownloadInfo info : normalApks) {
                // Only records with no bytes yet take stored update info, and only when both
                // versionCode and grayVersionCode match, so a half-downloaded file is never
                // reassigned to a different build.
                if (info != null && info.hasNoDownloadedBytes()) {
                    AppUpdateInfo db = AppUpdateInfoEngine.getInstance().getUpdateInfo(info.packageName);
                    if (db != null && db.versionCode == info.versionCode && db.grayVersionCode == info.grayVersionCode) {
                        AppModelHelper.applyUpdateInfoToDownload(db, info);
                    }
                }
                // UPDATE, DOWNLOAD, DOWNLOADING, PAUSED, FAIL and QUEUING count as active; every
                // other state, including INSTALLED, DOWNLOADED and INSTALLING, goes to the
                // completed list.
                AppState appState = AppModelHelper.getDownloadAppState(info, true, true);
                switch (appState) {
                    case UPDATE:
                    case DOWNLOAD:
                    case DOWNLOADING:
                    case PAUSED:
                    case FAIL:
                    case QUEUING:
                        this.activeWrappers.add(new DownloadInfoWrapper(info));
                        break;
                    default:
                        // A theme package is forced to INSTALLED on the record itself so later
                        // state checks treat it as installed.
                        if (QubeManager.getInstance().isQubeTheme(info)) {
                            info.downloadState = DownloadState.INSTALLED;
                        }
                        this.completedWrappers.add(new DownloadInfoWrapper(info));
                        break;
                }
            }
            // Drops completed app records whose state is INSTALLED while the package manager has
            // no such package, deleting them from the store as well; theme packages are exempt
            // because they are installed differently. The loop collects indices first and removes
            // them in reverse so stored indices stay valid.
            if (this.completedWrappers.size() > 0) {
                synchronized (this.completedWrappers) {
                    List<Integer> toRemove = new ArrayList<>();
                    for (int i2 = 0; i2 < this.completedWrappers.size(); i2++) {
                        DownloadInfoWrapper wrapper = (DownloadInfoWrapper) this.completedWrappers.get(i2);
                        if (wrapper.infoType == DownloadInfoWrapper.InfoType.App) {
                            AppState appState = AppModelHelper.getDownloadAppState(wrapper.appInfo, true, true);
                            PackageInfo packageInfo = ApkUtil.getPackageInfo(wrapper.appInfo.packageName, 0);
                            if (appState == AppState.INSTALLED && !QubeManager.getInstance().isQubeTheme(wrapper.appInfo) && packageInfo == null) {
                                toRemove.add(Integer.valueOf(i2));
                            }
                        }
                    }
                    if (toRemove.size() > 0) {
                        for (int i3 = toRemove.size() - 1; i3 >= 0; i3--) {
                            int idx = ((Integer) toRemove.get(i3)).intValue();
                            DownloadInfoWrapper wrapper = (DownloadInfoWrapper) this.completedWrappers.get(idx);
                            this.completedWrappers.remove(idx);
                            DownloadProxy.getInstance().deleteDownloadInfo(wrapper.appInfo.ticket, false);
                        }
                    }
                }
            }
        }
        // Only VideoDownState.SUCC counts as finished; paused, queued or failed videos stay in the
        // active group.
        if (videos != null && videos.size() > 0) {
            for (VideoDownInfo video : videos) {
                if (video.downState == VideoDownState.SUCC) {
                    this.completedWrappers.add(new DownloadInfoWrapper(video));
                } else {
                    this.activeWrappers.add(new DownloadInfoWrapper(video));
                }
            }
        }
        // Books have no in-progress state here; every book record is treated as finished.
        if (books != null && books.size() > 0) {
            for (BookDownloadInfo book : books) {
                this.completedWrappers.add(new DownloadInfoWrapper(book));
            }
        }
        // Common files follow the same rule as videos: only DownState.SUCC is finished.
        if (files != null && files.size() > 0) {
            for (CommonFileDownloadInfo file : files) {
                if (file.downState == DownState.SUCC) {
                    this.completedWrappers.add(new DownloadInfoWrapper(file));
                } else {
                    this.activeWrappers.add(new DownloadInfoWrapper(file));
                }
            }
        }
        // The two lists are filled in type order (apps, videos, books, files), and these sorts
        // decide the final order; if a comparator throws, the fill order stays.
        try {
            Collections.sort(this.activeWrappers, this.activeComparator);
            Collections.sort(this.completedWrappers, this.completedComparator);
        } catch (Exception e2) {
        }
    }

    // Derives the visible lists from the full lists according to activeOnly and expanded. The
    // default mode keeps two groups; activeOnly mode puts everything into the single active group.
    // The caller must call notifyDataSetChanged afterwards.
    final void rebuildDisplayLists() {
        this.visibleActiveWrappers.clear();
        this.visibleActiveWrappers.addAll(this.activeWrappers);
        if (!this.activeOnly) {
            if (this.completedWrappers != null) {
                this.visibleCompletedWrappers.clear();
                this.visibleCompletedWrappers.addAll(this.completedWrappers);
                // When collapsed, the completed group is cut down after the second counted item.
                // Non-app items and installed apps count; apps not installed do not, but they stay
                // if they come before the cut.
                if (!this.expanded && !this.visibleCompletedWrappers.isEmpty()) {
                    Iterator<DownloadInfoWrapper> iter = this.visibleCompletedWrappers.iterator();
                    int validCount = 0;
                    while (iter.hasNext()) {
                        DownloadInfoWrapper wrapper = (DownloadInfoWrapper) iter.next();
                        if (wrapper.infoType != DownloadInfoWrapper.InfoType.App || wrapper.isInstalled()) {
                            validCount++;
                        }
                        // The check runs after counting, so everything from the third counted item
                        // on is removed. For installed A, uninstalled app B, video C and video D,
                        // the counts are 1, 1, 2, 3: A, B and C stay and D goes.
                        if (validCount > 2) {
                            iter.remove();
                        }
                    }
                }
            }
        } else if (this.expanded) {
            if (this.completedWrappers != null && !this.completedWrappers.isEmpty()) {
                this.visibleActiveWrappers.addAll(this.completedWrappers);
            }
        } else if (this.completedWrappers != null && !this.completedWrappers.isEmpty()) {
            // Collapsed: show only the first downloaded item, or else the first other one.
            DownloadInfoWrapper completedWrapper = null;
            DownloadInfoWrapper toShowWrapper = null;
            Iterator it = this.completedWrappers.iterator();
            while (it.hasNext()) {
                DownloadInfoWrapper wrapper = (DownloadInfoWrapper) it.next();
                if (completedWrapper != null) {
                    break;
                }
                // The first downloaded item ends the scan at once. Until then the first
                // non-downloaded item is remembered as the fallback; for a not-downloaded X
                // followed by a downloaded Y, Y is shown.
                if (!wrapper.isDownloaded() || completedWrapper != null) {
                    if (!wrapper.isDownloaded() && toShowWrapper == null) {
                        toShowWrapper = wrapper;
                    }
                } else {
                    completedWrapper = wrapper;
                }
                if (completedWrapper != null && toShowWrapper != null) {
                    break;
                }
            }
            if (completedWrapper != null) {
                this.visibleActiveWrappers.add(completedWrapper);
            } else if (toShowWrapper != null) {
                this.visibleActiveWrappers.add(toShowWrapper);
            }
        }
    }

    // Asks for recommendations only when a footer exists to show them. The seed is the caller's
    // item, or else the first app in the visible lists; the request also carries up to 2 completed
    // apps and 5 active apps. The callback registered here is unregistered in onPause.
    public void requestRecommend(String pageContext, InstalledAppItem item) {
        InstalledAppItem requestItem;
        if (this.footerView != null) {
            DownloadInfo firstDisplayItem = null;
            // The completed list is searched only when the active list is empty. A non-empty
            // active list that holds no app gives no seed at all, rather than falling through to
            // completed.
            if (this.visibleActiveWrappers.size() > 0) {
                Iterator it = this.visibleActiveWrappers.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    DownloadInfoWrapper wrapper = (DownloadInfoWrapper) it.next();
                    if (wrapper.infoType == DownloadInfoWrapper.InfoType.App) {
                        firstDisplayItem = wrapper.appInfo;
                        break;
                    }
                }
            } else if (this.visibleCompletedWrappers.size() > 0) {
                // Stops at the first app wrapper; videos, books and files carry no appId and
                // cannot seed the request.
                Iterator it = this.visibleCompletedWrappers.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    DownloadInfoWrapper wrapper = (DownloadInfoWrapper) it.next();
                    if (wrapper.infoType == DownloadInfoWrapper.InfoType.App) {
                        firstDisplayItem = wrapper.appInfo;
                        break;
                    }
                }
            }
            // With no app found, the seed carries appId 0, an empty package name and version 0
            // instead of being null.
            if (item == null) {
                requestItem = new InstalledAppItem();
                requestItem.appId = firstDisplayItem != null ? firstDisplayItem.appId : 0L;
                requestItem.packageName = firstDisplayItem != null ? firstDisplayItem.packageName : "";
                requestItem.versionCode = firstDisplayItem != null ? firstDisplayItem.versionCode : 0;
            } else {
                requestItem = item;
            }
            this.recommendLoader.register(this.recommendCallback);
            // toInstalledItems returns null for an empty list, so an empty group sends null
            // instead of an empty list.
            this.recommendLoader.requestRecommendAppList(2, requestItem, toInstalledItems(this.visibleCompletedWrappers, 2), toInstalledItems(this.visibleActiveWrappers, 5), (byte) 0, pageContext);
        }
    }

    // Keeps only recommendations whose package has no download record at all, so apps already in
    // this list are not recommended again; the input order is kept.
    private ArrayList<RecommendAppInfo> filterDownloaded(List<RecommendAppInfo> recommendAppInfoList) {
        ArrayList<RecommendAppInfo> tempList = new ArrayList<>();
        for (RecommendAppInfo recommendAppInfo : recommendAppInfoList) {
            List<DownloadInfo> downloadInfoList = DownloadProxy.getInstance().getDownloadInfoListByPackage(recommendAppInfo.getPkgName());
            if (downloadInfoList == null || downloadInfoList.isEmpty()) {
                tempList.add(recommendAppInfo);
            }
        }
        return tempList;
    }

    // Keeps only recommendations with no local APK known to ApkResourceManager, in input order.
    private ArrayList<RecommendAppInfo> filterNotLocal(List<RecommendAppInfo> recommendAppInfoList) {
        ArrayList<RecommendAppInfo> tempList = new ArrayList<>();
        for (RecommendAppInfo recommendAppInfo : recommendAppInfoList) {
            if (ApkResourceManager.getInstance().getLocalApkInfo(recommendAppInfo.getPkgName()) == null) {
                tempList.add(recommendAppInfo);
            }
        }
        return tempList;
    }

    // Converts the leading app wrappers into request items, skipping non-app and null entries, up
    // to count. For [video, app A, app B, app C] with count 2, it returns A and B. It returns null
    // rather than an empty list when the input is null or empty.
    private ArrayList<InstalledAppItem> toInstalledItems(List<DownloadInfoWrapper> list, int count) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<InstalledAppItem> ret = new ArrayList<>();
        int num = 0;
        for (DownloadInfoWrapper wrapper : list) {
            if (wrapper != null && wrapper.infoType == DownloadInfoWrapper.InfoType.App) {
                if (num >= count) {
                    break;
                }
                InstalledAppItem installedAppItem = new InstalledAppItem();
                installedAppItem.setAppId(wrapper.appInfo.appId);
                installedAppItem.setPackageName(wrapper.appInfo.packageName);
                installedAppItem.setVersionCode(wrapper.appInfo.versionCode);
                ret.add(installedAppItem);
                num++;
            }
        }
        return ret;
    }

    // Counts the full lists, not the visible ones; updateFooterVisibility compares this with
    // getVisibleWrapperCount to decide whether anything is hidden.
    private int getTotalWrapperCount() {
        return this.activeWrappers.size() + this.completedWrappers.size();
    }

    // Counts only the trimmed lists. In activeOnly mode completed items may sit inside
    // visibleActiveWrappers, so they are counted there.
    public int getVisibleWrapperCount() {
        return this.visibleActiveWrappers.size() + this.visibleCompletedWrappers.size();
    }

    // Subscribes to every event code that handleInvalidate handles, except 1003, which only
    // registerSpecialListeners adds. The list must stay in step with unregisterListeners, or
    // events keep arriving after onPause.
    public void registerListeners() {
        this.app.getEventDispatcher().addUIEventListener(1015, this);
        this.app.getEventDispatcher().addUIEventListener(1011, this);
        this.app.getEventDispatcher().addUIEventListener(1009, this);
        this.app.getEventDispatcher().addUIEventListener(1006, this);
        this.app.getEventDispatcher().addUIEventListener(1008, this);
        this.app.getEventDispatcher().addUIEventListener(1007, this);
        this.app.getEventDispatcher().addUIEventListener(1005, this);
        this.app.getEventDispatcher().addUIEventListener(1004, this);
        this.app.getEventDispatcher().addUIEventListener(1144, this);
        this.app.getEventDispatcher().addUIEventListener(1139, this);
        this.app.getEventDispatcher().addUIEventListener(1140, this);
        this.app.getEventDispatcher().addUIEventListener(1141, this);
        this.app.getEventDispatcher().addUIEventListener(1142, this);
        this.app.getEventDispatcher().addUIEventListener(1143, this);
        this.app.getEventDispatcher().addUIEventListener(1145, this);
        this.app.getEventDispatcher().addUIEventListener(1146, this);
        this.app.getEventDispatcher().addUIEventListener(1153, this);
        this.app.getEventDispatcher().addUIEventListener(1147, this);
        this.app.getEventDispatcher().addUIEventListener(1149, this);
        this.app.getEventDispatcher().addUIEventListener(1150, this);
        this.app.getEventDispatcher().addUIEventListener(1151, this);
        this.app.getEventDispatcher().addUIEventListener(1152, this);
        this.app.getEventDispatcher().addUIEventListener(1154, this);
        this.app.getEventDispatcher().addUIEventListener(1155, this);
        this.app.getEventDispatcher().addUIEventListener(1148, this);
        this.app.getEventDispatcher().addUIEventListener(1025, this);
        this.app.getEventDispatcher().addUIEventListener(1026, this);
        this.app.getEventDispatcher().addUIEventListener(1027, this);
    }

    // Mirrors registerListeners code for code. onPause calls it, so a paused screen gets no more
    // invalidation work.
    public void unregisterListeners() {
        this.app.getEventDispatcher().removeUIEventListener(1015, this);
        this.app.getEventDispatcher().removeUIEventListener(1011, this);
        this.app.getEventDispatcher().removeUIEventListener(1009, this);
        this.app.getEventDispatcher().removeUIEventListener(1006, this);
        this.app.getEventDispatcher().removeUIEventListener(1008, this);
        this.app.getEventDispatcher().removeUIEventListener(1007, this);
        this.app.getEventDispatcher().removeUIEventListener(1005, this);
        this.app.getEventDispatcher().removeUIEventListener(1004, this);
        this.app.getEventDispatcher().removeUIEventListener(1144, this);
        this.app.getEventDispatcher().removeUIEventListener(1139, this);
        this.app.getEventDispatcher().removeUIEventListener(1140, this);
        this.app.getEventDispatcher().removeUIEventListener(1141, this);
        this.app.getEventDispatcher().removeUIEventListener(1142, this);
        this.app.getEventDispatcher().removeUIEventListener(1143, this);
        this.app.getEventDispatcher().removeUIEventListener(1145, this);
        this.app.getEventDispatcher().removeUIEventListener(1146, this);
        this.app.getEventDispatcher().removeUIEventListener(1153, this);
        this.app.getEventDispatcher().removeUIEventListener(1147, this);
        this.app.getEventDispatcher().removeUIEventListener(1149, this);
        this.app.getEventDispatcher().removeUIEventListener(1150, this);
        this.app.getEventDispatcher().removeUIEventListener(1151, this);
        this.app.getEventDispatcher().removeUIEventListener(1152, this);
        this.app.getEventDispatcher().removeUIEventListener(1154, this);
        this.app.getEventDispatcher().removeUIEventListener(1155, this);
        this.app.getEventDispatcher().removeUIEventListener(1148, this);
        this.app.getEventDispatcher().removeUIEventListener(1025, this);
        this.app.getEventDispatcher().removeUIEventListener(1026, this);
        this.app.getEventDispatcher().removeUIEventListener(1027, this);
    }

    // Gives zero, one or two groups. The active group exists while it has rows or the
    // creating-task row is showing; the completed group exists only while its visible list is
    // non-empty. With no active items and status NONE, the completed group becomes group 0.
    @Override
    public int getGroupCount() {
        int ret = 0;
        if (this.visibleActiveWrappers.size() > 0 || CreatingTaskStatusEnum.NONE != this.creatingTaskStatus) {
            ret = 0 + 1;
        }
        if (this.visibleCompletedWrappers.size() > 0) {
            return ret + 1;
        }
        return ret;
    }

    // Maps a group position to 0 (active) or 1 (completed). Position 0 is active only when the
    // active group exists; any other position, or 0 without an active group, is completed. Only -1
    // maps to -1.
    public int getGroupKind(int groupPosition) {
        if (groupPosition == 0 && (this.visibleActiveWrappers.size() > 0 || CreatingTaskStatusEnum.NONE != this.creatingTaskStatus)) {
            return 0;
        }
        if (-1 != groupPosition) {
            return 1;
        }
        return -1;
    }

    // The active group always reports one extra child for the creating-task row, even when its
    // status is NONE; that row then collapses to zero height in updateCreatingTaskView.
    @Override
    public int getChildrenCount(int groupPosition) {
        if (getGroupKind(groupPosition) == 0) {
            return this.visibleActiveWrappers.size() + 1;
        }
        return this.visibleCompletedWrappers.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return Integer.valueOf(groupPosition);
    }

    // Child types: 1 is the creating-task row at child 0 of the active group; 2, 3 and 4 are
    // video, book and common file; 0 is an app. The ListView recycles convertViews per type, so
    // these values must stay below getChildTypeCount.
    @Override
    @SuppressLint("Override")
    public int getChildType(int groupPosition, int childPosition) {
        if (getGroupKind(groupPosition) == 0 && childPosition == 0) {
            return 1;
        }
        DownloadInfoWrapper child = (DownloadInfoWrapper) getChild(groupPosition, childPosition);
        if (child.infoType == DownloadInfoWrapper.InfoType.Video) {
            return 2;
        }
        if (child.infoType == DownloadInfoWrapper.InfoType.Book) {
            return 3;
        }
        if (child.infoType == DownloadInfoWrapper.InfoType.CommonFile) {
            return 4;
        }
        return 0;
    }

    // Must be at least one more than the largest value getChildType returns (4), or view recycling
    // breaks.
    @Override
    @SuppressLint("Override")
    public int getChildTypeCount() {
        return 5;
    }

    // Shifts past the creating-task row: adapter child 1 is data index 0, and child 0 gives -1,
    // which getChild treats as no item.
    private int toDataPosition(int aAdapterPosition) {
        return aAdapterPosition - 1;
    }

    // Returns null for the creating-task row and for any position outside the visible lists;
    // getChildView relies on that null only for type 1.
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (getGroupKind(groupPosition) == 0) {
            int realPosition = toDataPosition(childPosition);
            if (realPosition < 0 || realPosition >= this.visibleActiveWrappers.size()) {
                return null;
            }
            return this.visibleActiveWrappers.get(realPosition);
        } else if (this.visibleCompletedWrappers.size() > childPosition) {
            return this.visibleCompletedWrappers.get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    // Ids are plain positions and change whenever the lists change, which is why hasStableIds
    // reports false.
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    // Reuses convertView only when its tag already holds a group holder, because child rows carry
    // tags with only child holders. The title and count come from getGroupTitles, and the
    // clear-all button is wired only on the completed group.
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (groupPosition < 0) {
            return null;
        }
        View view = convertView;
        // The tag type and holder checks also reject views created for children, which share
        // ItemViewTag but leave groupHolder null.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ItemViewTag) || ((ItemViewTag) view.getTag()).groupHolder == null) {
            view = this.inflater.inflate(2130903204, null);
            DownloadGroupViewHolder holder = new DownloadGroupViewHolder(this);
            TextView tv = (TextView) view.findViewById(2131165343);
            TextView subTv = (TextView) view.findViewById(2131165395);
            Button btnMore = (Button) view.findViewById(2131165396);
            holder.topDivider = view.findViewById(2131165943);
            holder.titleText = tv;
            holder.countText = subTv;
            holder.moreButton = btnMore;
            ItemViewTag tag = new ItemViewTag();
            tag.groupHolder = holder;
            view.setTag(tag);
        }
        DownloadGroupViewHolder groupHolder = ((ItemViewTag) view.getTag()).groupHolder;
        String[] titleList = getGroupTitles(groupPosition);
        if (titleList != null) {
            groupHolder.titleText.setText(titleList[0]);
            groupHolder.countText.setText(" " + titleList[1]);
        }
        // The "more" button exists only on the completed
        // group.
        if (getGroupKind(groupPosition) == 1) {
            groupHolder.moreButton.setText(this.context.getResources().getString(2131362333));
            groupHolder.moreButton.setVisibility(View.VISIBLE);
            groupHolder.moreButton.setOnClickListener(this.moreButtonListener);
        } else {
            groupHolder.moreButton.setVisibility(View.GONE);
        }
        // In activeOnly mode there is one group, so the divider above the header is hidden.
        if (this.activeOnly) {
            groupHolder.topDivider.setVisibility(View.GONE);
        }
        return view;
    }

    // Returns the header title and its count in parentheses. The active count adds one while a
    // task is being created: 2 visible items with status CREATING give "(3)". The completed count
    // uses the full completedWrappers size, so a collapsed group still shows its total.
    public String[] getGroupTitles(int groupPosition) {
        if (getGroupKind(groupPosition) == 0) {
            String[] titleList = new String[2];
            int num = this.visibleActiveWrappers.size();
            titleList[0] = this.context.getResources().getString(2131362331);
            StringBuilder append = new StringBuilder().append("(");
            int i = num;
            if (CreatingTaskStatusEnum.NONE != this.creatingTaskStatus) {
                i++;
            }
            titleList[1] = append.append(i).append(")").toString();
            return titleList;
        }
        String[] titleList = new String[2];
        titleList[0] = this.context.getResources().getString(2131362332);
        titleList[1] = "(" + this.completedWrappers.size() + ")";
        return titleList;
    }

    // Builds or reuses one row per child type, binds it, and records it in viewCache for later
    // in-place updates. The returned view comes from the holder for this type, which can differ
    // from the passed convertView.
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        XLog.d("DownloadActivity", "getchildView:childposition:" + childPosition + ",group:" + groupPosition);
        // Marks the last group, the only place where updateFooterVisibility may show the expand
        // row.
        boolean isLastGroup = groupPosition == getGroupCount() + -1;
        int childType = getChildType(groupPosition, childPosition);
        DownloadInfoWrapper wrapper = (DownloadInfoWrapper) getChild(groupPosition, childPosition);
        // A null item is acceptable only for the creating-task row; any other child without data
        // yields no view.
        if (wrapper == null && childType != 1) {
            return null;
        }
        // The slot id follows the group and child position, so it shifts whenever rows above it
        // are inserted or removed.
        String slotId = buildSlotId(groupPosition, childPosition);
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, 200);
        stInfo.slotId = slotId;
        View view = convertView;
        ChildViewHolders holders;
        // Holders for several types can hang off one tag and are created on demand. The returned
        // row comes from holders.getView(childType), not directly from convertView.
        if (view != null && view.getTag() != null && view.getTag() instanceof ItemViewTag) {
            ItemViewTag tag = (ItemViewTag) view.getTag();
            if (tag.childHolders == null) {
                tag.childHolders = new ChildViewHolders();
            }
            holders = tag.childHolders;
            if (childType == 0 && holders.appHolder == null) {
                holders.appHolder = createAppHolder();
            } else if (childType == 1 && holders.creatingHolder == null) {
                holders.creatingHolder = createFooterHolder();
            } else if (childType == 2 && holders.videoHolder == null) {
                holders.videoHolder = createVideoHolder();
            } else if (childType == 3 && holders.bookHolder == null) {
                holders.bookHolder = createBookHolder();
            } else if (childType == 4 && holders.fileHolder == null) {
                holders.fileHolder = createFileHolder();
            }
            view = holders.getView(childType);
        } else {
            // Without a usable convertView, only the holder for this type is created, and its root
            // view gets the tag; holders for other types are added lazily if the view is later
            // reused for them.
            ItemViewTag tag = new ItemViewTag();
            holders = new ChildViewHolders();
            if (childType == 3) {
                holders.bookHolder = createBookHolder();
                view = holders.bookHolder.itemView;
            } else if (childType == 2) {
                holders.videoHolder = createVideoHolder();
                view = holders.videoHolder.itemView;
            } else if (childType == 1) {
                holders.creatingHolder = createFooterHolder();
                view = holders.creatingHolder.rootView;
            } else if (childType == 4) {
                holders.fileHolder = createFileHolder();
                view = holders.fileHolder.itemView;
            } else {
                holders.appHolder = createAppHolder();
                view = holders.appHolder.itemView;
            }
            tag.childHolders = holders;
            view.setTag(tag);
        }
        // The creating-task row has no data item; it is redrawn from the current
        // creatingTaskStatus and loses its divider when it is the group's last child.
        if (childType == 1) {
            holders.creatingHolder.contentView.setBackgroundResource(2130837725);
            updateCreatingTaskView(holders.creatingHolder, this.creatingTaskStatus);
            if (isLastChild) {
                holders.creatingHolder.dividerView.setVisibility(View.GONE);
            } else {
                holders.creatingHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            // Records the row before binding, so progress events that arrive right after can find
            // it.
            cacheView(wrapper, view);
            if (childType == 0) {
                DownloadInfo info = wrapper.appInfo;
                AppItemHolder appHolder = holders.appHolder;
                appHolder.childPosition = childPosition;
                appHolder.groupPosition = groupPosition;
                appHolder.ticket = info.ticket;
                bindAppItem(appHolder, info, stInfo);
                appHolder.contentLayout.setBackgroundResource(2130837725);
                updateFooterVisibility(childPosition, isLastChild, isLastGroup, appHolder);
            } else if (childType == 2) {
                VideoDownInfo videoInfo = wrapper.videoInfo;
                VideoItemHolder videoHolder = holders.videoHolder;
                videoHolder.childPosition = childPosition;
                videoHolder.groupPosition = groupPosition;
                videoHolder.videoId = videoInfo.videoId;
                bindVideoItem(videoHolder, videoInfo, stInfo);
                videoHolder.contentLayout.setBackgroundResource(2130837725);
                updateFooterVisibility(childPosition, isLastChild, isLastGroup, videoHolder);
            } else if (childType == 3) {
                BookDownloadInfo bookInfo = wrapper.bookInfo;
                BookItemHolder bookHolder = holders.bookHolder;
                bookHolder.childPosition = childPosition;
                bookHolder.groupPosition = groupPosition;
                bookHolder.bookId = bookInfo.bookId;
                bindBookItem(bookHolder, bookInfo, stInfo);
                bookHolder.contentLayout.setBackgroundResource(2130837725);
                updateFooterVisibility(childPosition, isLastChild, isLastGroup, bookHolder);
            } else if (childType == 4) {
                CommonFileDownloadInfo fileInfo = wrapper.commonFileInfo;
                AppItemViewHolder fileHolder = holders.fileHolder;
                fileHolder.childPosition = childPosition;
                fileHolder.groupPosition = groupPosition;
                fileHolder.tag = fileInfo.downloadId;
                bindFileItem(fileHolder, fileInfo, stInfo);
                fileHolder.contentLayout.setBackgroundResource(2130837725);
                updateFooterVisibility(childPosition, isLastChild, isLastGroup, fileHolder);
            }
        }
        // Only the last child of a group gets 5dp of bottom padding. The else branch resets the
        // padding, because a recycled view may have been a last child before.
        if (isLastChild) {
            view.setPadding(0, 0, 0, DisplayUtils.dipToPx(this.context, 5.0f));
        } else {
            view.setPadding(0, 0, 0, 0);
        }
        return view;
    }

    // Decides the row's divider and whether it shows the "show more" row. The more row appears
    // only on the last child of the last group, while the list is collapsed and some tasks are
    // hidden. With 3 active and 6 completed tasks and 5 visible, the last completed row shows it.
    private void updateFooterVisibility(int childPosition, boolean isLastChild, boolean isLastGroup, BaseItemViewHolder holder) {
        holder.moreLayout.setVisibility(View.GONE);
        if (isLastChild) {
            // True when nothing is hidden; after list edits the visible count can exceed the full
            // count, hence >= rather than ==.
            boolean visiableMoreThanNeeded = getVisibleWrapperCount() >= getTotalWrapperCount();
            // Every case other than the collapsed, trimmed last group ends with no divider and the
            // more row still hidden from the first line.
            if (!isLastGroup || this.expanded || visiableMoreThanNeeded) {
                holder.dividerView.setVisibility(View.GONE);
                return;
            }
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setOnClickListener(new HideViewClickListener(this, holder));
        } else if (childPosition == 0) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    // Stores the row under a key built from the type prefix and the item id, overwriting any older
    // view for that id. A view reused for another item stays under its old key as well, so readers
    // must re-check the holder.
    private void cacheView(DownloadInfoWrapper wrapper, View view) {
        if (wrapper != null && view != null) {
            if (wrapper.infoType == DownloadInfoWrapper.InfoType.App) {
                this.viewCache.put("app|" + wrapper.appInfo.ticket, view);
            } else if (wrapper.infoType == DownloadInfoWrapper.InfoType.Video) {
                this.viewCache.put("video|" + wrapper.videoInfo.videoId, view);
            } else if (wrapper.infoType == DownloadInfoWrapper.InfoType.Book) {
                this.viewCache.put("book|" + wrapper.bookInfo.bookId, view);
            } else if (wrapper.infoType == DownloadInfoWrapper.InfoType.CommonFile) {
                this.viewCache.put("file|" + wrapper.commonFileInfo.downloadId, view);
            }
        }
    }

    // Returns the last view recorded for this ticket, or null. refreshAppItem still checks the
    // holder's ticket, since the view may have been rebound.
    private View getCachedAppView(String ticket) {
        if (this.viewCache != null) {
            return this.viewCache.get("app|" + ticket);
        }
        return null;
    }

    // Looks up the cached row for a video and returns its holder only if the row still shows that
    // video. Progress events for videos that are off screen or recycled return null, and
    // updateVideoProgress then ignores them.
    private VideoItemHolder findVideoHolder(String videoId) {
        View view;
        if (videoId == null || (view = this.viewCache.get("video|" + videoId)) == null || !(view.getTag() instanceof ItemViewTag)) {
            return null;
        }
        ItemViewTag tag = (ItemViewTag) view.getTag();
        if (tag == null || tag.childHolders == null || tag.childHolders.videoHolder == null) {
            return null;
        }
        VideoItemHolder holder = tag.childHolders.videoHolder;
        // This guard rejects a recycled view now bound to another video, which would otherwise get
        // the wrong progress.
        if (holder.videoId == null || !holder.videoId.equals(videoId)) {
            return null;
        }
        return holder;
    }

    // Finds the common-file row for a download id in the same way as findVideoHolder. It compares
    // against holder.tag, which getChildView sets to the downloadId.
    private AppItemViewHolder findFileHolder(String qua) {
        View view;
        if (qua == null || (view = this.viewCache.get("file|" + qua)) == null || !(view.getTag() instanceof ItemViewTag)) {
            return null;
        }
        ItemViewTag tag = (ItemViewTag) view.getTag();
        if (tag == null || tag.childHolders == null || tag.childHolders.fileHolder == null) {
            return null;
        }
        AppItemViewHolder holder = tag.childHolders.fileHolder;
        if (holder.tag == null || !holder.tag.equals(qua)) {
            return null;
        }
        return holder;
    }

    // Draws the creating-task row for the status: NONE hides its content and shrinks it to 0x0,
    // CREATING shows a spinning icon with no retry button, and FAIL stops the spin and shows the
    // retry button. Any status other than NONE restores full-width, wrap-content layout params at
    // the end, undoing an earlier collapse.
    private void updateCreatingTaskView(CreatingTaskHolder holder, CreatingTaskStatusEnum status) {
        if (holder == null) {
            return;
        }
        if (CreatingTaskStatusEnum.NONE == status) {
            holder.contentView.setVisibility(View.GONE);
            // Zero-size layout params collapse the row, since getChildrenCount always reserves
            // this child.
            holder.rootView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            return;
        }
        switch (status) {
            case CREATING:
                holder.statusIcon.setImageResource(2130838128);
                holder.statusIcon.startAnimation(AnimationUtils.loadAnimation(this.context, 2130968584));
                holder.statusText.setText(this.context.getResources().getString(2131362323));
                // INVISIBLE hides the retry button but keeps its space.
                holder.retryButton.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
                // Clears the CREATING spin before the failure icon is set; otherwise the rotating
                // animation would carry over.
                holder.statusIcon.setAnimation(null);
                holder.retryButton.setText(this.context.getResources().getString(2131362325));
                holder.statusIcon.setImageResource(2130837733);
                holder.statusText.setText(this.context.getResources().getString(2131362324));
                holder.retryButton.setVisibility(View.VISIBLE);
                holder.retryButton.setTextColor(this.context.getResources().getColor(2131230966));
                break;
            default:
                break;
        }
        holder.rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        holder.contentView.setVisibility(View.VISIBLE);
    }

    // Group kind 0 uses prefix "01" and the completed group "02", each combined with the child
    // position by STInfoUtils.appendIndex.
    private String buildSlotId(int groupPosition, int childPosition) {
        return getGroupKind(groupPosition) == 0 ? STInfoUtils.appendIndex("01", childPosition) : STInfoUtils.appendIndex("02", childPosition);
    }

    // Fills a video row: network cover, title, a download button bound with stats typed as video,
    // and progress text. The status icon gets its own click listener. Nothing happens if either
    // the holder or the info is null.
    private void bindVideoItem(VideoItemHolder holder, VideoDownInfo videoInfo, STInfoV2 stInfo) {
        if (holder != null && videoInfo != null) {
            holder.icon.updateImageView(videoInfo.coverUrl, 2130838072, TXImageViewType.NETWORK_IMAGE_ICON);
            holder.titleText.setText(videoInfo.name);
            if (stInfo != null) {
                stInfo.resourceType = STPageType.TYPE_VIDEO;
                stInfo.packageName = videoInfo.videoId;
            }
            holder.downloadButton.bind(videoInfo, stInfo);
            updateVideoProgress(holder, videoInfo);
            holder.statusIcon.setOnClickListener(new VideoDownloadClickListener(this, videoInfo, stInfo));
        }
    }

    // Sets the file name and a type icon, and tags the icon with the downloadId. Finished APKs use
    // the cached metadata icon and label, or else start a background load and keep the current
    // icon. An APK not yet finished gets the generic APK icon.
    private void bindFileIcon(TXImageView icon, TextView nameItem, FileOpenInfo info, CommonFileDownloadInfo commonFileDownloadInfo) {
        icon.setTag(commonFileDownloadInfo.downloadId);
        nameItem.setText(commonFileDownloadInfo.getFileName());
        switch (info.fileType) {
            case music:
                icon.setImageResource(2130837964);
                return;
            case video:
                icon.setImageResource(2130837968);
                return;
            case txt:
                icon.setImageResource(2130837967);
                return;
            case img:
                icon.setImageResource(2130837966);
                return;
            case zip:
                icon.setImageResource(2130837969);
                return;
            case apk:
                // Metadata is read only for finished APKs, because the loader parses the file at
                // savePath.
                if (commonFileDownloadInfo.downState == DownState.SUCC) {
                    MetaInfo metaInfo = this.apkMetaLoader.getMetaInfoFromCache(commonFileDownloadInfo.savePath);
                    if (metaInfo == null || metaInfo.icon == null) {
                        // When the cache has no icon, the loader thread does the work and this
                        // method returns without setting any icon; the icon's downloadId tag
                        // identifies the row the result belongs to.
                        TemporaryThreadManager.get().start(new LoadAppIconRunnable(this, commonFileDownloadInfo, icon, nameItem));
                        return;
                    }
                    if (metaInfo.icon != null) {
                        icon.setImageDrawable(metaInfo.icon);
                    }
                    if (!TextUtils.isEmpty(metaInfo.name)) {
                        nameItem.setText(metaInfo.name);
                        return;
                    }
                    return;
                }
                icon.setImageResource(2130837963);
                return;
            default:
                icon.setImageResource(2130837965);
                return;
        }
    }

    // Fills a book row with cover, title, read button and a description built from the chapter
    // count and relative finish time; books have no progress bar.
    private void bindBookItem(BookItemHolder holder, BookDownloadInfo bookInfo, STInfoV2 stInfo) {
        if (holder != null && bookInfo != null) {
            if (stInfo != null) {
                stInfo.resourceType = STPageType.TYPE_BOOK;
                stInfo.packageName = bookInfo.bookId;
            }
            holder.icon.updateImageView(bookInfo.coverUrl, 2130838072, TXImageViewType.NETWORK_IMAGE_ICON);
            holder.titleText.setText(bookInfo.name);
            holder.readButton.bindData(bookInfo, stInfo);
            // A chapter count of -1 or less shows the whole-book label, and 0 is shown as 1. For
            // example, 5 gives "共下载5章".
            String dlItemStr = bookInfo.downChapCount <= -1 ? "全本" : "共下载" + (bookInfo.downChapCount == 0 ? 1 : bookInfo.downChapCount) + "章";
            holder.descText.setText(String.format(this.context.getResources().getString(2131362322), new Object[]{dlItemStr, DateUtils.formatRelativeTime(bookInfo.finishTime)}));
        }
    }

    // Binds the file download button and stats, then hands the rest of the row to
    // updateFileProgress, which sets the icon, name and texts.
    private void bindFileItem(AppItemViewHolder holder, CommonFileDownloadInfo commonFileDownloadInfo, STInfoV2 stInfo) {
        if (holder != null && commonFileDownloadInfo != null) {
            if (stInfo != null) {
                stInfo.resourceType = STPageType.TYPE_FILE;
                stInfo.packageName = commonFileDownloadInfo.downloadId;
            }
            holder.downloadButton.bind(commonFileDownloadInfo, stInfo);
            updateFileProgress(holder, commonFileDownloadInfo);
            holder.statusIcon.setOnClickListener(new AppDownloadClickListener(this, commonFileDownloadInfo, stInfo));
        }
    }

    // For unfinished videos, shows downloaded/total size, the progress bar and a state line: speed
    // while downloading, the queued text, or the paused text otherwise. Finished videos hide the
    // progress views and show the relative finish time in the second text size. In both cases the
    // download button is refreshed to match.
    private void updateVideoProgress(VideoItemHolder holder, VideoDownInfo videoInfo) {
        if (holder != null && videoInfo != null) {
            if (videoInfo.downState != VideoDownState.SUCC) {
                // The response total is 0 until the download reports one, so the stored fileSize
                // serves as the total until then.
                long totalLength = videoInfo.videoDownResponse.totalSize == 0L ? videoInfo.fileSize : videoInfo.videoDownResponse.totalSize;
                holder.downloadSizeText.setText(new StringBuilder().append(StorageSizeFormatter.formatSize(videoInfo.videoDownResponse.downloadedSize)).append("/").append(StorageSizeFormatter.formatSize(totalLength)).toString());
                holder.downloadSizeText.setVisibility(View.VISIBLE);
                int progress = videoInfo.getProgressPercent();
                holder.progressBar.setProgress(progress);
                holder.progressBar.setVisibility(View.VISIBLE);
                if (videoInfo.downState == VideoDownState.DOWNLOADING) {
                    holder.descText.setText(String.format(this.context.getResources().getString(2131362315), new Object[]{videoInfo.videoDownResponse.progressText}));
                    holder.descText.setVisibility(View.VISIBLE);
                } else if (videoInfo.downState == VideoDownState.QUEUING) {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(this.context.getResources().getString(2131362319));
                } else {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(this.context.getResources().getString(2131362318));
                }
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296290));
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
                holder.downloadSizeText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(String.format(this.context.getResources().getString(2131362321), new Object[]{DateUtils.formatRelativeTime(videoInfo.finishTime)}));
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296291));
            }
            holder.downloadButton.refreshState();
        }
    }

    // Updates the icon, then either the progress views or the finished label for a common-file
    // row. It is called both from binding and from progress events; a null holder, meaning the row
    // is not on screen, makes it do nothing.
    private void updateFileProgress(AppItemViewHolder holder, CommonFileDownloadInfo fileInfo) {
        String fileSize;
        if (holder != null && fileInfo != null) {
            // The file type is derived from the save path and picks both the icon and the
            // finished-label category.
            FileOpenInfo info = FileOpenSelector.getFileOpenInfo(fileInfo.savePath);
            bindFileIcon(holder.icon, holder.titleText, info, fileInfo);
            if (fileInfo.downState != DownState.SUCC) {
                float downloaded = (float) fileInfo.progressInfo.downloadedSize;
                if (fileInfo.downState == DownState.DOWNLOADING) {
                    if (fileInfo.progressInfo != null) {
                        StringBuilder append = new StringBuilder().append("/");
                        if (fileInfo.progressInfo.totalSize != 0) {
                            fileSize = StorageSizeFormatter.formatMegabytes((float) fileInfo.progressInfo.totalSize, true);
                        } else {
                            fileSize = StorageSizeFormatter.formatMegabytes((float) fileInfo.fileSize, true);
                        }
                        holder.downloadNumView.setProgressValues(downloaded, fileInfo.progressInfo.totalSize, "", append.append(fileSize).toString());
                    }
                } else {
                    // Outside DOWNLOADING, the text shows used/total, again falling back to
                    // fileSize while the reported total is 0.
                    holder.downloadNumView.setTextWithSize(downloaded, StorageSizeFormatter.formatUsedTotal(downloaded, fileInfo.progressInfo.totalSize == 0 ? (float) fileInfo.fileSize : (float) fileInfo.progressInfo.totalSize));
                }
                holder.downloadNumView.setVisibility(View.VISIBLE);
                int progress = fileInfo.getProgressPercent();
                holder.progressBar.setVisibility(View.VISIBLE);
                if (fileInfo.downState == DownState.DOWNLOADING) {
                    if (fileInfo.progressInfo != null) {
                        holder.progressBar.setProgress(progress);
                    } else {
                        holder.progressBar.setProgress(progress);
                    }
                    holder.descText.setText(String.format(this.context.getResources().getString(2131362315), new Object[]{fileInfo.progressInfo.progressText}));
                    holder.descText.setVisibility(View.VISIBLE);
                } else if (fileInfo.downState == DownState.QUEUING) {
                    holder.progressBar.setProgress(progress);
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(this.context.getResources().getString(2131362319));
                } else {
                    holder.progressBar.setProgress(progress);
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(this.context.getResources().getString(2131362318));
                }
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296290));
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
                holder.downloadNumView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(getExternalFileLabel(info, fileInfo));
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296291));
            }
            holder.downloadButton.refreshState();
        }
    }

    // Picks a category label by file type and appends a full-width space and the relative finish
    // time. Plain-text files fall into the default category here, although bindFileIcon gives them
    // their own icon.
    private String getExternalFileLabel(FileOpenInfo info, CommonFileDownloadInfo fileInfo) {
        String label;
        switch (info.fileType) {
            case music:
                label = "音乐(来自外部)";
                break;
            case video:
                label = "视频(来自外部)";
                break;
            case img:
                label = "图片(来自外部)";
                break;
            case zip:
                label = "压缩包(来自外部)";
                break;
            case apk:
                label = "应用(来自外部)";
                break;
            case office:
                label = "文档(来自外部)";
                break;
            default:
                label = "其他(来自外部)";
                break;
        }
        return label + "　" + DateUtils.formatRelativeTime(fileInfo.finishTime);
    }

    // Fills an app row. Stats take the external caller data when both caller fields are set, then
    // the download info. The icon comes from the URL or the installed package, click listeners are
    // attached to the button and status icon, and status views are chosen by state. A null info
    // hides the whole row.
    private void bindAppItem(AppItemHolder holder, DownloadInfo info, STInfoV2 stInfo) {
        if (holder != null) {
            if (info != null) {
                AppState appState = AppModelHelper.getDownloadAppState(info, true, true);
                if (stInfo != null) {
                    if (info.statInfo != null) {
                        String callerUin = info.statInfo.callerUin;
                        String callerVia = info.statInfo.callerVia;
                        // External parameters are applied only when both caller fields are
                        // non-empty; a partial pair leaves the stats as built.
                        if (!TextUtils.isEmpty(callerUin) && !TextUtils.isEmpty(callerVia)) {
                            stInfo.updateWithExternalPara(callerVia, callerUin, info.hostPackageName, info.hostVersionCode, info.statInfo.traceId);
                        }
                    }
                    stInfo.updateWithDownloadInfo(info);
                }
                // With no icon URL and no update flag, the icon is left unchanged, so a recycled
                // row keeps its previous image.
                if (!TextUtils.isEmpty(info.url)) {
                    holder.icon.updateImageView(info.url, 2130838072, TXImageViewType.NETWORK_IMAGE_ICON);
                } else if (info.isUpdate == 1) {
                    holder.icon.updateImageView(info.packageName, 2130838072, TXImageViewType.INSTALL_APK_ICON);
                }
                holder.downloadButton.setDownloadTask(info);
                holder.downloadButton.setOnClickListener(new DownloadStateClickListener(this, info, stInfo));
                holder.statusIcon.setOnClickListener(new DownloadTaskClickListener(this, info, stInfo));
                holder.titleText.setText(info.name);
                updateAppStatus(holder, info, appState);
                setAppFooterVisible(holder, true);
                return;
            }
            setAppFooterVisible(holder, false);
        }
    }

    // Toggles the whole row view, not just a footer, so a row bound with null info disappears
    // entirely.
    private void setAppFooterVisible(AppItemHolder holder, boolean visible) {
        if (visible) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    // Chooses the row layout for an app state. DOWNLOADING, PAUSED/FAIL and QUEUING show the
    // progress bar, percent and downloaded/total bytes, and differ only in the description text.
    // INSTALLING switches to the moving bar. Every other state shows the relative time in the
    // second text size and hides the progress views and status icon.
    private void updateAppStatus(AppItemHolder holder, DownloadInfo info, AppState appState) {
        switch (appState) {
            case DOWNLOADING:
                int progress = AppModelHelper.getDownloadProgress(info, appState);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.downloadSizeText.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress);
                holder.percentText.setText(String.format(this.context.getString(2131362316), new Object[]{Integer.valueOf(progress)}));
                holder.downloadSizeText.setText(new StringBuilder().append(StorageSizeFormatter.formatSize(info != null && info.progress != null ? info.progress.downloadedBytes : 0L)).append("/").append(StorageSizeFormatter.formatSize(SimpleDownloadInfo.getTotalBytes(info))).toString());
                holder.descText.setText(String.format(this.context.getResources().getString(2131362315), new Object[]{info != null && info.progress != null ? info.progress.speedText : Integer.valueOf(0)}));
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296290));
                holder.statusIcon.setVisibility(View.VISIBLE);
                hideAppLoading(holder);
                return;
            case PAUSED:
            case FAIL:
                int pausedProgress = AppModelHelper.getDownloadProgress(info, appState);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.downloadSizeText.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(pausedProgress);
                holder.percentText.setText(String.format(this.context.getString(2131362316), new Object[]{Integer.valueOf(pausedProgress)}));
                holder.downloadSizeText.setText(new StringBuilder().append(StorageSizeFormatter.formatSize(info != null && info.progress != null ? info.progress.downloadedBytes : 0L)).append("/").append(StorageSizeFormatter.formatSize(SimpleDownloadInfo.getTotalBytes(info))).toString());
                holder.descText.setText(this.context.getResources().getString(2131362318));
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296290));
                holder.statusIcon.setVisibility(View.VISIBLE);
                hideAppLoading(holder);
                return;
            case INSTALLING:
                showAppLoading(holder);
                return;
            case QUEUING:
                int queuedProgress = AppModelHelper.getDownloadProgress(info, appState);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.downloadSizeText.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(queuedProgress);
                holder.percentText.setText(String.format(this.context.getString(2131362316), new Object[]{Integer.valueOf(queuedProgress)}));
                holder.downloadSizeText.setText(new StringBuilder().append(StorageSizeFormatter.formatSize(info != null && info.progress != null ? info.progress.downloadedBytes : 0L)).append("/").append(StorageSizeFormatter.formatSize(SimpleDownloadInfo.getTotalBytes(info))).toString());
                holder.descText.setText(this.context.getResources().getString(2131362319));
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296290));
                holder.statusIcon.setVisibility(View.VISIBLE);
                hideAppLoading(holder);
                return;
            // Finished states hide the bar with INVISIBLE, so it keeps its space, and stop any
            // leftover installing animation from a recycled row first.
            default:
                hideAppLoading(holder);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downloadSizeText.setVisibility(View.INVISIBLE);
                holder.descText.setText(String.format(this.context.getString(2131362317), new Object[]{DateUtils.formatRelativeTime(info.resourceVersion)}));
                holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(2131296291));
                holder.statusIcon.setVisibility(View.GONE);
                return;
        }
    }

    // Runs the action for the app's current state. Download states call DownloadUiManager;
    // installing and uninstalling only show a toast. An installed app is opened or handled through
    // a dialog; DOWNLOADED either asks to confirm or reinstalls; an unsupported SDK shows a toast.
    // Any other state does nothing.
    private void handleAppAction(DownloadInfo info) {
        AppState appState = AppModelHelper.getDownloadAppState(info, true, true);
        switch (appState) {
            case DOWNLOAD:
            case UPDATE:
                DownloadUiManager.getInstance().resumeDownload(info);
                return;
            case DOWNLOADING:
            case QUEUING:
                DownloadUiManager.getInstance().restartDownload(info.ticket);
                return;
            case PAUSED:
                DownloadUiManager.getInstance().pauseDownload(info);
                return;
            case FAIL:
            case ILLEGAL:
                DownloadUiManager.getInstance().resumeDownload(info);
                return;
            case INSTALLING:
                Toast.makeText(this.context, 2131362188, Toast.LENGTH_SHORT).show();
                return;
            case UNINSTALLING:
                Toast.makeText(this.context, 2131362189, Toast.LENGTH_SHORT).show();
                return;
            // An empty package name ends the action silently. Otherwise a theme package opens in
            // its own way, and a package with a launch intent is started directly.
            case INSTALLED:
                String packageName = info.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    if (QubeManager.getInstance().isQubeTheme(info)) {
                        QubeManager.getInstance().openQubeTheme(info);
                        return;
                    } else if (AstApp.getInstance().getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                        DownloadUiManager.getInstance().openPackage(packageName);
                        return;
                    } else {
                        // The package is installed but has no launcher entry, so a one-button
                        // dialog is shown instead of opening it.
                        if (ApkUtil.getPackageInfo(packageName, 0) != null) {
                            OneBtnDialogInfo dialogInfo = new SingleBtnTaskDialogInfo(this, info);
                            dialogInfo.titleRes = this.context.getResources().getString(2131362338);
                            dialogInfo.contentRes = this.context.getResources().getString(2131362340);
                            dialogInfo.btnTxtRes = this.context.getResources().getString(2131362341);
                            DialogUtils.createOneBtnDialog(dialogInfo);
                            return;
                        }
                        // The package is missing from the device. The two-button dialog's content
                        // and right-hand button change with whether the downloaded file still
                        // exists.
                        boolean localFileExist = info.isLocalFileExists();
                        TwoBtnDialogInfo dialogInfo2 = new RemoveTaskFlagDialogInfo(this, localFileExist, info);
                        dialogInfo2.hasTitle = true;
                        dialogInfo2.titleRes = this.context.getResources().getString(2131362343);
                        if (localFileExist) {
                            dialogInfo2.contentRes = this.context.getResources().getString(2131362345);
                            dialogInfo2.rBtnTxtRes = this.context.getResources().getString(2131362330);
                        } else {
                            dialogInfo2.contentRes = this.context.getResources().getString(2131362344);
                            dialogInfo2.rBtnTxtRes = this.context.getResources().getString(2131362329);
                        }
                        dialogInfo2.lBtnTxtRes = this.context.getResources().getString(2131362328);
                        DialogUtils.showTwoBtnDialog(dialogInfo2);
                        return;
                    }
                } else {
                    return;
                }
            case DOWNLOADED:
                // When checkNeedsDownload is false, the user confirms through a dialog before
                // anything happens; when true, reinstallDownload is called directly.
                if (!info.checkNeedsDownload()) {
                    TwoBtnDialogInfo dialog = buildConfirmDialogInfo(info);
                    if (dialog != null) {
                        DialogUtils.showTwoBtnDialog(dialog);
                    }
                    return;
                }
                DownloadUiManager.getInstance().reinstallDownload(info);
                return;
            case SDKUNSUPPORT:
                Toast.makeText(this.context, 2131362180, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    // Builds the confirmation shown for a finished download; the dialog object is built from this
    // adapter and the info, so its buttons can reach both.
    private TwoBtnDialogInfo buildConfirmDialogInfo(DownloadInfo info) {
        TwoBtnDialogInfo dialog = new RemoveTaskDialogInfo(this, info);
        dialog.hasTitle = true;
        dialog.titleRes = this.context.getResources().getString(2131362326);
        dialog.contentRes = this.context.getResources().getString(2131362327);
        dialog.lBtnTxtRes = this.context.getResources().getString(2131362328);
        dialog.rBtnTxtRes = this.context.getResources().getString(2131362329);
        return dialog;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Adds 1003, which handleInvalidate treats like the other app-record events, and 1149, which
    // registerListeners also adds.
    public void registerSpecialListeners() {
        this.app.getEventDispatcher().addUIEventListener(1003, this);
        this.app.getEventDispatcher().addUIEventListener(1149, this);
    }

    public void unregisterSpecialListeners() {
        this.app.getEventDispatcher().removeUIEventListener(1003, this);
        this.app.getEventDispatcher().removeUIEventListener(1149, this);
    }

    // Starts listening again when the screen returns; it does not reload data.
    public void onResume() {
        registerListeners();
    }

    // Also drops the recommendation callback, so a response that arrives after pausing is not
    // delivered to this adapter.
    public void onPause() {
        unregisterListeners();
        this.recommendLoader.unregister(this.recommendCallback);
    }

    // Wraps every event with the invalidate handler and hands it to the invalidater, which calls
    // handleInvalidate later; no list work happens on the dispatching thread.
    @Override
    public void handleUIEvent(Message msg) {
        this.invalidater.sendMessage(new ViewInvalidateMessage(msg.what, msg.obj, this.invalidateHandler));
    }

    // Applies one event to the lists or to a cached row. Events about app records marked as wise
    // updates are dropped. Some codes move an item to the top of the active lists, some remove it,
    // and some only update an on-screen row. The default rebuilds the visible lists. All groups
    // are then expanded again, and any exception is printed and swallowed.
    void handleInvalidate(ViewInvalidateMessage message) {
        String tmFileName = "";
        // A string payload is a download ticket. An empty ticket ends handling, and so does a
        // record that is a wise update.
        if (message.params instanceof String) {
            tmFileName = (String) message.params;
            if (TextUtils.isEmpty(tmFileName)) {
                return;
            }
            DownloadInfo cachedInfo = DownloadProxy.getInstance().getDownloadInfo(tmFileName);
            if (cachedInfo != null && cachedInfo.isWiseUpdate()) {
                return;
            }
        }
        // Payloads that are the record itself get the same wise-update filter.
        if ((message.params instanceof DownloadInfo) && ((DownloadInfo) message.params) != null && ((DownloadInfo) message.params).isWiseUpdate()) {
            return;
        }
        try {
            int what = message.what;
            boolean modified = false;
            switch (what) {
                // The ticket's record becomes active. If it was missing from the active lists, or
                // was in the completed lists, it moves to the top; otherwise only its row is
                // redrawn.
                case 1003:
                case 1004:
                case 1006:
                case 1007:
                case 1008:
                    DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(tmFileName);
                    if (info != null) {
                        if (addWrapperIfMissing(new DownloadInfoWrapper(info))) {
                            notifyDataSetChanged();
                            break;
                        } else {
                            refreshAppItem(info);
                            break;
                        }
                    }
                    break;
                // Only redraws the row for the ticket; list membership is left alone.
                case 1005:
                    DownloadInfo toRefresh = DownloadProxy.getInstance().getDownloadInfo(tmFileName);
                    if (toRefresh != null) {
                        refreshAppItem(toRefresh);
                        break;
                    }
                    break;
                // Deletes the item from all four lists, matching by wrapper equality, and rebuilds
                // and notifies only when something was removed; books are not handled by these
                // codes.
                case 1009:
                case 1145:
                case 1154:
                    DownloadInfoWrapper deleted = null;
                    if (message.params instanceof DownloadInfo) {
                        deleted = new DownloadInfoWrapper((DownloadInfo) message.params);
                    } else if (message.params instanceof VideoDownInfo) {
                        deleted = new DownloadInfoWrapper((VideoDownInfo) message.params);
                    } else if (message.params instanceof CommonFileDownloadInfo) {
                        deleted = new DownloadInfoWrapper((CommonFileDownloadInfo) message.params);
                    }
                    if (deleted != null) {
                        // Each list pair is edited under the lock of its visible list, matching
                        // addWrapperIfMissing, so edits to one pair do not interleave.
                        synchronized (this.visibleActiveWrappers) {
                            boolean removedVisible = removeWrapper(this.visibleActiveWrappers, deleted);
                            boolean removedAll = removeWrapper(this.activeWrappers, deleted);
                            modified = removedVisible || removedAll;
                        }
                        synchronized (this.visibleCompletedWrappers) {
                            boolean removedVisible = removeWrapper(this.visibleCompletedWrappers, deleted);
                            boolean removedAll = removeWrapper(this.completedWrappers, deleted);
                            if (removedVisible || removedAll) {
                                modified = true;
                            }
                        }
                        if (modified) {
                            rebuildDisplayLists();
                            notifyDataSetChanged();
                        }
                    }
                    break;
                case 1011:
                    notifyDataSetChanged();
                    break;
                // Moves the app to the top of the active lists. Every wrapper with the same appId
                // is removed from all four lists first, so the app cannot appear twice.
                case 1015:
                    DownloadInfo topApp = (DownloadInfo) message.params;
                    if (topApp != null) {
                        removeAppById(this.visibleActiveWrappers, topApp.appId);
                        removeAppById(this.activeWrappers, topApp.appId);
                        removeAppById(this.visibleCompletedWrappers, topApp.appId);
                        removeAppById(this.completedWrappers, topApp.appId);
                        insertDownloadAt(this.visibleActiveWrappers, topApp, 0);
                        insertDownloadAt(this.activeWrappers, topApp, 0);
                        notifyDataSetChanged();
                        break;
                    }
                    break;
                // Install and uninstall events carry the package name in extra2; the row is
                // redrawn only if a download record exists for that package.
                case 1025:
                case 1026:
                case 1027:
                    String packageName = ((InstallUninstallTaskBean) message.params).extra2;
                    if (!TextUtils.isEmpty(packageName)) {
                        DownloadInfo dInfo = DownloadProxy.getInstance().getDownloadInfoByPackage(packageName);
                        if (dInfo != null) {
                            refreshAppItem(dInfo);
                            break;
                        }
                    }
                    break;
                // Video progress events update only the row that is currently bound to that video;
                // the lists are untouched.
                case 1139:
                case 1140:
                case 1141:
                case 1142:
                case 1143:
                case 1146:
                    VideoDownInfo videoInfo = (VideoDownInfo) message.params;
                    if (videoInfo != null) {
                        updateVideoProgress(findVideoHolder(videoInfo.videoId), videoInfo);
                    }
                    break;
                // Moves a video to the top of both active lists after removing it from all four,
                // like the app case but matched by wrapper equality.
                case 1144:
                    VideoDownInfo topVideo = (VideoDownInfo) message.params;
                    if (topVideo != null) {
                        DownloadInfoWrapper videoWrapper = new DownloadInfoWrapper(topVideo);
                        removeWrapper(this.visibleActiveWrappers, videoWrapper);
                        removeWrapper(this.activeWrappers, videoWrapper);
                        removeWrapper(this.visibleCompletedWrappers, videoWrapper);
                        removeWrapper(this.completedWrappers, videoWrapper);
                        insertAt(this.visibleActiveWrappers, videoWrapper, 0);
                        insertAt(this.activeWrappers, videoWrapper, 0);
                        notifyDataSetChanged();
                        break;
                    }
                    break;
                // File progress events update only a bound row, as videos do.
                case 1147:
                case 1148:
                case 1149:
                case 1150:
                case 1151:
                case 1152:
                case 1155:
                    CommonFileDownloadInfo fileInfo = (CommonFileDownloadInfo) message.params;
                    if (fileInfo != null) {
                        updateFileProgress(findFileHolder(fileInfo.downloadId), fileInfo);
                    }
                    break;
                case 1153:
                    CommonFileDownloadInfo topFile = (CommonFileDownloadInfo) message.params;
                    if (topFile != null) {
                        DownloadInfoWrapper fileWrapper = new DownloadInfoWrapper(topFile);
                        removeWrapper(this.visibleActiveWrappers, fileWrapper);
                        removeWrapper(this.activeWrappers, fileWrapper);
                        removeWrapper(this.visibleCompletedWrappers, fileWrapper);
                        removeWrapper(this.completedWrappers, fileWrapper);
                        insertAt(this.visibleActiveWrappers, fileWrapper, 0);
                        insertAt(this.activeWrappers, fileWrapper, 0);
                        notifyDataSetChanged();
                        break;
                    }
                    break;
                // Unlisted codes rebuild the visible lists from the full lists and refresh
                // everything.
                default:
                    rebuildDisplayLists();
                    notifyDataSetChanged();
                    break;
            }
            // Keeps every group expanded after any change, since a new group may have appeared,
            // for example the first active item arriving.
            for (int i = 0; i < getGroupCount(); i++) {
                this.listView.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Redraws one app row in place when its cached view is still bound to the same ticket; rows
    // that are off screen are redrawn later by normal binding.
    private void refreshAppItem(DownloadInfo info) {
        if (info != null) {
            View view = getCachedAppView(info.ticket);
            if (view != null) {
                ItemViewTag tag = (ItemViewTag) view.getTag();
                ChildViewHolders holder = null;
                if (tag != null) {
                    holder = tag.childHolders;
                }
                if (holder != null) {
                    AppItemHolder appHolder = holder.appHolder;
                    // The ticket comparison guards against a cached view that was recycled for
                    // another app.
                    if (appHolder != null && StringUtils.equalsNullSafe(info.ticket, appHolder.ticket)) {
                        updateAppStatus(appHolder, info, AppModelHelper.getDownloadAppState(info, true, true));
                    }
                }
            }
        }
    }

    // Makes a wrapper active: it is removed from both completed lists and, if absent, inserted at
    // index 0 of each active list. It notifies the view itself when anything changed, and the true
    // result tells the caller to skip the single-row redraw.
    private boolean addWrapperIfMissing(DownloadInfoWrapper wrapper) {
        boolean modified = false;
        if (wrapper != null) {
            synchronized (this.visibleCompletedWrappers) {
                boolean removedVisible = removeWrapper(this.visibleCompletedWrappers, wrapper);
                boolean removedAll = removeWrapper(this.completedWrappers, wrapper);
                modified = removedVisible || removedAll;
            }
            // contains uses wrapper equality, so an equal wrapper already present is left where it
            // is, and the new one is not inserted.
            if (!this.visibleActiveWrappers.contains(wrapper)) {
                insertAt(this.visibleActiveWrappers, wrapper, 0);
                modified = true;
            }
            if (!this.activeWrappers.contains(wrapper)) {
                insertAt(this.activeWrappers, wrapper, 0);
                modified = true;
            }
            if (modified) {
                notifyDataSetChanged();
            }
        }
        return modified;
    }

    // Wraps the record and inserts it at the given index; the return value is not used by callers.
    private boolean insertDownloadAt(List<DownloadInfoWrapper> listTo, DownloadInfo item, int index) {
        if (listTo == null || listTo.size() < 0 || item == null || index < 0) {
            return false;
        }
        listTo.add(index, new DownloadInfoWrapper(item));
        return false;
    }

    private boolean insertAt(List<DownloadInfoWrapper> listTo, DownloadInfoWrapper itemTo, int index) {
        if (listTo == null || listTo.size() < 0 || itemTo == null || index < 0) {
            return false;
        }
        listTo.add(index, itemTo);
        return false;
    }

    // Removes only the first element equal to item; later duplicates stay. It returns whether a
    // removal happened, and false for a null or empty list.
    private boolean removeWrapper(List<DownloadInfoWrapper> list, DownloadInfoWrapper item) {
        int matchIndex = -1;
        boolean modified = false;
        if (list == null || list.size() <= 0 || item == null) {
            return false;
        }
        int index = 0;
        while (true) {
            if (index >= list.size()) {
                break;
            } else if (list.get(index).equals(item)) {
                matchIndex = index;
                break;
            } else {
                index++;
            }
        }
        if (matchIndex >= 0) {
            list.remove(matchIndex);
            modified = true;
        }
        return modified;
    }

    // Removes the first app wrapper with this appId whose record has a non-null ticket; other
    // types and later matches stay.
    private boolean removeAppById(List<DownloadInfoWrapper> list, long appId) {
        int matchIndex = -1;
        boolean modified = false;
        if (list == null || list.size() <= 0) {
            return false;
        }
        int index = 0;
        while (true) {
            if (index >= list.size()) {
                break;
            }
            DownloadInfoWrapper wrapper = list.get(index);
            if (wrapper != null && wrapper.infoType == DownloadInfoWrapper.InfoType.App && wrapper.appInfo != null && wrapper.appInfo.ticket != null && wrapper.appInfo.appId == appId) {
                matchIndex = index;
                break;
            }
            index++;
        }
        if (matchIndex >= 0) {
            list.remove(matchIndex);
            modified = true;
        }
        return modified;
    }

    // Inflates a creating-task row and also stores it in creatingTaskHolder, so only the newest
    // such row can be redrawn by updateCreatingTaskStatus.
    private CreatingTaskHolder createFooterHolder() {
        View creatingView = View.inflate(this.context, 2130903114, null);
        this.creatingTaskHolder = new CreatingTaskHolder(this);
        this.creatingTaskHolder.rootView = creatingView;
        this.creatingTaskHolder.contentView = creatingView.findViewById(2131165657);
        this.creatingTaskHolder.statusIcon = (ImageView) creatingView.findViewById(2131165658);
        this.creatingTaskHolder.statusText = (TextView) creatingView.findViewById(2131165659);
        this.creatingTaskHolder.retryButton = (Button) creatingView.findViewById(2131165661);
        this.creatingTaskHolder.retryButton.setOnClickListener(this.clickListener);
        this.creatingTaskHolder.dividerView = (ImageView) creatingView.findViewById(2131165476);
        return this.creatingTaskHolder;
    }

    // Inflates an app row and looks up all its views once, so binding does not search the
    // hierarchy again.
    private AppItemHolder createAppHolder() {
        AppItemHolder holder = new AppItemHolder();
        View view = View.inflate(this.context, 2130903115, null);
        holder.itemView = view;
        holder.contentLayout = (RelativeLayout) view.findViewById(2131165662);
        holder.downloadButton = (DownloadButton) holder.itemView.findViewById(2131165437);
        // The row's button runs compact and silent, as set by its own setters.
        holder.downloadButton.setCompact(true);
        holder.downloadButton.setSilent(true);
        holder.icon = (TXImageView) holder.itemView.findViewById(2131165658);
        holder.titleText = (TextView) holder.itemView.findViewById(2131165301);
        holder.percentText = (TextView) holder.itemView.findViewById(2131165664);
        holder.descText = (TextView) holder.itemView.findViewById(2131165665);
        holder.downloadSizeText = (TextView) holder.itemView.findViewById(2131165434);
        holder.progressBar = (ProgressBar) holder.itemView.findViewById(2131165435);
        holder.moreLayout = (RelativeLayout) holder.itemView.findViewById(2131165937);
        holder.extraLayout = (RelativeLayout) holder.itemView.findViewById(2131165938);
        holder.dividerView = (ImageView) holder.itemView.findViewById(2131165476);
        holder.statusIcon = (ImageView) holder.itemView.findViewById(2131165667);
        holder.installingBar = (MovingProgressBar) holder.itemView.findViewById(2131165666);
        holder.installingBar.setBarWidth(this.context.getResources().getDimensionPixelSize(2131296260));
        holder.installingBar.setBarOffset(this.context.getResources().getDimensionPixelSize(2131296373));
        return holder;
    }

    private VideoItemHolder createVideoHolder() {
        VideoItemHolder holder = new VideoItemHolder();
        View view = View.inflate(this.context, 2130903377, null);
        holder.itemView = view;
        holder.contentLayout = (RelativeLayout) view.findViewById(2131165662);
        holder.downloadButton = (VideoDownloadButton) holder.itemView.findViewById(2131165437);
        holder.icon = (TXImageView) holder.itemView.findViewById(2131165658);
        holder.titleText = (TextView) holder.itemView.findViewById(2131165301);
        holder.percentText = (TextView) holder.itemView.findViewById(2131165664);
        holder.descText = (TextView) holder.itemView.findViewById(2131165665);
        holder.downloadSizeText = (TextView) holder.itemView.findViewById(2131165434);
        holder.progressBar = (ProgressBar) holder.itemView.findViewById(2131165435);
        holder.moreLayout = (RelativeLayout) holder.itemView.findViewById(2131165937);
        holder.extraLayout = (RelativeLayout) holder.itemView.findViewById(2131165938);
        holder.dividerView = (ImageView) holder.itemView.findViewById(2131165476);
        holder.statusIcon = (ImageView) holder.itemView.findViewById(2131165667);
        return holder;
    }

    private BookItemHolder createBookHolder() {
        BookItemHolder holder = new BookItemHolder();
        View view = View.inflate(this.context, 2130903138, null);
        holder.itemView = view;
        holder.contentLayout = (RelativeLayout) view.findViewById(2131165662);
        holder.readButton = (BookReadButton) holder.itemView.findViewById(2131165437);
        holder.icon = (TXImageView) holder.itemView.findViewById(2131165718);
        holder.titleText = (TextView) holder.itemView.findViewById(2131165719);
        holder.descText = (TextView) holder.itemView.findViewById(2131165720);
        holder.moreLayout = (RelativeLayout) holder.itemView.findViewById(2131165937);
        holder.extraLayout = (RelativeLayout) holder.itemView.findViewById(2131165938);
        holder.dividerView = (ImageView) holder.itemView.findViewById(2131165476);
        return holder;
    }

    private AppItemViewHolder createFileHolder() {
        AppItemViewHolder holder = new AppItemViewHolder();
        View fileView = View.inflate(this.context, 2130903214, null);
        holder.itemView = fileView;
        holder.contentLayout = (RelativeLayout) fileView.findViewById(2131165662);
        holder.downloadButton = (FileDownloadButton) holder.itemView.findViewById(2131165437);
        holder.icon = (TXImageView) holder.itemView.findViewById(2131165658);
        holder.titleText = (TextView) holder.itemView.findViewById(2131165301);
        holder.sizeText = (TextView) holder.itemView.findViewById(2131165664);
        holder.descText = (TextView) holder.itemView.findViewById(2131165665);
        holder.downloadNumView = (DownloadNumView) holder.itemView.findViewById(2131165434);
        holder.progressBar = (ProgressBar) holder.itemView.findViewById(2131165435);
        holder.moreLayout = (RelativeLayout) holder.itemView.findViewById(2131165937);
        holder.extraLayout = (RelativeLayout) holder.itemView.findViewById(2131165938);
        holder.dividerView = (ImageView) holder.itemView.findViewById(2131165476);
        holder.statusIcon = (ImageView) holder.itemView.findViewById(2131165667);
        return holder;
    }

    // Read by getGroupCount, getGroupKind and getGroupTitles to decide whether the active group
    // and its creating row exist.
    public CreatingTaskStatusEnum getCreatingTaskStatus() {
        return this.creatingTaskStatus;
    }

    // Stores the status only; no view is redrawn, so a list refresh must follow for it to show.
    public void setCreatingTaskStatus(CreatingTaskStatusEnum creatingTaskStatus2) {
        this.creatingTaskStatus = creatingTaskStatus2;
    }

    // Stores the status and redraws the held creating row at once. The group count may also change
    // with the status, which only a data-set notification shows.
    public void updateCreatingTaskStatus(CreatingTaskStatusEnum creatingTaskStatus2) {
        this.creatingTaskStatus = creatingTaskStatus2;
        updateCreatingTaskView(this.creatingTaskHolder, this.creatingTaskStatus);
    }

    // The installing state hides percent, size text and the progress bar, and runs the moving bar
    // under the installing description instead.
    private void showAppLoading(AppItemHolder holder) {
        holder.descText.setText(this.context.getResources().getString(2131362348));
        holder.descText.setVisibility(View.VISIBLE);
        holder.percentText.setVisibility(View.GONE);
        holder.downloadSizeText.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.installingBar.setVisibility(View.VISIBLE);
        holder.installingBar.start();
    }

    // Stops the moving bar before hiding it, so a recycled row does not keep animating once it
    // leaves the installing state.
    private void hideAppLoading(AppItemHolder holder) {
        holder.installingBar.stop();
        holder.installingBar.setVisibility(View.GONE);
    }

    /** State of the "creating task" row at the top of the active group. */
    public enum CreatingTaskStatusEnum {
        NONE, CREATING, FAIL
    }
}
