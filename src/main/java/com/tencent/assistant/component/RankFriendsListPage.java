/*
 * Shows a friends ranking list that needs both network and login, switching between a loading
 * view, the list, an error page and a login error view. loadFirstPage shows loading and then calls
 * refreshView, which reports error 30 when offline, loads the list when logged in, and otherwise
 * clears the list and shows the login view. While resumed, the page listens for UI events 1081
 * (refresh) and 1085 (show the login view); onResume adds these listeners and onPause removes
 * them, so the two calls must be paired. A connectivity listener added in initView reloads the
 * page on connect when the list has no rows.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.RankFriendsLoginErrorView;
import com.tencent.assistantv2.component.RankNormalListPage;

public class RankFriendsListPage extends RankNormalListPage implements UIEventListener,
        NetworkMonitor.ConnectivityChangeListener {

    private RankFriendsLoginErrorView mLoginErrorView;

    /**
     * Starts as NO_NETWORK; onDisconnected stores the APN passed to it, and onConnectivityChanged
     * stores the previous APN.
     */
    private APN mLastApn = APN.NO_NETWORK;

    public RankFriendsListPage(Context context, TXScrollViewBase.ScrollMode scrollMode,
            AppListEngine engine) {
        super(context, scrollMode, engine);
    }

    public RankFriendsListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RankFriendsListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPageId() {
        // A visible login error view changes the reported page id from 204104 to 204105.
        if (mLoginErrorView != null && mLoginErrorView.getVisibility() == View.VISIBLE) {
            return 204105;
        }
        return 204104;
    }

    @Override
    public void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(2130903294, this);
        // The list starts hidden and the loading view visible until the first result changes the
        // state.
        this.mListView = (RankFriendsListView) v.findViewById(2131166191);
        this.mListView.setVisibility(View.GONE);
        this.mListView.setDivider(null);
        this.mListView.setTopPaddingSize(0);

        this.loadingView = (LoadingView) v.findViewById(2131165291);
        this.loadingView.setVisibility(View.VISIBLE);
        this.mErrorPage = (NormalErrorRecommendPage) v.findViewById(2131166189);
        this.mErrorPage.setActivityPageId(204104);
        this.mErrorPage.setErrorText(this.mContext.getString(2131362596));
        this.mErrorPage.setErrorImage(2130837830);
        this.mErrorPage.setVisibility(View.GONE);
        this.mErrorPage.setButtonClickListener(refreshClick);

        this.mLoginErrorView = (RankFriendsLoginErrorView) v.findViewById(2131166190);
        // Registered once each time initView runs; onConnected handles the resulting callbacks.
        ConnectionManager.getInstance().addConnectivityListener(this);
    }

    @Override
    public void loadFirstPage() {
        onNetworkLoading();
        refreshView();
    }

    /**
     * Hides the other three states so that only the login view is visible, then refreshes its tip
     * text.
     */
    private void showLoginErrorView() {
        mErrorPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

        mLoginErrorView.setVisibility(View.VISIBLE);
        mLoginErrorView.updateLoginTip();
    }

    @Override
    public void onPause() {
        super.onPause();
        AstApp.self().getEventDispatcher().removeUIEventListener(1081, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1085, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AstApp.self().getEventDispatcher().addUIEventListener(1081, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1085, this);
    }

    @Override
    public void onErrorHappened(int errorCode) {
        // Error code 10 is passed up as 90, and other codes go up unchanged. In every case the
        // login view is hidden afterwards.
        if (errorCode == 10) {
            super.onErrorHappened(90);
        } else {
            super.onErrorHappened(errorCode);
        }

        mLoginErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkLoading() {
        super.onNetworkLoading();
        // The base class switches its own views, and this view added here must be hidden as well.
        mLoginErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkNoError() {
        super.onNetworkNoError();
        mLoginErrorView.setVisibility(View.GONE);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1081:
                refreshView();
                break;
            case 1085:
                showLoginErrorView();
                break;
        }
    }

    private void refreshView() {
        if (NetworkUtils.isNetworkActive()) {
            final LoginProxy lp = LoginProxy.getInstance();
            if (lp.isLoggedIn()) {
                this.mLoginErrorView.setVisibility(View.GONE);
                this.mListView.loadFirstPage(true);
            } else {
                // The list is cleared so that rows from a previous login do not stay behind the
                // login view.
                mListView.clearData();
                showLoginErrorView();
            }
        } else {
            this.onErrorHappened(30);
        }
    }

    @Override
    public void onConnected(APN apn) {
        XLog.d("jsmith", "app onConnected" + mListView.getmAdapter());
        // Reloads only when there is no adapter or it has no rows, so that reconnecting does not
        // discard a list already shown.
        if (mListView.getmAdapter() == null || mListView.getmAdapter().getCount() <= 0) {
            loadFirstPage();
        }
    }

    @Override
    public void onDisconnected(APN apn) {
        mLastApn = apn;
    }

    @Override
    public void onConnectivityChanged(APN apn, APN lastApn) {
        mLastApn = lastApn;
    }

}
