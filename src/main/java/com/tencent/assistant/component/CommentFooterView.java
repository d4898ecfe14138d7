/*
 * Footer for a comment list, built on TXLoadingLayoutBase, that shows a status label and a
 * progress bar. freshState switches between the four states and stores the chosen type so that
 * getState can return it. The pull and refresh callbacks only put the refreshing text back on the
 * label, and the result callbacks leave the view unchanged. Labels and child views are set up by
 * initLayout, which only the direction and mode constructor calls.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXLoadingLayoutBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;

/**
 * @功能：评论尾部
 */
public class CommentFooterView extends TXLoadingLayoutBase {

    private TextView seeMore;
    public final static int TYPE_HAS_MORE = 1;
    public final static int TYPE_LOADING = 2;
    public final static int TYPE_FINISHED = 3;
    public final static int TYPE_ERROR = 4;
    /**
     * Last type passed to freshState. It is 0 until the first call, and any int passed is stored,
     * even one that matches no case.
     */
    private int mType = 0;

    private CharSequence isLoading;
    private CharSequence loadFinished;
    private CharSequence hasMore;
    private CharSequence error;
    private LinearLayout layout;
    private ProgressBar loadingBar;

    public CommentFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public CommentFooterView(Context context, ScrollDirection scrollDirection, ScrollMode scrollMode) {
        super(context, scrollDirection, scrollMode);
        initLayout(context);
    }

    private void initLayout(Context ctx) {
        isLoading = ctx.getString(R.string.refreshing);
        loadFinished = ctx.getString(R.string.loading_finish);
        hasMore = ctx.getString(R.string.get_all_comment);
        error= ctx.getString(R.string.comment_error);
        // Inflating with this view as root attaches the layout to the footer, so the lookups below
        // find its children. The strings are read first because reset needs one of them for the
        // label.
        View content = LayoutInflater.from(ctx).inflate(R.layout.app_comment_footer, this);
        seeMore = (TextView) content.findViewById(R.id.load_view);
        layout = (LinearLayout) content.findViewById(R.id.panel);
        loadingBar=(ProgressBar) content.findViewById(R.id.loading_bar);
        reset();
    }

    public TextView getSeeMore() {
        return seeMore;
    }

    public void setSeeMore(TextView seeMore) {
        this.seeMore = seeMore;
    }

    public void reset() {
        seeMore.setText(isLoading);
    }

    public void pullToRefresh() {
        seeMore.setText(isLoading);
    }

    public void releaseToRefresh() {
        seeMore.setText(isLoading);
    }

    public void refreshing() {
        seeMore.setText(isLoading);
    }

    public void loadFinish(String finishTips) {
        // Shows the fixed finished string from resources rather than the text passed as
        // finishTips.
        seeMore.setText(loadFinished);
    }

    public void refreshSuc() {
    }

    public void refreshFail(String errTip) {
    }

    public void loadSuc() {
    }

    public void loadFail() {

    }

    public void onPull(int progress) {
    }

    public void hideAllSubViews() {
    }

    public void showAllSubViews() {
    }

    public void setWidth(int width) {
        // Changes the current layout params in place, so the footer must already have them, which
        // means it must have been added to a parent.
        getLayoutParams().width = width;
        requestLayout();
    }

    public void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public int getContentSize() {
        // Height of the inner panel; it is 0 until the panel has been laid out.
        return layout.getHeight();
    }

    public int getTriggerSize() {
        return getResources().getDimensionPixelSize(R.dimen.app_detail_loading_view_height);
    }

    public void freshState(int type) {
        mType = type;
        // Only HAS_MORE and ERROR leave the footer clickable and enabled, while LOADING and
        // FINISHED turn both off. The progress bar is visible only while loading.
        switch (type) {
            case TYPE_HAS_MORE:
                setClickable(true);
                setEnabled(true);
                loadingBar.setVisibility(View.GONE);
                seeMore.setText(hasMore);
                // The has-more text is shown with the label. TYPE_FINISHED hides
                // it without changing the text.
                seeMore.setVisibility(View.VISIBLE);
                break;
            case TYPE_LOADING:
                setClickable(false);
                setEnabled(false);
                loadingBar.setVisibility(View.VISIBLE);
                seeMore.setText(isLoading);
                seeMore.setVisibility(View.VISIBLE);
                break;
            case TYPE_FINISHED:
                setClickable(false);
                setEnabled(false);
                loadingBar.setVisibility(View.GONE);
                seeMore.setVisibility(View.GONE);
                break;
            case TYPE_ERROR:
               setClickable(true);
               setEnabled(true);
               loadingBar.setVisibility(View.GONE);
               seeMore.setText(error);
               seeMore.setVisibility(View.VISIBLE);
                break;
            // An unknown type changes no child view, but it is still stored in mType and still
            // triggers the requestLayout below.
            default:
                break;
        }
        this.requestLayout();
    }

    public int getState() {
        return mType;
    }
}
