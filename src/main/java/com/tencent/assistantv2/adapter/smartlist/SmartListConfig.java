package com.tencent.assistantv2.adapter.smartlist;

import android.widget.ListView;

import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * What a row builder needs to know about the list and the row it builds: the page (scene), the list's
 * settings, the row's statistics and download state.
 */
public class SmartListConfig {
    private AppListPageModel requestInfo;
    private int scene = 2000;
    private boolean showTitle;
    private boolean showDivider;
    private long categoryId = -100;
    private ListView listView;
    private boolean contentChanged;
    private STInfoV2 stInfo;
    private AppDownloadState downloadState;
    private ExposureManager exposureManager;
    private SmartListAdapter.SmartListType listType;
    private ListItemInfoView.InfoType infoType;
    private boolean showRank;
    private int rankIndex;
    private boolean showSubtitle;
    private boolean showTagIcon;
    private boolean firstBind = true;
    private boolean recommendDescEnabled = true;

    public SmartListConfig setRequestInfo(AppListPageModel requestInfo) {
        this.requestInfo = requestInfo;
        return this;
    }

    public AppListPageModel getRequestInfo() {
        return this.requestInfo;
    }

    public SmartListConfig setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public int getScene() {
        return this.scene;
    }

    public int getSceneId() {
        return getScene();
    }

    public SmartListConfig setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public boolean isShowTitle() {
        return this.showTitle;
    }

    public SmartListConfig setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public boolean isShowDivider() {
        return this.showDivider;
    }

    public SmartListConfig setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public SmartListConfig setListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    public ListView getListView() {
        return this.listView;
    }

    public SmartListConfig setContentChanged(boolean contentChanged) {
        this.contentChanged = contentChanged;
        return this;
    }

    public boolean isContentChanged() {
        return this.contentChanged;
    }

    public SmartListConfig setStInfo(STInfoV2 stInfo) {
        this.stInfo = stInfo;
        return this;
    }

    public SmartListConfig setStatInfo(STInfoV2 stInfo) {
        return setStInfo(stInfo);
    }

    public STInfoV2 getStInfo() {
        return this.stInfo;
    }

    public SmartListConfig setDownloadState(AppDownloadState downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public AppDownloadState getDownloadState() {
        return this.downloadState;
    }

    public SmartListConfig setExposureManager(ExposureManager exposureManager) {
        this.exposureManager = exposureManager;
        return this;
    }

    public ExposureManager getExposureReporter() {
        return this.exposureManager;
    }

    public SmartListConfig setListType(SmartListAdapter.SmartListType listType) {
        this.listType = listType;
        return this;
    }

    public SmartListAdapter.SmartListType getListType() {
        return this.listType;
    }

    public SmartListConfig setInfoType(ListItemInfoView.InfoType infoType) {
        this.infoType = infoType;
        return this;
    }

    public ListItemInfoView.InfoType getInfoType() {
        return this.infoType;
    }

    /** Rank lists show each row's place, counted from rankIndex. */
    public SmartListConfig setRank(boolean showRank, int rankIndex) {
        this.showRank = showRank;
        this.rankIndex = rankIndex;
        return this;
    }

    public boolean isShowRank() {
        return this.showRank;
    }

    public int getRankIndex() {
        return this.rankIndex;
    }

    public SmartListConfig setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
        return this;
    }

    public boolean isShowSubtitle() {
        return this.showSubtitle;
    }

    public SmartListConfig setShowTagIcon(boolean showTagIcon) {
        this.showTagIcon = showTagIcon;
        return this;
    }

    public boolean isShowTagIcon() {
        return this.showTagIcon;
    }

    public boolean isFirstBind() {
        return this.firstBind;
    }

    public void setFirstBind(boolean firstBind) {
        this.firstBind = firstBind;
    }

    public SmartListConfig setRecommendDescEnabled(boolean enabled) {
        this.recommendDescEnabled = enabled;
        return this;
    }

    public boolean isRecommendDescEnabled() {
        return this.recommendDescEnabled;
    }
}
