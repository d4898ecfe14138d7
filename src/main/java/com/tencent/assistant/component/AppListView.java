/*
 * Builds a load-more list of apps fed by an AppListEngine. loadFirstPage either replays rows the
 * adapter already holds, by sending a message through the ViewPageScrollListener, or asks the
 * engine for the first page in the background. Pulling to the end asks the engine for the next
 * page. Results come back through AppListEngineCallback into onAppListLoadedFinishedHandler, which
 * reports success, an empty result or errors to the ApplistRefreshListener and retries a failed
 * first page once. The engine, the listener and the view page listener must be set before loading,
 * since these paths call them without null checks.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.utils.DisplayUtils;

public class AppListView extends TXGetMoreListView implements ITXRefreshListViewListener {

    private final int MSG_REFRESH_APPLIST = 1;
    /**
     * Message id for replaying cached adapter rows, handled by pageMessageHandler.
     */
    private final int MSG_LOAD_LOCAL_APPLIST = 2;

    private final String KEY_ISFIRSTPAGE = "isFirstPage";
    private final String KEY_DATA = "key_data";

    ApplistRefreshListener mListener;// 刷新监听器
    ViewPageScrollListener viewPagerlistener;
    private AppListEngine mAppEngine = null;
    AppAdapter mAdapter = null;
    private ImageView topPaddingView;
    /**
     * With 1, the first failed first-page load triggers requestFirstPage and a second one reports
     * error 20. The count is only ever decremented, so any later first-page failure reports at
     * once.
     */
    private int retryCount = 1; // 加载失败后第二次主动重试

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public AppListView(Context context, ScrollMode tx, AppListEngine appEngine) {
        super(context);
        mAppEngine = appEngine;
        mAppEngine.register(enginecallBack);

        this.setRefreshListViewListener(this);
        initAdapter();
    }

    public void setViewPageListener(ViewPageScrollListener listener) {
        this.viewPagerlistener = listener;
    }

    public void registerRefreshListener(ApplistRefreshListener listener) {
        this.mListener = listener;
    }

    public AppListEngine getmAppEngine() {
        return mAppEngine;
    }

    public void setmAppEngine(AppListEngine mAppEngine) {
        this.mAppEngine = mAppEngine;
        mAppEngine.register(enginecallBack);
        setRefreshListViewListener(this);
    }

    @Override
    public ListView getListView() {
        return mScrollContentView;
    }

    private void initAdapter() {
        // Once header or footer views are added, the list wraps its adapter in a
        // HeaderViewListAdapter, so the AppAdapter is unwrapped from it. If no adapter has been
        // set, mAdapter stays null.
        ListAdapter adapter = mScrollContentView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            mAdapter = (AppAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            mAdapter = (AppAdapter) mScrollContentView.getAdapter();
        }

        if (mAdapter == null) {

        }

    }

    public void loadFirstPage() {
        if (mAdapter == null) {
            initAdapter();
        }

        // When the adapter already holds rows, they are reloaded through the view page listener's
        // message path instead of the network, so viewPagerlistener must be set first.
        if (mAdapter.getCount() > 0) {
            // 缓存
            ViewInvalidateMessage m = new ViewInvalidateMessage(MSG_LOAD_LOCAL_APPLIST, null, pageMessageHandler);
            viewPagerlistener.sendMessage(m);
        } else {
            // 请求网络
            mAppEngine.requestInBackground();
        }
    }

    private AppListCallback enginecallBack = new AppListEngineCallback(this);

    /**
     * recycle the observers on data source.
     */
    @Override
    public void recycleData() {
        // Unregisters the engine callback as well, so later engine results no longer reach this
        // view.
        super.recycleData();
        mAppEngine.unregister(enginecallBack);
    }

    /**
     * Called when the list is pulled to its end; the engine fetches the following page.
     */
    @Override
    public void onTXRefreshListViewRefresh(ScrollState refreshViewState) {
        // 当拉动到底部的时候
        mAppEngine.loadNextPage();
    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    protected ListView createScrollContentView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView view = (ListView) layoutInflater.inflate(R.layout.app_list_view, null);

        // A transparent 6dp header serves as a top gap; removeTopPadding takes it out again.
        topPaddingView = new ImageView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtils.dipToPx(context, 6.0F));
        topPaddingView.setLayoutParams(layoutParams);
        topPaddingView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        view.addHeaderView(topPaddingView);

        // The footer loading view is added, and this view becomes the scroll listener, only when
        // the scroll mode is not NONE.
        if (mScrollMode != ScrollMode.NONE) {
            mFooterLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
            mFooterLoadingView.setVisibility(VISIBLE);
            view.addFooterView(mFooterLoadingView);
            view.setOnScrollListener(this);
        }

        return view;
    }

    ViewInvalidateMessageHandler pageMessageHandler = new AppListMessageHandler(this);

    /**
     * Maps each load outcome to a listener call. On success, an empty adapter reports 10;
     * otherwise the rows are refreshed. A failed first page reports 30 for -800, retries once for
     * any other code, and then reports 20. A failed later page only completes the footer and
     * reports onNextPageLoadFailed.
     */
    final void onAppListLoadedFinishedHandler(int requestId, int errorCode, boolean isFirstPage) {
        if (errorCode == 0) {
            // This fires before the empty check, so an empty result first shows the list and then
            // switches to error 10.
            mListener.onNetworkNoError();// 网络或数据无错误
            if (mAdapter == null) {
                initAdapter();
            }

            if (mAdapter.getCount() == 0) {
                mListener.onErrorHappened(10);
            } else {
                mAdapter.notifyDataSetChanged();
                // hasNextPage tells the footer whether more pages can still be loaded.
                onRefreshComplete(mAppEngine.hasNextPage());
            }

        } else {
            if (isFirstPage) {
                if (-800 == errorCode) {
                    mListener.onErrorHappened(30);
                } else {
                    if (retryCount <= 0) {
                        mListener.onErrorHappened(20);
                    } else {
                        retryCount--;
                        mAppEngine.requestFirstPage();
                    }
                }

            } else {
                // The footer is completed even on failure, so a later pull to the end can ask for
                // the page again.
                onRefreshComplete(mAppEngine.hasNextPage());
                mListener.onNextPageLoadFailed();
            }
        }
    }

    /**
     * 刷新监听器 通知外部列表已经加载完成
     * 
     */
    public interface ApplistRefreshListener {
        /**
         * 数据已经加载成功
         */
        public void onNetworkNoError();

        /**
         * 正在加载数据中
         */
        public void onNetworkLoading();

        /**
         * 接收到错误
         * 
         * @param code
         *            错误码
         */
        public void onErrorHappened(int code);

        /**
         * 下一页加载失败
         */
        public void onNextPageLoadFailed();

    }

    public void removeTopPadding() {
        // Removes the header added in createScrollContentView; the list has no top gap afterwards.
        mScrollContentView.removeHeaderView(topPaddingView);
    }

}
