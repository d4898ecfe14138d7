/*
 * Shows the app category list inside a pull-to-load scroll view and gets its data from the shared
 * CategoryEngine. Every constructor builds the page message handler, registers callBack with the
 * engine and looks up the adapter; recycleData unregisters callBack. refreshData either asks the
 * view pager listener to redraw from rows already in the adapter or starts an engine load.
 * onCategoryListLoadFinishedHandler applies a finished request's result and retries failed
 * requests before it reports an error to the registered listener.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.module.CategoryEngine;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager;

import java.util.List;

public class CategoryListView extends TXGetMoreListView {

    private CategoryEngine engine = null;

    long mCategoryId = 0;

    AppCategoryListAdapter mAdapter;
    CategoryApplistRefreshListener mListener;
    ViewPageScrollListener viewPagerlistener;
    ViewInvalidateMessageHandler pageMessageHandler;
    /**
     * Retries left for failed category requests. Each failure other than -800 uses one, so
     * starting from 3 the fourth such failure is reported instead of retried.
     */
    private int retryCount = 3 ;

    private final int MSG_REFRESH_FROM_NETWORK = 1;
    private final int MSG_REFRESH_FROM_LOCAL = 2;
    
    private final int CATEGORY_TYPE_COLOR_CARD = 0;
    private final int CATEGORY_TYPE_COMMON =1;
    private final int CATEGORY_TYPE_NORMAL = 2;

    /**
     * Created during field initialisation, before any constructor body runs, so the constructors
     * register the same instance that recycleData later unregisters.
     */
    private AppDetailCallback callBack = new CategoryListCallback(this);

    public CategoryListView(Context aContext) {
        super(aContext);
        pageMessageHandler = new CategoryPageMessageHandler(this);
        engine = CategoryEngine.getInstance();
        engine.register(callBack);
        initAdapter();
        setDivider(null);
    }

    public CategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageMessageHandler = new CategoryPageMessageHandler(this);
        engine = CategoryEngine.getInstance();
        engine.register(callBack);
        initAdapter();
        setDivider(null);
    }

    public CategoryListView(Context context, ScrollMode scrollMode) {
        super(context);
        pageMessageHandler = new CategoryPageMessageHandler(this);
        engine = CategoryEngine.getInstance();
        engine.register(callBack);
        initAdapter();
        setDivider(null);
    }

    public void registerListener(CategoryApplistRefreshListener listener) {
        mListener = listener;
    }

    public void setViewPageListener(ViewPageScrollListener listener){
        this.viewPagerlistener = listener;
    }
    

    public void initAdapter() {
        // Once header or footer views are added, the list wraps its adapter in a
        // HeaderViewListAdapter, so the category adapter is unwrapped first. A null adapter leaves
        // mAdapter null. An adapter of any other type makes the cast throw ClassCastException.
        ListAdapter adapter = mScrollContentView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            mAdapter = (AppCategoryListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            mAdapter = (AppCategoryListAdapter) mScrollContentView.getAdapter();
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

 
    @Override
    public void recycleData() {
        super.recycleData();
        engine.unregister(callBack);
    }

    public void refreshData() {
        if(mAdapter == null) {
            initAdapter();
        }
        // Rows already in the adapter mean there is data to show, so a local refresh message goes
        // out through viewPagerlistener; setViewPageListener must have run first. An empty or
        // missing adapter starts an engine load instead.
        if(mAdapter != null && mAdapter.getCount()> 0) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(MSG_REFRESH_FROM_LOCAL, null, pageMessageHandler);
            viewPagerlistener.sendMessage(msg);       
        } else {
            engine.loadData();
        }
    }
    
    final void onCategoryListLoadFinishedHandler(int type, int errorCode, List<ColorCardItem> cardList,
            List<AppCategory> categoryList,List<AppCategory> entries) {
        // 每次请求结束会进入这里，判断errorCode是否为0，是否请求成功。
        if (errorCode == 0) {
            // Both the success path and the error path call mListener, so registerListener must
            // run before the first result arrives.
            mListener.onNetworkNoError();
            if (mAdapter != null && entries !=null) {
                mAdapter.setData(cardList,categoryList,entries);
                StatReporter.reportCostTime(200503, CostTimeSTManager.TIMETYPE.END, System.currentTimeMillis());
                // 数据请求成功，展示所有应用载入数据。(请去看mAdapter中setData函数)
            }
        } else {
            StatReporter.reportCostTime(200503, CostTimeSTManager.TIMETYPE.CANCEL, System.currentTimeMillis());
            // Error code -800 is reported at once as error type 30 and uses no retry.
            if (-800 == errorCode)
            {
                mListener.onErrorHappened(30);
                return;
            }
            else {
                // 请求失败时先重试，重试次数用完后展示错误界面。
                if (retryCount <= 0 ) {
                    mListener.onErrorHappened(20);
                    return;
                } else {
                    // Example with retryCount at 3: failures one to three each request again and
                    // lower the count to 2, 1 and 0. The fourth failure finds 0 and reports error
                    // type 20.
                    engine.requestCategories();
                    retryCount -- ;
                }
            }
        }

        // Reached only after a success or a retry, because both error reports return earlier. The
        // adapter is therefore notified even when entries was null or a retry is still pending.
        if (mAdapter == null) {
            initAdapter();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCategoryType(long pCategoryId) {
        mCategoryId = pCategoryId;
    }

    @Override
    public ListView getListView() {
        return mScrollContentView;
    }


    /** Told how loading the category list went. */
    public interface CategoryApplistRefreshListener {
        void onNetworkNoError();

        void onNetworkLoading();

        /**
         * This view passes 30 for error code -800 and 20 once its retries are used up.
         */
        void onErrorHappened(int errorType);

        void onNextPageLoadFailed();
    }
}
