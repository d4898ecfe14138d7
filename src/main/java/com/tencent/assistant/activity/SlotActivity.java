/*
 * The base page for a game rank list. onCreate inflates the layout, wires a RankNormalListView to
 * an AppListEngine built from the fragment arguments, and requests the first page. The
 * ListLoadListener callbacks switch between the loading view, the list and the error page. Each
 * visibility change registers an APK callback that redraws the list, and onStop and onDestroy
 * remove it. Subclasses supply the stat page id, page tag and item type, and change the adapter
 * settings after super.onCreate.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;
import com.tencent.assistantv2.component.ListLoadListener;
import com.tencent.assistantv2.component.RankNormalListView;

public class SlotActivity extends BaseFragment implements UIEventListener, ListLoadListener {
    private NormalErrorRecommendPage errorPage;
    /**
     * Only bit 0 is read, to set the adapter's compact mode.
     */
    private long flag;
    private long subId;
    /**
     * Narrowed to int when the engine is built.
     */
    private long subAppListType;
    /**
     * Narrowed to short when the engine is built, so 70000 would become 4464.
     */
    private long subPageSize;
    /**
     * Package-private so the retry and scroll listeners can reach it.
     */
    RankNormalListView listView;
    private LoadingView loadingView;
    private final String logTag = "GameBandNetFragment:";
    private AppListEngine appEngine = null;
    /**
     * Null until initViews runs; the setters below use it, so they only work after onCreate.
     */
    RankNormalListAdapter adapter = null;
    /**
     * Set on the error page's button, so a tap reloads the first page and shows the loading view.
     */
    protected View.OnClickListener retryClickListener = new GameBandNetRetryClickListener(this);
    private ListViewScrollListener scrollListener = new GameBandNetScrollListener(this);
    private ApkResCallback.Stub apkResCallback = new GameBandNetApkResCallback(this);

    public SlotActivity() {
    }

    public SlotActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateContent(R.layout.activity_normal_slot_page);
        initViews();
        // Starts loading only after initViews has attached the engine and the adapter.
        this.listView.loadFirstPage(true);
    }

    public void initViews() {
        this.listView = (RankNormalListView) findViewInContent(R.id.my_game_list_view);
        this.listView.setTopPaddingSize(6);
        // The list starts hidden with the loading view shown, until onNetworkNoError or
        // onErrorHappened switches the views.
        this.listView.setVisibility(View.GONE);
        this.listView.isGameRank = true;
        this.listView.setBaseFragment(this);
        this.loadingView = (LoadingView) findViewInContent(R.id.loading_view);
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorPage = (NormalErrorRecommendPage) findViewInContent(R.id.error_page);
        this.errorPage.setButtonClickListener(this.retryClickListener);
        this.errorPage.setIsAutoLoading(true);
        // The fragment must be created with arguments carrying these four keys, as
        // GameRankPagerAdapter.createFragment does.
        this.subId = getArguments().getLong("subId");
        this.subAppListType = getArguments().getLong("subAppListType");
        this.subPageSize = getArguments().getLong("subPageSize");
        this.flag = getArguments().getLong("flag");
        // The engine takes subId as is, the list type as int and the page size as short.
        this.appEngine = new AppListEngine(this.subId, (int) this.subAppListType, (short) this.subPageSize);
        this.listView.setAppEngine(this.appEngine);
        this.listView.registerRefreshListener(this);
        this.listView.setDivider(null);
        this.listView.setScrollListener(this.scrollListener);
        this.adapter = new RankNormalListAdapter(this.context, this.listView, this.appEngine.getPageModel());
        int stPageId = getStPageId();
        // getStPageId is overridable, so a subclass's page id reaches the adapter even though this
        // runs inside the base onCreate.
        this.adapter.setScene(stPageId, -100L);
        this.adapter.setListType(RankNormalListAdapter.ListType.LISTTYPEGAMESORT);
        // Bit 0 of the flag decides compact mode: flag 3 gives true, flag 2 gives false.
        this.adapter.setCompact(hasFlag((byte) this.flag));
        this.adapter.setSourceCode(getPageTag());
        this.listView.addHeaderView();
        this.listView.setAdapter(this.adapter);
        // The scroll listener also acts as the adapter's invalidater.
        this.adapter.setInvalidater(this.scrollListener);
    }

    public String getPageTag() {
        return "";
    }

    @Override
    public void onVisibleChanged(boolean z) {
        // The argument is ignored. The callback is registered on every call and unregistered in
        // onStop() and onDestroy().
        this.listView.onResume();
        this.adapter.notifyDataSetChanged();
        ApkResourceManager.getInstance().registerApkResCallback(this.apkResCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here as well as in onDestroy keeps the APK callback from redrawing a
        // stopped page.
        this.adapter.unregisterUIEvents();
        ApkResourceManager.getInstance().unRegisterApkResCallback(this.apkResCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter.unregisterUIEvents();
        this.listView.recycleData();
        ApkResourceManager.getInstance().unRegisterApkResCallback(this.apkResCallback);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1131, this);
    }

    /**
     * Needs the adapter, so it only works after initViews.
     */
    public void setGameSortEnabled(boolean z) {
        if (z) {
            this.adapter.setListType(RankNormalListAdapter.ListType.LISTTYPEGAMESORT);
        } else {
            this.adapter.setListType(RankNormalListAdapter.ListType.LISTTYPENORMAL);
        }
    }

    public void setShowInstalledApp(boolean z) {
        this.adapter.setCompact(z);
    }

    public void setItemType(int i) {
        this.adapter.setInfoType(i);
    }

    @Override
    public void loadData() {
        // Only logs; the game rank subclasses replace it with an empty body.
        Log.e("YYB5_0", "GameBandNetFragment:onPageTurnBackground------------2:::");
    }

    @Override
    public int getDefaultTab() {
        return 0;
    }

    @Override
    public int getTabType() {
        return 2;
    }

    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
        this.errorPage.setVisibility(View.GONE);
    }

    @Override
    public void onErrorHappened(int i) {
        this.loadingView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        this.errorPage.setVisibility(View.VISIBLE);
        this.errorPage.setErrorType(i);
    }

    @Override
    public void onNetworkNoError() {
        // Shows only the list once a load succeeds.
        this.listView.setVisibility(View.VISIBLE);
        this.errorPage.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onNextPageLoadFailed() {
    }

    private boolean hasFlag(byte b) {
        // Masks bit 0 of the byte: flag 5 (binary 101) gives true, flag 4 gives false; the
        // caller's byte cast keeps only the low 8 bits of the long.
        return ((byte) (b & 1)) == 1;
    }

    private void onRefreshEvent() {
    }

    @Override // com.tencent.assistant.event.listener.UIEventListener
    public void handleUIEvent(Message message) {
        switch (message.what) {
            case 1131:
                onRefreshEvent();
                return;
            default:
                return;
        }
    }

    @Override
    public void refreshData() {
        doRefresh();
    }

    /** Redraws the list from what it holds, and asks the server again once the list is stale. */
    private void doRefresh() {
        this.listView.loadFirstPage(this.listView.getNeedRefresh());
    }

    @Override
    public int getStPageId() {
        // The base page id; each game rank subclass returns its own.
        return 200602;
    }

    public String getStSlotCode() {
        return "08";
    }
}
