/*
 * Drives a recommendation list screen: it creates a GuessYouLikeEngine, registers itself as its
 * callback, asks it to refresh and shows a loading view until onDataLoaded or onLoadFailed
 * switches to the list, an error page or a toast. The refresh button and login text go to
 * GuessFavorClickListener, list taps go to GuessFavorItemClickListener, and rows come from
 * GuessFavorAdapter. Adapter listeners live from onResume to onPause, while the 1081/1083 event
 * listeners and the apk callback live from onResume to onDestroy. A 1081 event restarts the
 * request and hides the login prompt.
 */
package com.tencent.assistant.guessfavor;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.RecommendAppInfoEx;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.page.STPageInfo;

import java.util.List;

public class GuessFavorActivity extends BaseActivity implements UIEventListener, GuessYouLikeCallback {

    private LinearLayout loginLayout;
    private TextView loginText;
    private Button refreshButton;
    private SecondNavigationTitleViewV5 titleView;
    private ListView listView;
    private ViewStub errorStub = null;
    NormalErrorPage errorPage = null;
    LoadingView loadingView = null;
    GuessFavorAdapter adapter;

    /**
     * Stored as view tags under tma_st_slot_tag in initViews and read back by
     * GuessFavorClickListener.getStInfo to label click statistics.
     */
    private String loginSlotId = "02_001";
    private String refreshSlotId = "05_001";

    Context context;
    
    /**
     * Set when onPause hides a visible loading view, so onResume can show it again. showListView
     * clears it once a result arrives, so a pause after loading does not bring the spinner back.
     */
    private boolean loadingWasHidden = false;

