/*
 * Get-more list for one category's items. bindDataManager registers a ListDataCallback with an
 * AppScanManager, and loadCategory asks the manager for a category. handleLoadResult and
 * handleMoreResult turn result codes into CategoryStateView calls, retrying while a shared counter
 * that starts at 1 allows. Touch handling tracks each drag; once an upward drag passes the slop
 * while the popup or tag header shows, it hides the popup and, on release, animates the floating
 * tag header to an offset taken from the drag.
 */
package com.tencent.assistantv2.component.categorydetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.Global;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase.RefreshState;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.manager.AppScanManager;
import com.tencent.assistant.module.callback.ModuleCallback;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.adapter.smartlist.SmartListAdapter;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class CategoryDetailListView extends TXGetMoreListView implements ITXRefreshListViewListener {

    private AppScanManager dataManager = null;
    /**
     * Package-visible for CategoryDetailListPage.clear(); null until initAdapter finds a
     * SmartListAdapter on the inner list.
     */
    SmartListAdapter adapter = null;
    /**
     * Used without null checks by the result handlers and loadCategory, so setListener has to run
     * before any load.
     */
    private CategoryStateView listener;
    private ModuleCallback dataCallback;
    /**
     * Raw screen coordinates: down holds the press, up holds the latest move or the release.
     */
    private float upX, upY;
    private float downX, downY;

    /**
     * Shared by both result handlers. Starting at 1, the first retryable failure retries and the
     * next one shows error 20; nothing here resets it.
     */
    private int retryCount = 1;
    long categoryId = 0l;

    /**
     * 10dp converted to pixels once, when the view is constructed.
     */
    private final int touchSlop = DisplayUtils.dipToPx(getContext(), 10);

    /**
     * Set by a move that passes the slop and cleared at the end of updateHeaderOffset; while it is
     * true, the move check is skipped.
     */
    private boolean headerShowing = false;

    FloatTagHeader tagHeader;

    FloatPopupWindow popupWindow;
    /**
     * Package-visible. firstVisiblePos is written whenever updateHeaderOffset acts, while
     * firstVisibleTop is written only when a first child exists.
     */
    int firstVisiblePos = 0;
    int firstVisibleTop = 0;
    /**
     * Built around this view and passed to tagHeader.animateScroll.
     */
    private HeaderScrollListener headerScrollCallback = new ScrollRestorer(this);

    public CategoryDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter may not exist yet; loadCategory calls initAdapter again while it is null.
        initAdapter();
        dataCallback = new ListDataCallback(this);
    }

    @Override
    public ListView getListView() {
        return this.mScrollContentView;
    }

    final void initAdapter() {
        ListAdapter mAdapter = this.mScrollContentView.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are
        // added, so the SmartListAdapter is unwrapped here; any other adapter type fails the cast.
        if (mAdapter instanceof HeaderViewListAdapter) {
            adapter = (SmartListAdapter) ((HeaderViewListAdapter) mAdapter).getWrappedAdapter();
        } else {
            adapter = (SmartListAdapter) this.mScrollContentView.getAdapter();
        }

        if (null == adapter) {
        }
    }

    public void addTagClickListener(View.OnClickListener listener) {
        tagHeader.setTagClickListener(listener);
    }

    public void removeTagClickListener(View.OnClickListener listener) {
        tagHeader.setTagClickListener(null);
    }

    public void setListener(CategoryStateView listener) {
        this.listener = listener;
    }

    /**
     * Registers the data callback, which recycleData unregisters, and routes get-more pulls to
     * onTXRefreshListViewRefresh.
     */
    public void bindDataManager(AppScanManager manager) {
        this.dataManager = manager;
        dataManager.register(dataCallback);
        this.setRefreshListViewListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
            }
                break;
            // On release, a drag that armed headerShowing moves the header, unless the popup is
            // still showing.
            case MotionEvent.ACTION_UP: {
                upX = event.getRawX();
                upY = event.getRawY();
                if (headerShowing && !isPopupShowing()) {
                    adjustHeader(true);
                }
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                upX = event.getRawX();
                upY = event.getRawY();
                // Checked only until a drag arms headerShowing, and only while the popup or tag
                // header is visible; arming also hides the popup.
                if (!headerShowing && (isPopupShowing() || isTagHeaderShowing())) {
                    if (popupWindow != null) {
                        // The popup decides whether a drag in either direction counts; without a
                        // popup, only an upward drag does.
                        headerShowing = isDragBeyondSlop(downY, upY, popupWindow.useAbsoluteSlop());
                    } else {
                        headerShowing = isDragBeyondSlop(downY, upY, false);
                    }
                    if (headerShowing) {
                        if (popupWindow != null) {
                            popupWindow.hidePopup();
                        }
                    }
                }

            }
                break;
            default:
                break;
        }

        // Events are only observed here; the list still receives each one for its own scrolling.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Updates the footer state for a load result; on failure retries while retries remain.
     */
    void handleLoadResult(int isRefresh, int ret, boolean isSucc) {

        // A ret of 0 with rows shows the list's footer loader and completes the refresh, passing
        // the manager's scanning flag; a ret of 0 with no rows shows footer error 10.
        if (ret == 0) {
            if (adapter.getCount() == 0) {
                listener.showFooterError(10);
            } else {
                listener.hideFooter();
                mFooterLoadingView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                onRefreshComplete(dataManager.isScanning(), true);

            }
        } else {
            if (isSucc) {
                // A -800 result is not retried and shows footer error 30.
                if (-800 == ret) {
                    listener.showFooterError(30);
                } else if (retryCount <= 0) {
                    listener.showFooterError(20);
                } else {
                    retryCount--;
                    // The retry reloads the stored categoryId.
                    dataManager.setTarget(categoryId);
                }
            } else {
                // A failure with isSucc false ends the refresh and reports empty, without touching
                // retryCount.
                mFooterLoadingView.setVisibility(View.VISIBLE);
                onRefreshComplete(dataManager.isScanning(), false);
                listener.showEmpty();
            }
        }
    }

    /**
     * Updates the page state for a load result; on failure retries while retries remain.
     */
    final void handleMoreResult(int isRefresh, int ret, boolean isSucc) {
        // Makes the same decisions as handleLoadResult, but errors and content go to the full page
        // instead of the footer, and the retry calls dataManager.getState().
        if (ret == 0) {
            if (adapter.getCount() == 0) {
                listener.showError(10);
            } else {
                listener.showContent();
                mFooterLoadingView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                onRefreshComplete(dataManager.isScanning());

            }
        } else {
            if (isSucc) {
                if (-800 == ret) {
                    listener.showError(30);
                } else if (retryCount <= 0) {
                    listener.showError(20);
                } else {
                    retryCount--;
                    // Uses the same retryCount, so a retry taken here leaves none for
                    // handleLoadResult.
                    dataManager.getState();
                }
            } else {
                mFooterLoadingView.setVisibility(View.VISIBLE);
                onRefreshComplete(dataManager.isScanning());
                listener.showEmpty();
            }
        }
    }

    /**
     * Needs tagHeader, listener and dataManager set. When the tag header already has data, the
     * rows are cleared and loading shows in the footer; otherwise the full-page loader shows,
     * which hides the list.
     */
    public void loadCategory(long category) {
        if (null == adapter) {
            initAdapter();
        }

        if (null != adapter) {
        }

        if (tagHeader.hasData()) {
            mGetMoreRefreshState = RefreshState.RESET;
            mFooterLoadingView.setVisibility(View.GONE);
            this.reset();
            adapter.clearData();
            this.listener.showFooterLoading();
        } else {
            this.listener.showLoading();
        }
        // Stored before the request so a retry in handleLoadResult reuses it.
        this.categoryId = category;
        this.dataManager.setTarget(category);

    }

    @Override
    public void onTXRefreshListViewRefresh(ScrollState refreshViewType) {
        // A get-more pull asks the manager through getCount().
        this.dataManager.getCount();

    }

    public void refreshData() {
        if (adapter != null) {
            adapter.unregisterListeners();
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.registerListeners();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void recycleData() {
        // Unregisters the data callback; bindDataManager must have run, or dataManager is null
        // here.
        super.recycleData();
        this.dataManager.unregister(dataCallback);
        if (adapter != null) {
            adapter.unregisterCardEvents();
        }
    }

    /**
     * isHeight true compares the absolute distance; false compares start minus end, so only a
     * finger moving up counts. With a 30px slop, a drag from 500 to 460 passes (40), and one from
     * 500 to 540 fails (-40) unless the distance is absolute.
     */
    private boolean isDragBeyondSlop(float start, float end, boolean isHeight) {
        int slop = 0;
        if (isHeight) {
            slop = (int) (start - end);
            slop = Math.abs(slop);
        } else {
            slop = (int) (start - end);
        }

        return (slop > touchSlop);
    }

    public void setTagHeader(FloatTagHeader header, boolean attachHeader) {
        this.tagHeader = header;
        // attachTagHeader adds the header's empty placeholder as a list header.
        if (attachHeader) {
            attachTagHeader();
        }
    }

    public void setPopupWindow(FloatPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        if (null != this.popupWindow) {
            // Brings the header offset in line with the popup's current state. tagHeader must
            // already be set, since updateHeaderOffset reads it for its dev log without a null
            // check.
            this.updateHeaderOffset(popupWindow.isHeaderShown(), popupWindow.getHeaderOffset());
        }
    }

    /**
     * Adjusts the tag header offset from the last drag, or resets it when show is false.
     * 
     * @param show
     */
    public void adjustHeader(boolean show) {
        if (show) {
            // For example, down at 500 and up at 420 shows the header with offset 80; any downward
            // or zero drag hides it with offset 0.
            if (upY - downY >= 0) {
                this.updateHeaderOffset(false, 0);
            } else {
                this.updateHeaderOffset(true, -(int) (upY - downY));
            }
        } else {
            // A show of false keeps the header shown but at offset 0.
            this.updateHeaderOffset(true, 0);
        }

    }

    /**
     * 调整表头的offset
     */
    public void updateHeaderOffset(boolean showHeader, int topOffset) {
        if (Global.isDev()) {
            XLog.d("devlog-cdlv",
                    "getEmptyHeaderHeight:" + tagHeader.getEmptyHeaderHeight() + " :" + topOffset);
        }
        // Acts only when the header has a non-zero empty height and the list has a visible
        // child. The first visible position and its top are recorded before the header moves.
        if (tagHeader != null && tagHeader.getEmptyHeaderHeight() > 0) {
            View firstChild = null;
            firstVisiblePos = getListView().getFirstVisiblePosition();

            firstChild = this.getListView().getChildAt(0);
            if (null != firstChild) {
                firstVisibleTop = firstChild.getTop();
                if (Global.isDev()) {
                    XLog.d("devlog-cdlv", "first:" + firstVisibleTop);
                }
                tagHeader.animateScroll(showHeader, topOffset, headerScrollCallback);

            }
        }
        // Cleared even when nothing is animated, so the next drag can arm it again.
        headerShowing = false;
    }

    public void attachTagHeader() {
        if (tagHeader != null && tagHeader.getEmptyHeader() != null) {
            // When getRawAdapter() is non-null, the placeholder is removed before being added, so
            // repeated calls add it once.
            if (getRawAdapter() != null) {
                this.removeHeaderView(tagHeader.getEmptyHeader());
            }
            this.addHeaderView(tagHeader.getEmptyHeader());
        }
    }

    private boolean isPopupShowing() {
        return (popupWindow != null && popupWindow.isShowingPopup());
    }

    private boolean isTagHeaderShowing() {
        if (tagHeader != null) {
            XLog.d("devlog-cdlv", "isTagHeaderShowing:" + tagHeader.getEmptyHeaderHeight());
        }
        // Counted as showing whenever the placeholder height is above zero.
        return (tagHeader != null && tagHeader.getEmptyHeaderHeight() > 0);
    }

    @SuppressWarnings("unused")
    void reportTagExposure(List<TagGroup> data) {
        if (data != null) {
            // One report per non-null tag group, with slot "05" plus its 1-based position. A null
            // entry is skipped but keeps its position, so [a, null, b] reports positions 1 and 3.
            for (int i = 0; i < data.size(); i++) {
                TagGroup tag = data.get(i);
                if (tag == null) {
                    continue;
                }
                STInfoV2 info = STInfoBuilder.buildSTInfo(getContext(), 100);
                info.slotId = STInfoUtils.appendIndex("05", i + 1);
                StatReporter.reportSTInfo(info);
            }
        }
    }
}