    @Override
    public int getDefaultPageTag() {
        return 2039;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903068);
        context = this;
        initViews();
        readIntentExtras();
    }

    /**
     * Creates and registers the engine only on the first call, so later calls from handleUIEvent
     * reuse it without registering again. Each call starts a refresh and enters the loading state,
     * and the result arrives through onDataLoaded or onLoadFailed.
     */
    private void readIntentExtras() {

        if (presenter == null) {
            presenter = new GuessYouLikeEngine();
            presenter.register(this);
        }
        presenter.refresh();
        
        showLoadingView();
    }

    /**
     * Shared with GuessFavorClickListener, which calls refresh on it for the refresh button; it
     * stays null until the first readIntentExtras call.
     */
    GuessYouLikeEngine presenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so adapter-driven refreshes happen only while the
        // screen is in the foreground; registerListeners also rebinds the rows.
        adapter.registerListeners();
        titleView.resumeDownload();
        // Shows the loading view again only if onPause hid it while a load was still pending.
        launchSelfUpdateIfNeeded();
        
        XLog.i("Jie", "adapter onResume");
        updateLoginView();
        // Both ids stay registered until onDestroy, so events also arrive while paused;
        // handleUIEvent acts only on 1081.
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1083, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1081, this);

        ApkResourceManager.getInstance().registerApkResCallback(apkResCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.unregisterListeners();
        }
        titleView.pauseDownload();
        // Hides a visible loading view and records that it did so; launchSelfUpdateIfNeeded
        // reverses this on resume.
        getUiHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (presenter != null) {
            presenter.cancelRequest();
            presenter.unregister(this);
        }


        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1083, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1081, this);

        ApkResourceManager.getInstance().unRegisterApkResCallback(apkResCallback);
    }

    private void getUiHandler() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingWasHidden = true;
            loadingView.setVisibility(View.GONE);
        }
    }
    
    private void launchSelfUpdateIfNeeded() {
        if (loadingView != null && loadingWasHidden) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Loading state: spinner shown, list hidden, refresh button disabled and hidden.
     * GuessFavorClickListener also calls this before a manual refresh.
     */
    final void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);

        }
        if (refreshButton != null) {
            refreshButton.setEnabled(false);
            refreshButton.setVisibility(View.GONE);

        }
    }

    private void showListView() {
        loadingWasHidden = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);

        }
        if (refreshButton != null) {
            refreshButton.setEnabled(true);

        }
    }

    private void updateLoginView() {
        titleView.setTitle(getResources().getString(2131362494));
        if (this.loginLayout != null) {
            if (LoginProxy.getInstance().isLoggedIn()) {
                this.loginLayout.setVisibility(View.GONE);
            } else {
                this.loginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        this.errorStub = (ViewStub) this.findViewById(R.id.error_stub);

        titleView = (SecondNavigationTitleViewV5) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.showDownloadCenter();

        loadingView = (LoadingView) this.findViewById(R.id.loading_view);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new GuessFavorAdapter(context, listView);

        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GuessFavorItemClickListener(this));

        // If the layout already shows the loading view, the list starts hidden, so the two never
        // appear together at first.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);

        } else {
            listView.setVisibility(View.VISIBLE);

        }

        loginText = (TextView) findViewById(R.id.login_text);
        loginText.setTag(R.id.tma_st_slot_tag, loginSlotId);
        refreshButton = (Button) findViewById(R.id.refresh_btn);
        refreshButton.setTag(R.id.tma_st_slot_tag, refreshSlotId);
        loginLayout = (LinearLayout) findViewById(R.id.login_layout);

        loginText.setOnClickListener(clickListner);
        refreshButton.setOnClickListener(clickListner);
        
        // Stays hidden until onDataLoaded reports errorCode 0.
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when initViews
     * attaches it.
     */
    private OnTMAParamExClickListener clickListner = new GuessFavorClickListener(this);

    private void showErrorPage(int errorType) {
        // A ViewStub can be inflated only once, so the error page is inflated on first use and
        // then reused for every later error type.
        if (errorPage == null) {
            errorStub.inflate();
            errorPage = (NormalErrorPage) findViewById(R.id.error_page);
            errorPage.setButtonClickListener(new GuessFavorRetryListener(this));
        }

        errorPage.setErrorType(errorType);
        if (errorType == 4) {
            errorPage.setErrorText(getResources().getString(2131362430), null);
        }
        if (listView != null) {

            listView.setVisibility(View.GONE);
        }
        errorPage.setVisibility(View.VISIBLE);

        if (refreshButton != null) {
            refreshButton.setVisibility(View.GONE);

        }
    }
    
    /*********************** UI event begin ******************************/
    
    private final String logTag = "Jie";
    @Override
    public void handleUIEvent(Message msg) {
        
        switch (msg.what) {
            case 1081: {
                XLog.i(logTag, "UI_EVENT_LOGIN_SUCCESS");
                // A 1081 event restarts the request through the same engine and hides the login
                // prompt.
                readIntentExtras();
                
                if (this.loginLayout != null) {
                    this.loginLayout.setVisibility(View.GONE);
                }
            } break;
            default:
                break;
        }
    }
    
    /*********************** UI event end *******************************/
    
    @Override
    public void onDataLoaded(int callerUin, int errorCode, List<RecommendAppInfoEx> recommendAppInfo, List<SimpleAppModel> appInfoList) {
        // Runs first for every result, clearing the loading state and enabling refresh; the
        // branches below may then cover the list with an error page.
        showListView();
        if (null != this.listView) {
            if (errorCode == 0) {
                if (recommendAppInfo != null && adapter != null) {
                    adapter.updateData(recommendAppInfo, appInfoList);
                }
                // A null or empty list on success shows error type 4 instead of an empty list, and
                // the refresh button still becomes visible so the user can retry.
                if (recommendAppInfo == null || recommendAppInfo.isEmpty()) {
                    showErrorPage(4);
                } else {
                    if (errorPage != null) {
                        errorPage.setVisibility(View.GONE);
                    }

                    listView.setVisibility(View.VISIBLE);
                    if (callerUin == -1) {
                        Toast.makeText(this, getString(2131362070), Toast.LENGTH_SHORT).show();
                    }
                }
                refreshButton.setVisibility(View.VISIBLE);
            } else if (errorCode == -800) {
                showErrorPage(3);
            } else {
                showErrorPage(2);
            }
        }
    }

    @Override
    public void onLoadFailed(int callerUin, int errorCode) {
        showListView();
        // The error type comes from the current network state rather than errorCode: 3 when no
        // network is active, otherwise 2.
        if (!NetworkUtils.isNetworkActive()) {
            showErrorPage(3);
        } else {
            showErrorPage(2);
        }
    }

    @Override
    public STPageInfo getPageInfo() {
        pageInfo.pageId = 2039; // 设置默认页的pageId
        return pageInfo;
    }

    private ApkResCallback.Stub apkResCallback = new GuessFavorApkResCallback(this);

}
